/*
 * Lazily created singleton that turns query arguments into form parameters and posts them through
 * the shared OkHttpUtils instance. The outcome goes to the caller's ResultCallback.
 */
package com.lw.a59wrong_s.utils.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager {

    public static final String REQUEST_STATUS_SUCCESS = "success";
    public static final String REQUEST_STATUS_FAIL = "fail";
    public static NetworkManager instance;
    private OkHttpUtils okHttpUtils;

    protected NetworkManager() {
        okHttpUtils = OkHttpUtils.getmInstance();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The protected
     * constructor fetches OkHttpUtils once.
     */
    public static synchronized NetworkManager getInstance() {
        if (null == instance) {
            instance = new NetworkManager();
        }
        return instance;
    }


    /**
     * 查询学生列表
     *
     * @param subject_id   科目ID
     * @param grade_id     年级ID
     * @param student_name 学生姓名
     * @param context
     * @param callback
     */
    public void getStudentsList(long subject_id, int grade_id, String student_name, Context context, OkHttpUtils.ResultCallback callback) {
        // Parameters go out in order. First comes user_id with a fixed value independent of the
        // arguments, then subject_id and grade_id. student_name is omitted only when null, so an
        // empty name is still sent.
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.Param param = new OkHttpUtils.Param();
        param.key = "user_id";
        param.value = String.valueOf(95128);
        params.add(param);

        param = new OkHttpUtils.Param();
        param.key = "subject_id";
        param.value = String.valueOf(subject_id);
        params.add(param);

        param = new OkHttpUtils.Param();
        param.key = "grade_id";
        param.value = String.valueOf(grade_id);
        params.add(param);
        if (student_name != null) {
            param = new OkHttpUtils.Param();
            param.key = "student_name";
            param.value = student_name;
            params.add(param);
        }
        // STUDENTS_LIST is relative, so it is joined with the base url here.
        okHttpUtils.postRequest(UrlCongfig.url + UrlCongfig.STUDENTS_LIST, params, context, callback);
    }


}
