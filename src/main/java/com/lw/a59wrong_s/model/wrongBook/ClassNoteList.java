/*
 * pageNum and pages together tell whether another page remains: pageNum < pages means yes. list is
 * null if the reply omits it, and all fields are read-only.
 */
package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.util.ArrayList;

/**
 * One page of the class-note (courseware) list: {code, msg, data:{pageNum, pages,
 * list:[ClassNoteInfo]}}.
 */
public class ClassNoteList extends HttpWithObjectResult<ClassNoteList.DataBean> {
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
