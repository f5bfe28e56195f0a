/*
 * Sets up a POST request to the shared base url plus a fixed action path, returning StudentInfo,
 * with user_id as its only parameter.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

//查询学生个人信息
public class HttpGetStudentInfo extends BaseHttp<StudentInfo> {
    public HttpGetStudentInfo(){
        setUrl(UrlCongfig.url+"my/getMyInfoStu.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * Clears first, so repeated calls keep one user_id.
     */
    public void setParams(String user_id){
        clearParams();
        addParams("user_id",user_id);
    }
}
