/*
 * Builds a POST request that sets a courseware's status, with a wrongIds string sent alongside.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.Status;

public class HttpCoursewareChangeStatus extends BaseHttp<Status> {

    public HttpCoursewareChangeStatus() {
        setUrl(API.url_courseware_change_status);
        setHttpMethod(HTTPMETHOD_POST);
    }


    /**
     * Shortcut that sends status "2" with an empty wrongIds string; the method name marks this as
     * the completed state.
     */
    public void setCompleteParams(String course_id) {
        setParams(course_id, "2", "");
    }

    public void setParams(String course_id, String course_status, String wrongIds) {
        clearParams();
        addParams("course_id", course_id);
        addParams("course_status", course_status);
        addParams("wrongIds", wrongIds);
    }
}
