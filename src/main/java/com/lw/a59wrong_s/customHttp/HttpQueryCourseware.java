/*
 * Prepares a GET to API.url_query_new_courseware_by_id for one course, and reads the reply as an
 * object result wrapping CoursewareDetail.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.CoursewareDetail;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

/**
 * 获取课件
 * */
public class HttpQueryCourseware extends BaseHttp<HttpWithObjectResult<CoursewareDetail>> {
    public HttpQueryCourseware() {
        setUrl(API.url_query_new_courseware_by_id);
        setHttpMethod(HTTPMETHOD_GET);
    }

    /*
    * course_id：课程id
    * */
    public void setParams(String course_id) {
        clearParams();
        // course_id is the only parameter, sent as the caller's string.
        addParams("course_id", course_id);
    }
}
