/*
 * Builds a POST that sets the question type of one wrong question, sending wrong_id and titletype
 * as strings and reading back a CommonHttpResult; setParams clears old parameters first.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.CommonHttpResult;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpUpdateErrorType extends BaseHttp<CommonHttpResult> {
    public HttpUpdateErrorType() {
        setUrl(UrlCongfig.CREATE_UPDATE_ERROR_TYPES);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * desc   : 修改错题题型
     * param  : wrong_id
     * 			titletype
     */
    public void setParams(long wrong_id, int titletype) {
        clearParams();
        addParams("wrong_id", String.valueOf(wrong_id));
        addParams("titletype", String.valueOf(titletype));
    }

    private String getJsonString() {
        return null;
    }

}
