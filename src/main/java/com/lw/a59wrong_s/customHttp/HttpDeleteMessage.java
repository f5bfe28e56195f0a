/*
 * Prepares a POST to the URL held in UrlCongfig.MESSAGE_UpdateMessageStatus, carrying one
 * messageIds string and reading the reply as Info.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.Info;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 删除消息接口
 * */
public class HttpDeleteMessage extends BaseHttp<Info> {
    public HttpDeleteMessage() {
        setUrl(UrlCongfig.MESSAGE_UpdateMessageStatus);
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String messageIds) {
        clearParams();
        // All ids travel in this single string, exactly as the caller built it.
        addParams("messageIds", messageIds);
    }

    private String getJsonString(){
        return null;
    }
}
