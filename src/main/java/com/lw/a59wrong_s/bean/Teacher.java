package com.lw.a59wrong_s.bean;

import java.io.Serializable;

/**
 * One of the student's teachers (class/getTeaListBySearch.action). teacher_id as text is the
 * teacher's chat user name; sex 1 is male. Passed to the chat screen as Serializable.
 */
public class Teacher implements Serializable {
    private int teacher_id;
    private String teacher_name;
    private String pic_path;
    private int sex;
    private String education_name;//学段
    private String subject_name;
    private String school_name;

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public int getSex() {
        return sex;
    }

    public String getEducation_name() {
        return education_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSchool_name() {
        return school_name;
    }
}
