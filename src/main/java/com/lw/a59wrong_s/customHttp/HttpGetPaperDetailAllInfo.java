/*
 * Prepares a POST to the getPaperDetailAllInfo action for one paper id, and reads the reply as
 * GetPaperDetailAllInfo.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 获取试卷详细信息
 * */
public class HttpGetPaperDetailAllInfo extends BaseHttp<GetPaperDetailAllInfo> {

    public HttpGetPaperDetailAllInfo() {
        setUrl(UrlCongfig.url + "paper/getPaperDetailAllInfo.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String paper_id) {
        clearParams();
        // The id is passed through as the caller's string, with no conversion.
        addParams("paper_id", paper_id);
    }
}
