/*
 * Prepares a POST to the getPaperList action that filters one student's papers and asks for one
 * page, reading the reply as GetPaperList.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.GetPaperList;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 获取试卷列表
 * */
public class HttpGetPaperList extends BaseHttp<GetPaperList> {

    public HttpGetPaperList() {
        setUrl(UrlCongfig.url + "paper/getPaperList.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    student_id : 学生id(必传)
    subject_id : 科目id
    grade_number : 优秀率
    is_answer : 是否已解答(0：未解答 1:已解答 -1全部)(必传)
    paper_name : 试卷名称

    * */
    public void setParams(String teacher_id, String student_id, String subject_id, String grade_number,int is_answer, String paper_name, int pageIndex, int pageSize) {
        clearParams();
        addParams("student_id", student_id);
        addParams("subject_id", subject_id);
        // grade_number is already a String, so appending an empty string only changes a null into
        // the text "null".
        addParams("grade_number", grade_number + "");
        addParams("is_answer", is_answer + "");
        addParams("paper_name", paper_name);
        // The paging ints become decimal text: pageIndex 2 and pageSize 20 go out as "2" and "20".
        addParams("pageIndex", pageIndex + "");
        addParams("pageSize", pageSize + "");
    }
}
