/*
 * Builds a POST that rates a schedule slot, returning a Status. It sends assess_type fixed to "2",
 * the given text, the slot_id and the id of the user who is current when setParams is called.
 */
package com.lw.a59wrong_s.customHttp.schedule;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;

public class HttpScheduleRating extends BaseHttp<Status> {
    public HttpScheduleRating() {
        setUrl(API.url_schedule_rating);
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String slot_id, String assess_content) {
        clearParams();
        addParams("assess_type", "2");
        addParams("assess_content", assess_content);
        addParams("slot_id", slot_id);
        addParams("user_id", "" + UserDao.getCurrentUser().getUser_id());
    }
}
