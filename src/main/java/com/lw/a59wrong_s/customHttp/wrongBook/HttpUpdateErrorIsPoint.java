/*
 * Builds a POST, returning a CommonHttpResult, whose URL is chosen by the constructor type: 1 the
 * emphasis-flag URL, 4 the knowledge-point URL and 6 the delete URL. Each setParams overload
 * clears the parameters and fills a different set. Nothing links an overload to the type, so the
 * caller must pair them.
 */
package com.lw.a59wrong_s.customHttp.wrongBook;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.model.httpModel.CommonHttpResult;
import com.lw.a59wrong_s.utils.http.UrlCongfig;

public class HttpUpdateErrorIsPoint extends BaseHttp<CommonHttpResult> {

    public HttpUpdateErrorIsPoint(int type) {
        // A type other than 1, 4 or 6 sets no URL, though the method is still set to POST below.
        switch (type) {
            case 1:
                setUrl(UrlCongfig.UPDATE_ERROR_IS_POINT);
                break;
            case 4:
                setUrl(UrlCongfig.CREATE_UPDATE_ERROR_KNOWLEDGE);
                break;
            case 6:
                setUrl(UrlCongfig.DELETE_ERRORS);
                break;
        }
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * desc   : 学生端错题重点
     * param  : wrong_id # emphases_flg
     */
    public void setParams(long wrong_id, int emphases_flg) {
        clearParams();

        addParams("wrong_id", String.valueOf(wrong_id));
        addParams("emphases_flg", String.valueOf(emphases_flg));
    }

    /**
     * Overload resolution picks this form for a String second argument and the emphasis form for
     * an int, so setParams(7, "x") and setParams(7, 1) build different requests.
     */
    public void setParams(long course_id, String course_name) {
        clearParams();

        addParams("course_id", String.valueOf(course_id));
        addParams("course_name", course_name);
    }


    /**
     * desc   : 修改错题知识点
     * param  : wrong_id
     * 			user_id
     * 			subject_id
     * 			kenIds
     * 			kenNames
     */
    public void setParams(long wrong_id, long user_id, int subject_id, String kenIds, String kenNames) {
        clearParams();

        addParams("wrong_id", String.valueOf(wrong_id));
        addParams("user_id", String.valueOf(user_id));
        addParams("subject_id", String.valueOf(subject_id));
        // String.valueOf on a null String returns "null", so a missing kenIds or kenNames is sent
        // as that literal text rather than left out.
        addParams("kenIds", String.valueOf(kenIds));
        addParams("kenNames", String.valueOf(kenNames));
    }

    public void setParams(long course_id) {
        clearParams();

        addParams("course_id", String.valueOf(course_id));
    }


    /**
     * This needs its own name, because a second setParams taking one long would clash with
     * setParams(long course_id).
     */
    public void setParamsForDeleteErrors(long wrong_id) {
        clearParams();

        addParams("wrong_id", String.valueOf(wrong_id));
    }

    /**
     * addWrongIds and delWrongIds are passed through unchanged, so their format is up to the
     * caller.
     */
    public void setParams(long course_id, String addWrongIds, String delWrongIds) {
        clearParams();
        addParams("course_id", String.valueOf(course_id));
        addParams("addWrongIds", addWrongIds);
        addParams("delWrongIds", delWrongIds);
    }

    private String getJsonString() {
        return null;
    }

}
