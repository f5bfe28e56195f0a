/*
 * Prepares a POST to the addPaperAnswerContext action that carries a user id and a JSON object as
 * text.
 */
package com.lw.a59wrong_s.customHttp;

import com.google.gson.JsonObject;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.DelPaperAnswerPic;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 *添加试卷解答素材
 */
public class HttpAddPaperAnswerContext extends BaseHttp<DelPaperAnswerPic> {
    public HttpAddPaperAnswerContext() {
        setUrl(UrlCongfig.url + "paperInfo/addPaperAnswerContext.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
         必填参数
         paperAnswerJsonValue:
         * */
    public void setParams(String user_id, JsonObject object) {
        clearParams();
        addParams("user_id",user_id);
        // String concatenation turns the JsonObject into its JSON text. A null object would be
        // sent as the four-letter string null.
        addParams("paperAnswerJsonValue",object + "");
    }

    private String getJsonString(){
        return null;
    }
}
