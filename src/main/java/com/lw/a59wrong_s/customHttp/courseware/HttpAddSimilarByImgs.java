/*
 * Builds a POST request that adds similar questions from image files. The files go in the themePic
 * parameter, and a JSON description of them goes in addThemeJsonValue, along with the current
 * user, course and wrong id.
 */
package com.lw.a59wrong_s.customHttp.courseware;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.AddSimilarResult;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

import java.io.File;
import java.util.ArrayList;

public class HttpAddSimilarByImgs extends BaseHttp<HttpWithArrayResult<AddSimilarResult>> {
    public HttpAddSimilarByImgs() {
        setUrl(API.url_courseware_add_similar_by_imgs);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /**
     * Each themeList entry carries only the file's name and the fixed type 4, so the JSON refers
     * to the uploads by name alone. For example, a.png and b.png give
     * [{file_name:a.png,type:4},{file_name:b.png,type:4}]. An empty list gives an empty themeList.
     */
    public void setParams(ArrayList<File> themePic, String course_id, String wrongId) {
        clearParams();
        addParams("themePic", themePic);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", UserDao.getCurrentUser().getUser_id());
        jsonObject.addProperty("course_id", course_id);
        jsonObject.addProperty("wrong_id", wrongId);
        JsonArray themeList = new JsonArray();
        for (File file : themePic) {
            JsonObject fileObj = new JsonObject();
            fileObj.addProperty("file_name", file.getName());
            fileObj.addProperty("type", 4);
            themeList.add(fileObj);
        }
        jsonObject.add("themeList", themeList);
        addParams("addThemeJsonValue", jsonObject.toString());
    }


}
