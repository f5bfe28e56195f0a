/*
 * Prepares a POST to API.url_query_my_teachers for one user, and reads the reply as an array
 * result of Teacher items.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.bean.Teacher;
import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

/**
 * 查询老师列表
 * */
public class HttpQueryMyTeachers extends BaseHttp<HttpWithArrayResult<Teacher>> {
    public HttpQueryMyTeachers() {
        setUrl(API.url_query_my_teachers);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
     * user_id：用户id(必)
     * */
    public void setParams(String userid) {
        clearParams();
        // The userid argument is sent under the key user_id.
        addParams("user_id", userid);
    }
}
