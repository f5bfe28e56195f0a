package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

/**
 * The student's grade number and school: {code, msg, data:{grade, school_id}}.
 */
public class GetStuGradeSchool implements IHttpResult2 {
    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        private int grade;
        private int school_id;

        public int getGrade() {
            return grade;
        }

        public int getSchool_id() {
            return school_id;
        }
    }
}
