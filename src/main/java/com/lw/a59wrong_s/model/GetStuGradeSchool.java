package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

/**
 * The student's grade number and school: {code, msg, data:{grade, school_id}}.
 */
public class GetStuGradeSchool extends HttpWithObjectResult<GetStuGradeSchool.DataBean> {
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
