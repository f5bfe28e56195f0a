/*
 * Prepares a POST to the getOperationSystemStudentInfo action that looks up a student by one
 * value, and reads the reply as BindingStudentInfo.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.BindingStudentInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 * 获取学生
 * */
public class HttpBindingInfo extends BaseHttp<BindingStudentInfo> {

    public HttpBindingInfo() {
        setUrl(UrlCongfig.url + "bind/getOperationSystemStudentInfo.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
        primary_card : 学生考号
    * */
    public void setParams(String staffID) {
        clearParams();
        // The argument named staffID is sent under the primary_card key.
        addParams("primary_card", staffID);
    }
}
