/*
 * Builds a POST request that uploads one file as a student answer for a question in a course and
 * tags it with the current user's id.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.CourseDetailOneErrorInfo;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.io.File;

public class HttpCoursewareStudentAnswerAddFile extends BaseHttp<HttpWithObjectResult<CourseDetailOneErrorInfo>> {

    public HttpCoursewareStudentAnswerAddFile() {
        setUrl(API.url_courseware_student_answer_add_file);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * The path is only wrapped in a File here. The user id becomes a string by concatenation, so
     * 42 is sent as "42".
     */
    public void setParams(String courseId, String wrongId, String newFilePath) {
        clearParams();
        addParams("course_id", courseId);
        addParams("wrong_id", wrongId);
        addParams("file", new File(newFilePath));
        addParams("user_id", "" + UserDao.getCurrentUser().getUser_id());
    }
}
