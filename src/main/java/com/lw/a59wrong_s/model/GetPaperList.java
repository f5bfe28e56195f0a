package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the paper list: {code, msg, data:{list:[testinfo]}}.
 */
public class GetPaperList extends HttpWithObjectResult<GetPaperList.DataBean> {
    public static class DataBean {
        private List<testinfo> list;

        public List<testinfo> getList() {
            return list;
        }
    }

    /**
     * One paper. is_panjuan is 1 once the teacher has marked it; then score (the student's) and
     * paper_score (the full mark) are shown. Passed in a Bundle, so Serializable.
     */
    public static class testinfo implements Serializable {
        private int paper_id;
        private String paper_name;
        private String teacher_name;
        private String subject_name;
        private String grade_name;
        private String create_time;
        private int is_panjuan;
        private int score;
        private int paper_score;

        public int getPaper_id() {
            return paper_id;
        }

        public String getPaper_name() {
            return paper_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_panjuan() {
            return is_panjuan;
        }

        public int getScore() {
            return score;
        }

        public int getPaper_score() {
            return paper_score;
        }
    }
}
