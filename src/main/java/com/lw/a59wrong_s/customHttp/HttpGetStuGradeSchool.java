/*
 * Prepares a POST to the getStuGradeSchool action for one user id, and reads the reply as
 * GetStuGradeSchool.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.GetStuGradeSchool;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpGetStuGradeSchool extends BaseHttp<GetStuGradeSchool> {

    public HttpGetStuGradeSchool() {
        setUrl(UrlCongfig.url + "user/getStuGradeSchool.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    *
    * user_id : 用户id
    * */
    public void setParams(String user_id) {
        clearParams();
        // user_id is the only parameter, and it is sent as given.
        addParams("user_id", user_id);
    }
}
