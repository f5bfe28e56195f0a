/*
 * Prepares a POST to API.url_register_hx that carries one user id under user_id, and reads the
 * reply as Status.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.Status;

public class HttpRegistHx extends BaseHttp<Status> {

    public HttpRegistHx() {
        setUrl(API.url_register_hx);
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String userid) {
        clearParams();
        addParams("user_id",userid);
    }
}
