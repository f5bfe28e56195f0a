/*
 * Builds a POST request that uploads an image or a recording for a similar question, keyed by
 * similar_id rather than course and wrong ids. The two-argument setParams is the image shortcut
 * and delegates to the four-argument form.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.CourseDetailSimilarInfoBean;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.io.File;

public class HttpJiangtouSimilarAddImgOrRecord extends BaseHttp<HttpWithObjectResult<CourseDetailSimilarInfoBean>> {

    public HttpJiangtouSimilarAddImgOrRecord() {
        setUrl(API.url_courseware_jiangtou_similar_addFile);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * Image shortcut that fixes type "1" and an audio duration of 0.
     */
    public void setParams(String similar_id, String newImgPath) {
        setParams(similar_id, newImgPath, "1", 0);
    }


    /**
     * The duration is sent as audio_duration_time, a different parameter name from the
     * course-question upload classes. Like the user id, it is turned into a string, so 8 becomes
     * "8".
     */
    public void setParams(String similar_id, String newFilePath, String type, int audio_duration_time) {
        clearParams();
        addParams("similar_id", similar_id);
        addParams("file", new File(newFilePath));
        addParams("user_id", "" + UserDao.getCurrentUser().getUser_id());
        addParams("type", type);
        addParams("audio_duration_time", "" + audio_duration_time);
    }

}
