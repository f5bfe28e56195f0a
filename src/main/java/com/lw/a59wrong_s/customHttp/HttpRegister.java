/*
 * Prepares a POST to the userRegist action with phone, password, user type, grade, name and sex,
 * reading the reply as LoginBean.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 *注册信息接口
 * */
public class HttpRegister extends BaseHttp<LoginBean> {

    public HttpRegister() {
        setUrl(UrlCongfig.url + "user/userRegist.action");
        setHttpMethod(HTTPMETHOD_POST);
    }


    /*
    * real_name：前用户姓名
    * mobile：手机号码
    * password：密码
    * user_type：用户类型（2：学生，1：老师）
    * grade：年级
    * sex: 性别
    * */
    public void setParams(String mobile, String password, int user_type, int grade, String real_name, int sex) {
        clearParams();
        addParams("mobile", mobile);
        addParams("password", password);
        // The three int fields go out as decimal text through String.valueOf, so user_type 2 and
        // grade 7 become "2" and "7".
        addParams("user_type", String.valueOf(user_type));
        addParams("grade", String.valueOf(grade));
        addParams("real_name", real_name);
        addParams("sex", String.valueOf(sex));
    }
}
