/*
 * Prepares a POST to API.url_insert_error_pic that uploads question pictures. setParams reads the
 * current user, and getJsonString builds a JSON descriptor from that user, the subject and each
 * file name. Both the descriptor and the files are then added as parameters.
 */
package com.lw.a59wrong_s.customHttp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;

import java.io.File;
import java.util.ArrayList;

/*
 * 录入错题图片
 * */
public class HttpInsertErrorPic extends BaseHttp<Status> {


    public HttpInsertErrorPic() {
        setUrl(API.url_insert_error_pic);
        setHttpMethod(HTTPMETHOD_POST);
    }

    /*
    * wrongAddParamJsonValue：
    * */
    public void setParams(String subject_id, ArrayList<File> files) {
        clearParams();
        // A null from getCurrentUser would throw NullPointerException on the next line.
        Student user = UserDao.getCurrentUser();
        addParams("wrongAddParamJsonValue",getJsonString(user.getUser_id() + "", user.getUser_id() + "", user.getGrade() + "", subject_id, user.getEducation_phase() + "", files));
        addParams("wrongPic", files);
    }

    private String getJsonString(String userID, String studentID, String grade_id, String subject_id, String education_phase, ArrayList<File> files) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userID);
        jsonObject.addProperty("student_id", studentID);
        jsonObject.addProperty("grade_id", grade_id);
        jsonObject.addProperty("subject_id", subject_id);
        jsonObject.addProperty("education_phase", education_phase);
        // origin_terminal is added as a JSON number, while the other fields are JSON strings.
        jsonObject.addProperty("origin_terminal", 3);

        JsonArray wrongAddEachVOList = new JsonArray();
        // Files a.jpg and b.jpg give [{"wrongPicFileName":"a.jpg"},{"wrongPicFileName":"b.jpg"}],
        // and an empty list gives []. getName drops any directory part.
        for (File file : files) {
            JsonObject object = new JsonObject();
            object.addProperty("wrongPicFileName", file.getName());
            wrongAddEachVOList.add(object);
        }

        jsonObject.add("wrongAddEachVOList", wrongAddEachVOList);

        return jsonObject.toString();
    }
}
