/*
 * Prepares a POST to the messageList action for one user and one page, and reads the reply as
 * Message_Info.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.Message_Info;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 消息列表接口
 * */
public class HttpMessageList extends BaseHttp<Message_Info> {
    public HttpMessageList() {
        setUrl(UrlCongfig.url + "message/messageList.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams(String user_id, String pageIndex, String pageSize) {
        clearParams();
        addParams("user_id", user_id);
        // Unlike in the paper list, the paging values arrive as strings and are sent unchanged.
        addParams("pageIndex", pageIndex);
        addParams("pageSize", pageSize);
    }
}
