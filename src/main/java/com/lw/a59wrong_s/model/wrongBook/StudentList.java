package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.util.List;

/**
 * Reply of the class list queries (students, subjects, grades, education phases):
 * {code, msg, data:[StudentInfo]}.
 */
public class StudentList implements IHttpResult2 {
    private String code;
    private String msg;
    private List<StudentInfo> data;

    public List<StudentInfo> getData() {
        return data;
    }

    public void setData(List<StudentInfo> data) {
        this.data = data;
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
}
