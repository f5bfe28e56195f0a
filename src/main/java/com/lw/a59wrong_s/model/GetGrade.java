/*
 * Models a server reply that carries a message string, a code string and a list of grade entries.
 * Each entry pairs a grade number and a grade name with an education phase id. It implements
 * IHttpResult2, so code that only knows that interface can reach msg and code.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.util.List;

public class GetGrade implements IHttpResult2 {
    /**
     * Null until setData is called. getData returns the stored list reference itself, so changes
     * made through it alter this reply.
     */
    private List<RealData> data;
    public String msg;
    public String code;

    @Override
    public String toString() {
        return "CourseWrongClassCount{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    public List<RealData> getData() {
        return data;
    }

    /**
     * Stores the caller's list without copying it, so later edits to that list show through
     * getData.
     */
    public void setData(List<RealData> data) {
        this.data = data;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Not static, unlike the nested classes in the count replies. Every RealData needs an
     * enclosing GetGrade instance, for example reply.new RealData(), and it keeps a reference to
     * that instance.
     */
    public class RealData {

        /**
         * grade_number : 10
         * grade_name : 高一
         * education_phase : 1
         */
        private int grade_number;//：年级
        /**
         * Null until set. grade_number and education_phase are ints that default to 0.
         */
        private String grade_name;//：年级中文名
        private int education_phase;//：学段ID

        @Override
        public String toString() {
            // grade_name is wrapped in single quotes and the two numbers are printed raw. This is
            // the text each entry contributes when the outer toString prints the list.
            return "RealData{" +
                    "grade_number=" + grade_number +
                    ", grade_name='" + grade_name + '\'' +
                    ", education_phase=" + education_phase +
                    '}';
        }

        public int getGrade_number() {
            return grade_number;
        }

        public void setGrade_number(int grade_number) {
            this.grade_number = grade_number;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public int getEducation_phase() {
            return education_phase;
        }

        public void setEducation_phase(int education_phase) {
            this.education_phase = education_phase;
        }
    }
}
