/*
 * Prepares a POST to the submitFeedback action carrying a user id and feedback text, and reads the
 * reply as UserInfo.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.UserInfo;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
* 意见反馈接口
* */
public class HttpSubmitFeedback extends BaseHttp<UserInfo>{
    public HttpSubmitFeedback() {
        setUrl(UrlCongfig.url + "feedback/submitFeedback.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * user_id:用户id
    * content:反馈内容
    * */
    public void setParams(String user_id, String content) {
        clearParams();
        addParams("user_id", user_id);
        // content is sent as given, with no length or empty check.
        addParams("content", content);
    }
}
