/*
 * Prepares a POST to the userLogin action with the credentials, the login and terminal type codes,
 * a device code and a client id, reading the reply as LoginBean.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 * 登录接口
 * */
public class HttpLogin extends BaseHttp<LoginBean> {
    public HttpLogin() {
        setUrl(UrlCongfig.url + "login/userLogin.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String userName, String userPwd, int login_type, int origin_terminal, String device_code, String client_id) {
        clearParams();
        addParams("userName", userName);
        addParams("userPwd", userPwd);
        addParams("login_type", String.valueOf(login_type));
        addParams("origin_terminal", String.valueOf(origin_terminal));
        addParams("device_code", device_code);
        // An empty client_id is replaced by "123". client_id must not be null, since calling
        // equals on it would throw NullPointerException.
        addParams("client_id",client_id.equals("") ? "123" : client_id);
    }
}
