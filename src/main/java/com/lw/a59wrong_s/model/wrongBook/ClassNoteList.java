package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.util.ArrayList;

/**
 * One page of the class-note (courseware) list: {code, msg, data:{pageNum, pages,
 * list:[ClassNoteInfo]}}.
 */
public class ClassNoteList implements IHttpResult2 {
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
        private int pageNum;
        private int pages;
        private ArrayList<ClassNoteInfo> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public ArrayList<ClassNoteInfo> getList() {
            return list;
        }
    }
}
