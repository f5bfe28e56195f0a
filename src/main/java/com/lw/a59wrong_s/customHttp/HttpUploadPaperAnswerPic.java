/*
 * Uploads answer pictures for one test of a paper. It posts the paper, user and test ids together
 * with a list of image files, and parses the reply as UploadPaperAnswerPic.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.UploadPaperAnswerPic;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

import java.io.File;
import java.util.ArrayList;

public class HttpUploadPaperAnswerPic  extends BaseHttp<UploadPaperAnswerPic> {
    public HttpUploadPaperAnswerPic() {
        super();
        setUrl(UrlCongfig.url + "paperInfo/uploadPaperAnswerPic.action");
        setHttpMethod(BaseHttp.HTTPMETHOD_POST);

    }
    public void setParams(String paper_id, String user_id,String test_id,ArrayList<File>answerPic) {
        clearParams();
        addParams("paper_id",paper_id);
        addParams("user_id", user_id);
        addParams("test_id", test_id);
        // The whole file list goes in under one key through the list form of addParams, unlike the
        // single string fields above.
        addParams("answerPic",answerPic);
    }
}
