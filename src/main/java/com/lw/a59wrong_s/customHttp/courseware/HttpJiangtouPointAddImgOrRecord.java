/*
 * Builds a POST request that uploads an image or a recording for a course question, together with
 * a type string and a duration_time value. The three-argument setParams is the image shortcut and
 * delegates to the five-argument form.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.CourseDetailOneErrorInfo;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.io.File;

public class HttpJiangtouPointAddImgOrRecord extends BaseHttp<HttpWithObjectResult<CourseDetailOneErrorInfo>> {

    public HttpJiangtouPointAddImgOrRecord() {
        setUrl(API.url_courseware_jiangtou_Point_addFile);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * Image shortcut that fixes type "1" and a duration of 0. Any other upload goes through the
     * five-argument form, which takes its own type and length.
     */
    public void setParams(String courseId, String wrongId, String newImgPath) {
        setParams(courseId, wrongId, newImgPath, "1",0);
    }

    /**
     * The user id and the duration are both sent as strings built by concatenation; for example, a
     * duration_time of 15 becomes "15".
     */
    public void setParams(String courseId, String wrongId, String newFilePath,String type,int duration_time) {
        clearParams();
        addParams("course_id", courseId);
        addParams("wrong_id", wrongId);
        addParams("file", new File(newFilePath));
        addParams("user_id", "" + UserDao.getCurrentUser().getUser_id());
        addParams("type", type);
        addParams("duration_time", "" + duration_time);
    }
}
