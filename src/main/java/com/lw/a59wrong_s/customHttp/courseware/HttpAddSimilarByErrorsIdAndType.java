/*
 * Builds a POST request that adds similar questions to a courseware entry using existing question
 * ids. The ids are packed into one JSON string parameter named addThemeJsonValue. The constructor
 * fixes the URL and method, and setParams fills in the body.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.AddSimilarResult;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.utils.json.JsonGetter;

import java.util.ArrayList;

public class HttpAddSimilarByErrorsIdAndType extends BaseHttp<HttpWithArrayResult<AddSimilarResult>> {

    public static final int TYPE_LW_ERRORS = 1;
    public static final int TYPE_MY_ERRORS = 3;
    public static final int TYPE_STU_ERRORS = 5;

    public HttpAddSimilarByErrorsIdAndType() {
        setUrl(API.url_courseware_add_similar_by_idAndType);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * Every id gets the same type, so ids of different types need separate requests. For example,
     * ids [7, 9] with type 3 give themeList [{test_id:7,type:3},{test_id:9,type:3}]. An empty list
     * sends an empty themeList, and a null list throws in the loop.
     */
    public void setParams(String course_id, String wrong_id, ArrayList<Long> ids, int type) {
        clearParams();
        JsonGetter.JArray jArray = JsonGetter.array();
        for (Long id : ids) {
            jArray.add(JsonGetter.object().add("test_id", id).add("type", type).get());
        }
        addParams("addThemeJsonValue", JsonGetter.object()
                .add("user_id", UserDao.getCurrentUser().getUser_id())
                .add("course_id", course_id)
                .add("wrong_id", wrong_id)
                .add("themeList", jArray.get())
                .toString());
    }

}
