/*
 * Prepares a POST to the getBackPassword action that sets a new password for a phone number,
 * reading the reply as LoginBean.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 *找回密码
 * */
public class HttpRetrievepassword extends BaseHttp<LoginBean> {
    public HttpRetrievepassword() {
        setUrl(UrlCongfig.url + "user/getBackPassword.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * mobile : 手机号
    * newpassword : 新密码
    * */
    public void setParams(String mobile, String newpassword) {
        clearParams();
        addParams("mobile", mobile);
        // Only the phone number and the new password are sent, and no verification code is added
        // here.
        addParams("newpassword", newpassword);
    }
}
