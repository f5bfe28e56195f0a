/*
 * Prepares a POST to the getMobileIdentifyingCode action with a phone number and a type code, and
 * reads the reply as LoginBean.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 * 获取手机验证码
 * */
public class HttpGetMobileIdentifyingCode extends BaseHttp<LoginBean> {
    public HttpGetMobileIdentifyingCode() {
        setUrl(UrlCongfig.url + "user/getMobileIdentifyingCode.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * mobile : 手机号
    * type : 1：注册用户__4：找回密码
     * */
    public void setParams(String mobile,String type) {
        clearParams();
        addParams("mobile", mobile);
        // type is a String, so the codes listed above are passed as text, such as "4".
        addParams("type", type);
    }
}
