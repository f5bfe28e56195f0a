/*
 * Prepares a POST to the URL in UrlCongfig.MESSAGE_UpdateMessageRead with one messageIds string,
 * and reads the reply as Info.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.Info;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 修改消息接口
 * */
public class HttpUpdateMessageRead extends BaseHttp<Info> {
    public HttpUpdateMessageRead() {
        setUrl(UrlCongfig.MESSAGE_UpdateMessageRead);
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
