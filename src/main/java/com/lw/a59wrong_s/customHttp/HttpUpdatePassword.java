/*
 * Prepares a POST to the updatePassWord action with a user id, the old password and the new one,
 * reading the reply as LoginBean.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 *更新密码
 * */
public class HttpUpdatePassword extends BaseHttp<LoginBean> {
    public HttpUpdatePassword() {
        setUrl(UrlCongfig.url + "user/updatePassWord.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * user_id : 用户id
    * oldpassword : 旧密码
    * newpassword : 新密码
    * */
    public void setParams(String user_id, String oldpassword, String newpassword) {
        clearParams();
        addParams("user_id", user_id);
        addParams("oldpassword", oldpassword);
        // Both passwords are sent as given, and nothing here compares or checks them.
        addParams("newpassword", newpassword);
    }
}
