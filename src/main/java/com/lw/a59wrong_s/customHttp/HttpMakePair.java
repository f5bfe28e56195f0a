/*
 * Prepares a POST to the makePair action that links a student with a teacher for a subject at a
 * school, reading the reply as Info.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.Info;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 关联老师
 *
 * */
public class HttpMakePair extends BaseHttp<Info> {
    public HttpMakePair() {
        setUrl(UrlCongfig.url + "pair/makePair.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
        user_id : 用户id
        student_id : 学生id
        teacher_id : 老师id
        subject_id : 科目id
        school_id : 当前学校id
    * */
    public void setParams(String user_id, String student_id, String teacher_id, String subject_id,String school_id) {
        clearParams();
        addParams("user_id", user_id);
        addParams("student_id", student_id);
        addParams("teacher_id", teacher_id);
        addParams("subject_id", subject_id);
        // All five ids are strings passed unchanged, under the same keys as the argument names.
        addParams("school_id",school_id);
    }
}
