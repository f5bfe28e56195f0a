/*
 * Sends a logout request for one user id by POST and parses the reply as Info.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.Info;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpUserLogout  extends BaseHttp<Info> {
    public HttpUserLogout() {
        super();
        setUrl(UrlCongfig.url + "login/userLogout.action");
        setHttpMethod(BaseHttp.HTTPMETHOD_POST);

    }

    /**
     * clearParams runs first, so an instance that is reused does not carry an earlier user id.
     */
    public void setParams(String user_id) {
        clearParams();
        addParams("user_id", user_id);
    }
    private String getJsonString()
    {
        return null;
    }
}
