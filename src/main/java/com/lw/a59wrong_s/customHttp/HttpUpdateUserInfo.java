/*
 * Posts a user's real name, sex and grade to the user update action and parses the reply as a
 * LoginBean; setParams clears earlier parameters before adding the four fields.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpUpdateUserInfo  extends BaseHttp<LoginBean> {
    public HttpUpdateUserInfo() {
        super();
        setUrl(UrlCongfig.url + "user/updateUserInfo.action");
        setHttpMethod(BaseHttp.HTTPMETHOD_POST);
    }

    /**
     * The grade is sent as text, so a grade of 3 goes out as "3".
     */
    public void setParams(String user_id, String real_name,String sex,int grade) {
        clearParams();
        addParams("user_id", user_id);
        addParams("real_name", real_name);
        addParams("sex", sex);
        addParams("grade", grade == 0 ? "" : grade + ""); // 0: grade unchanged (not sent)
    }

}
