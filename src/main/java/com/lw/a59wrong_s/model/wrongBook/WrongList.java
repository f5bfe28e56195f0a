package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.util.List;

/**
 * One page of the wrong-question list: {code, msg, data:{pageNum, pages, list:[WrongsInfo]}}.
 * pageNum is the page returned (from 1), pages the page count.
 */
public class WrongList extends HttpWithObjectResult<WrongList.DataBean> {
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
