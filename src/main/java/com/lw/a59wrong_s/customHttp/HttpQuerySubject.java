package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.SubjectHttpModel;

/**
 * 获取当前登陆用户的科目信息
 * */
public class HttpQuerySubject extends BaseHttp<HttpWithArrayResult<SubjectHttpModel>> {

    /**
     * This is a GET with no setParams, and it returns the subjects as an array of
     * SubjectHttpModel.
     */
    public HttpQuerySubject() {
        setUrl(API.url_query_subjects);
        setHttpMethod(HTTPMETHOD_GET);
    }
}
