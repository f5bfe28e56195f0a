/*
 * Builds a GET request for a student's schedule list, read back as an array of schedule models.
 * The two-argument setParams fills in the current user's id as student_id and passes type -1. The
 * four-argument form clears earlier parameters on each call and skips empty times.
 */
package com.lw.a59wrong_s.customHttp.schedule;

import android.text.TextUtils;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.HttpScheduleModel;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

public class HttpFindScheduleList extends BaseHttp<HttpWithArrayResult<HttpScheduleModel>> {
    public HttpFindScheduleList() {
        setUrl(API.url_schedule_list);
        setHttpMethod(HTTPMETHOD_GET);
    }

    public void setParams(String dayTime, String endTime) {
        // -1 is neither 1 nor 3, so no type is sent; UserDao.getCurrentUser() must return a user
        // when this runs.
        setParams("" + UserDao.getCurrentUser().getUser_id(), dayTime, endTime, -1);
    }

    public void setParams(String student_id, String start_time, String end_time, int type) {
        clearParams();
        addParams("student_id", student_id);
        // TextUtils.isEmpty treats null and "" alike, so each time bound can be left out on its
        // own.
        if (!TextUtils.isEmpty(start_time))
            addParams("start_time", start_time);
        if (!TextUtils.isEmpty(end_time))
            addParams("end_time", end_time);
        // type is only sent for the values 1 and 3
        if (type == 1 || type == 3)
            addParams("type", "" + type);
    }

}
