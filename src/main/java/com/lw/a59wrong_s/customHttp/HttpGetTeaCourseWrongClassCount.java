/*
 * Prepares a POST to the getStuWrongCount action for one user id, and reads the reply as
 * CourseWrongClassCount.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.CourseWrongClassCount;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 查询教师各科目错题数
 * */
public class HttpGetTeaCourseWrongClassCount extends BaseHttp<CourseWrongClassCount> {
    public HttpGetTeaCourseWrongClassCount() {
        setUrl(UrlCongfig.url + "report/getStuWrongCount.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * user_id : 当前教师的用户id
    * */
    public void setParams(String user_id) {
        clearParams();
        // The teacher's user id is the single parameter, passed as the caller's string with no
        // conversion.
        addParams("user_id", user_id);
    }
}
