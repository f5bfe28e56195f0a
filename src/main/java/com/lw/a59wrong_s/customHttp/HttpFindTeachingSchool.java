/*
 * Prepares a GET to API.url_find_teaching_school that adds no parameters of its own, and reads the
 * reply as an array result of TeachingSchool items.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.TeachingSchool;

/**
 * 查询加盟校区
 * */
public class HttpFindTeachingSchool extends BaseHttp<HttpWithArrayResult<TeachingSchool>> {
    public HttpFindTeachingSchool() {
        setUrl(API.url_find_teaching_school);
        setHttpMethod(HTTPMETHOD_GET);
    }
}
