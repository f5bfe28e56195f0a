/*
 * Builds a GET for the details of one schedule slot, read back as an array of detail models;
 * setParams clears earlier parameters, so one instance can be reused for another slot_id.
 */
package com.lw.a59wrong_s.customHttp.schedule;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.ScheduleDetailModel;

public class HttpFindSchedureDetail extends BaseHttp<HttpWithArrayResult<ScheduleDetailModel>> {
    public HttpFindSchedureDetail() {
        setUrl(API.url_schedule_detail);
        setHttpMethod(HTTPMETHOD_GET);
    }

    public void setParams(String slot_id) {
        clearParams();
        addParams("slot_id", slot_id);
    }
}
