/*
 * Prepares a POST to the getGradeList action and reads the reply as GetGrade.
 */
package com.lw.a59wrong_s.customHttp;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.GetGrade;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpGetGrade extends BaseHttp<GetGrade> {
    public HttpGetGrade() {
        setUrl(UrlCongfig.url + "class/getGradeList.action");
        setHttpMethod(HTTPMETHOD_POST);
    }

    public void setParams() {
        // setParams takes no arguments and only calls clearParams, so it adds no parameters.
        clearParams();
    }
}
