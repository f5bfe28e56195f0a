/*
 * Prepares a POST to the delPaperAnswerPic action that names a record id and the picture path to
 * remove.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.DelPaperAnswerPic;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 *删除试卷解答"素材"图片
 */
public class HttpDelPaperAnswerPic extends BaseHttp<DelPaperAnswerPic> {
    public HttpDelPaperAnswerPic() {
        setUrl(UrlCongfig.url + "paperInfo/delPaperAnswerPic.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
     * id:
     * answerPicPath:
     * */
    public void setParams(String id, String pic) {
        clearParams();
        addParams("id", id);
        // The pic argument is sent unchanged as answerPicPath, and both values are strings from
        // the caller.
        addParams("answerPicPath", pic);
    }
}
