/*
 * Holds one interaction entry: a send time and content, a student's name, grade, subject, school,
 * picture and sex, and a count. It offers plain accessors and a toString, and implements
 * Serializable so it can pass through Java object streams.
 */
package com.lw.a59wrong_s.model;

import java.io.Serializable;

/**
 * Its fields start with capital letters while setter parameters start lowercase, and that case
 * difference alone lets each setter assign the field without this.
 */
public class Interaction_Info implements Serializable {
    private String Interaction_info_time;//发送时间
    private String Interaction_info_data;//发送内容
    private String Student_name;
    private String Student_grade;
    private String Student_subject;
    private String Student_school;
    private String Student_pic;
    /**
     * The meaning of each int value is not defined here; an entry never set reads as 0.
     */
    private int Student_sex;
    private int Interaction_info_num;//未接收请查看数字 没有返回0

    public String getStudent_grade() {
        return Student_grade;
    }

    /**
     * Java is case-sensitive, so Student_grade here is the field; renaming the parameter to
     * Student_grade would turn this into a self-assignment that leaves the field unchanged, and
     * the same holds for every setter below.
     */
    public void setStudent_grade(String student_grade) {
        Student_grade = student_grade;
    }

    public String getStudent_subject() {
        return Student_subject;
    }

    public void setStudent_subject(String student_subject) {
        Student_subject = student_subject;
    }

    public String getStudent_school() {
        return Student_school;
    }

    public void setStudent_school(String student_school) {
        Student_school = student_school;
    }

    public String getInteraction_info_time() {
        return Interaction_info_time;
    }

    public void setInteraction_info_time(String interaction_info_time) {
        Interaction_info_time = interaction_info_time;
    }

    public String getInteraction_info_data() {
        return Interaction_info_data;
    }

    public void setInteraction_info_data(String interaction_info_data) {
        Interaction_info_data = interaction_info_data;
    }

    public String getStudent_name() {
        return Student_name;
    }

    public void setStudent_name(String student_name) {
        Student_name = student_name;
    }

    public String getStudent_pic() {
        return Student_pic;
    }

    public void setStudent_pic(String student_pic) {
        Student_pic = student_pic;
    }

    public int getStudent_sex() {
        return Student_sex;
    }

    public void setStudent_sex(int student_sex) {
        Student_sex = student_sex;
    }

    public int getInteraction_info_num() {
        return Interaction_info_num;
    }
    public void setInteraction_info_num(int interaction_info_num) {
        Interaction_info_num = interaction_info_num;
    }

    /**
     * Prints every field, including Interaction_info_data, the sent content, so logging this
     * writes message text out.
     */
    @Override
    public String toString() {
        return "Interaction_Info{" +
                "Interaction_info_time='" + Interaction_info_time + '\'' +
                ", Interaction_info_data='" + Interaction_info_data + '\'' +
                ", Student_name='" + Student_name + '\'' +
                ", Student_grade='" + Student_grade + '\'' +
                ", Student_subject='" + Student_subject + '\'' +
                ", Student_school='" + Student_school + '\'' +
                ", Student_pic='" + Student_pic + '\'' +
                ", Student_sex=" + Student_sex +
                ", Interaction_info_num=" + Interaction_info_num +
                '}';
    }
}
