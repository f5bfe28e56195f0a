/*
 * Prepares a POST to the getStuCourseWrongClassCount action for one user over a time range and a
 * search type, reading the reply as CourseWrongClassCount2.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.CourseWrongClassCount2;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

/**
 * 获取学生总错题数
 **/
public class HttpGetStuCourseWrongClassCount extends BaseHttp<CourseWrongClassCount2> {
    public HttpGetStuCourseWrongClassCount() {
        setUrl(UrlCongfig.url + "report/getStuCourseWrongClassCount.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * user_id :用户id
    * start_time : 开始时间
    * end_time : 结束时间
    * search_type : 搜索类型
    *
    * */
    public void setParams(String user_id, String start_time, String end_time, int seach_type) {
        clearParams();
        addParams("user_id", user_id);
        // start_time and end_time are sent as the caller's strings, and their format is not
        // checked here.
        addParams("start_time", start_time);
        addParams("end_time", end_time);
        // The seach_type argument goes out as decimal text under the key search_type.
        addParams("search_type", seach_type + "");
    }
}
