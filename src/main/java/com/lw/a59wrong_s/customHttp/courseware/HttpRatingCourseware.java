/*
 * Builds a POST request that submits the current user's rating for a courseware.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;

public class HttpRatingCourseware extends BaseHttp<Status> {

    public HttpRatingCourseware() {
        setUrl(API.url_rating_courseware);
        setHttpMethod(HTTPMETHOD_POST);
    }


    /**
     * assessment_level is passed through exactly as given. The user id is read from the current
     * user and sent as a string.
     */
    public void setParams(String course_id, String assessment_level) {
        clearParams();
        addParams("course_id", course_id);
        addParams("assessment_level", assessment_level);
        addParams("user_id", "" + UserDao.getCurrentUser().getUser_id());
    }
}
