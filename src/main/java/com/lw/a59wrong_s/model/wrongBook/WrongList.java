package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.util.List;

/**
 * One page of the wrong-question list: {code, msg, data:{pageNum, pages, list:[WrongsInfo]}}.
 * pageNum is the page returned (from 1), pages the page count.
 */
public class WrongList implements IHttpResult2 {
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
        private List<WrongsInfo> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getPages() {
            return pages;
        }

        public List<WrongsInfo> getList() {
            return list;
        }
    }
}
