/*
 * Prepares a POST to the updatePaperStuIsAnswer action for one paper and one student, and reads
 * the reply as DelPaperAnswerPic.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.DelPaperAnswerPic;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/*
 *修改试卷用户作答
 */
public class HttpUpdatePaperStuIsAnswer extends BaseHttp<DelPaperAnswerPic> {
    public HttpUpdatePaperStuIsAnswer() {
        setUrl(UrlCongfig.url + "paperInfo/updatePaperStuIsAnswer.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
        paper_id:试卷id(必传)
        student_id:未关联时填写user_id,关联时填写student_id(必传)*/
    public void setParams(String paper_id,String student_id) {
        clearParams();
        addParams("paper_id",paper_id);
        // Which id goes in student_id depends on the binding state, as noted above. This method
        // passes it on unchanged.
        addParams("student_id",student_id);
    }

    private String getJsonString(){
        return null;
    }
}
