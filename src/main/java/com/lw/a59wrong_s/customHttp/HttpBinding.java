/*
 * Prepares a POST to the uploadStudentBinding action with a staff id, a user id, a binding flag
 * and an exam number, and reads the reply as BindingStudentInfo.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.BindingStudentInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 * 关联学生
 * */
public class HttpBinding extends BaseHttp<BindingStudentInfo> {

    public HttpBinding() {
        setUrl(UrlCongfig.url + "bind/uploadStudentBinding.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
        staff_id : staffID
        user_id : 用户id
        is_binding : 是否关联
        primary_card : 学生考号
    * */
    public void setParams(String staffID, String user_id,int is_binding, String primary_card) {
        clearParams();
        addParams("staff_id", staffID);
        addParams("user_id", user_id);
        // The int flag and the card go out as text through concatenation, so 1 becomes "1" and a
        // null card becomes "null".
        addParams("is_binding", is_binding + "");
        addParams("primary_card", primary_card + "");
    }
}
