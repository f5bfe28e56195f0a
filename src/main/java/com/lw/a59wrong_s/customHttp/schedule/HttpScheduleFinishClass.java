/*
 * Builds a POST that ends a class and reads back one schedule item. It sends an assessment text,
 * the paike_id, any course ids and the current user's id. The course ids are joined with commas as
 * in the courseware binding request.
 */
package com.lw.a59wrong_s.customHttp.schedule;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.HttpScheduleItemModel;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;

import java.util.List;

public class HttpScheduleFinishClass extends BaseHttp<HttpWithObjectResult<HttpScheduleItemModel>> {
    public HttpScheduleFinishClass() {
        setUrl(API.url_schedule_finish_class);
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String paike_id, String assess_content, List<ClassNoteInfo> classNoteInfos) {
        clearParams();
        // assess_type is fixed to "1" here, while the rating request sends "2" under the same
        // assess_content key.
        addParams("assess_type", "1");
        addParams("assess_content", assess_content);
        addParams("paike_id", paike_id);
        if (classNoteInfos != null && !classNoteInfos.isEmpty()) {
            // 拼接字符串
            StringBuilder courseIds = new StringBuilder();
            for (ClassNoteInfo classNoteInfo : classNoteInfos) {
                if (courseIds.length() > 0)
                    courseIds.append(",");
                courseIds.append(classNoteInfo.getCourse_id());
            }
            addParams("courseIds", courseIds.toString());
        }
        // The logged-in user is read at the moment setParams runs, so a user must be set before
        // this call.
        addParams("user_id", "" + UserDao.getCurrentUser().getUser_id());
    }
}
