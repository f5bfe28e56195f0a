/*
 * Wraps one page of study guides. data holds the page count and that page's entries. Each entry
 * names a guide with its day and time, and gives the teacher's name, sex and photo along with
 * grade, subject and school. All values come from the reply; there are no setters.
 */
package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.util.List;

/**
 * One page of the student's study guides: {code, msg, data:{pages, list:[ListBean]}}.
 */
public class StudyGuideInfoList extends HttpWithObjectResult<StudyGuideInfoList.DataBean> {
    /**
     * pages is the total page count. Unlike ClassNoteList and WrongList, this reply carries no
     * pageNum, so the current page number has to be known from the request.
     */
    public static class DataBean {
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One study guide and the teacher who gave it (sex 1 male, 2 female). guide_id 0 has no
         * detail.
         */
        public static class ListBean {
            /**
             * An absent guide_id also reads as 0, so a reply missing that key looks exactly like a
             * guide with no detail.
             */
            private int guide_id;
            private String guide_name;
            /**
             * guide_day and guide_time arrive as separate texts. Nothing here parses or combines
             * them.
             */
            private String guide_day;
            private String guide_time;
            private String teacher_name;
            private int sex;
            private String pic_path;
            private String grade_name;
            private String subject_name;
            private String school_name;

            public int getGuide_id() {
                return guide_id;
            }

            public String getGuide_name() {
                return guide_name;
            }

            public String getGuide_day() {
                return guide_day;
            }

            public String getGuide_time() {
                return guide_time;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public int getSex() {
                return sex;
            }

            public String getPic_path() {
                return pic_path;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getSchool_name() {
                return school_name;
            }
        }
    }
}
