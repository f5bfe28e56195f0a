/*
 * Builds a POST that binds coursewares to a schedule slot and returns a Status. setParams always
 * sends slot_id and adds courseIds only for a non-null, non-empty list.
 */
package com.lw.a59wrong_s.customHttp.schedule;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;

import java.util.List;

public class HttpScheduleBindCourseware extends BaseHttp<Status> {
    public HttpScheduleBindCourseware() {
        setUrl(API.url_schedule_bind_courseware);
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String slot_id, List<ClassNoteInfo> classNoteInfos) {
        clearParams();
        addParams("slot_id", slot_id);
        if (classNoteInfos != null && !classNoteInfos.isEmpty()) {
            // 拼接字符串
            StringBuilder courseIds = new StringBuilder();
            for (ClassNoteInfo classNoteInfo : classNoteInfos) {
                // The comma goes before every id except the first, so ids 5, 8, 9 become "5,8,9"
                // with no trailing comma.
                if (courseIds.length() > 0)
                    courseIds.append(",");
                courseIds.append(classNoteInfo.getCourse_id());
            }
            addParams("courseIds", courseIds.toString());
        }
    }
}
