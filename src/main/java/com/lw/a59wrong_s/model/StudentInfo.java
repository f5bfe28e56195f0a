/*
 * Wraps one server reply about a student: a message and a code exposed through the IHttpResult2
 * accessors, plus a nested RealData payload with profile, account, school and count fields.
 * Callers read the reply through getMsg and getCode, then take the payload with getData and read
 * its typed getters. toString prints the whole tree, nesting the payload's own text.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

public class StudentInfo implements IHttpResult2 {
    /**
     * These two are public and also exposed through the overridden accessors, so writes through
     * either path land in the same field.
     */
    public String msg;
    public String code;
    /**
     * Stays null until setData is called or the object is filled some other way; getData then
     * returns null, and callers must check before reading RealData fields.
     */
    private RealData data;

    @Override
    public String toString() {
        return "TeacherInfo{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    public RealData getData() {
        return data;
    }

    public void setData(RealData data) {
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
     * Static nested, so it can be created and filled without an outer StudentInfo; every accessor
     * below stores or returns its field unchanged.
     */
    public static class RealData {
        private String real_name;
        private String account_number;
        private String smallpic_path;
        /**
         * Kept as a String, so the card check must compare text such as "0", not the number 0; a
         * null value matches neither case.
         */
        private String primary_card;  // 是不是主卡  0 主卡  1 不是
        private String grade_name;
        private String teacher_name;
        /**
         * Counts are ints, so a value never set reads as 0 and cannot be told apart from a real
         * zero.
         */
        private int wrong_count;  //错题 数量
        private int paper_count;  //试卷数量
        private int course_count;  //课程表数量
        private String user_code;
        private String pic_path;
        private String subject_name;//科目
        private String school_name;//学校名称
        /**
         * Binding is an int flag rather than a boolean, and its setter takes any int.
         */
        private int is_binding;//是否绑定
        private int message_count;//消息数量

        @Override
        public String toString() {
            return "RealData{" +
                    "subject_name='" + subject_name + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", account_number='" + account_number + '\'' +
                    ", smallpic_path='" + smallpic_path + '\'' +
                    ", grade_name='" + grade_name + '\'' +
                    ", teacher_name='" + teacher_name + '\'' +
                    ", real_name='" + real_name + '\'' +
                    ", user_code='" + user_code + '\'' +
                    ", pic_path='" + pic_path + '\'' +
                    ", wrong_count=" + wrong_count +
                    ", paper_count=" + paper_count +
                    ", course_count=" + course_count +
                    ", is_binding=" + is_binding +
                    ", primary_card='" + primary_card + '\'' +
                    ", message_count=" + message_count +
                    '}';
        }


        public int getMessage_count() {
            return message_count;
        }

        public void setMessage_count(int message_count) {
            this.message_count = message_count;
        }

        public String getPrimary_card() {
            return primary_card;
        }

        public void setPrimary_card(String primary_card) {
            this.primary_card = primary_card;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getAccount_number() {
            return account_number;
        }

        public void setAccount_number(String account_number) {
            this.account_number = account_number;
        }

        public String getSmallpic_path() {
            return smallpic_path;
        }

        public void setSmallpic_path(String smallpic_path) {
            this.smallpic_path = smallpic_path;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public int getWrong_count() {
            return wrong_count;
        }

        public void setWrong_count(int wrong_count) {
            this.wrong_count = wrong_count;
        }

        public int getPaper_count() {
            return paper_count;
        }

        public void setPaper_count(int paper_count) {
            this.paper_count = paper_count;
        }

        public int getCourse_count() {
            return course_count;
        }

        public void setCourse_count(int course_count) {
            this.course_count = course_count;
        }

        public int getIs_binding() {
            return is_binding;
        }

        public void setIs_binding(int is_binding) {
            this.is_binding = is_binding;
        }
    }
}
