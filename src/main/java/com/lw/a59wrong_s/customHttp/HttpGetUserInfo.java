/*
 * Prepares a POST to the getUserInfo action for one user id, and reads the reply as LoginBean, the
 * same type the login request uses.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 获取用户信息
 **/
public class HttpGetUserInfo extends BaseHttp<LoginBean> {

    public HttpGetUserInfo() {
        setUrl(UrlCongfig.url + "user/getUserInfo.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
     * user_id :
     * */
    public void setParams(String user_id) {
        clearParams();
        addParams("user_id", user_id);
    }
}
