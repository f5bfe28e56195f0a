/*
 * Serializable bean describing one test paper record for a student: name, id, time, teacher,
 * student, picture, grade, subject, question and knowledge data, collection counts and a correct
 * rate. Each getter returns its field as stored and each setter overwrites it without checks. No
 * constructor is declared, so the default no-argument one gives null strings and zero ints, which
 * callers then fill through setters.
 */
package com.lw.a59wrong_s.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the computed serial version
 * and breaks deserialization of copies written before.
 */
public class Test_Info implements Serializable {

    /**
     * Text_info_emphases : 0
     * Text_info_knowledge : null
     * Text_info_questions : 3
     * Student_grade : 高三
     * Student_subject : english
     */

    private String Text_info_correctRate;
    /**
     * The sample in the block above shows grade as text and subject as a lowercase word; both are
     * stored exactly as given.
     */
    private String Student_grade;
    private String Student_subject;
    private String Text_info_student;
    /**
     * These ints read 0 when never set, the same as an explicit zero.
     */
    private int Text_info_dajuan;
    private int Text_info_emphases;
    /**
     * May be null, as the sample above shows, so callers must check before using it.
     */
    private String Text_info_knowledge;
    /**
     * Stored as a String though the sample value is a count, so arithmetic needs parsing by the
     * caller.
     */
    private String Text_info_questions;

    private String Text_info_name;
    private String Text_info_wrongid;

    private String Text_info_time;
    private String Text_info_teacher;
    private String Text_info_pic;

    private int Text_info_collection;
    private int Text_info_collection_num;

    /**
     * Correct rate is text, not a number; no percentage or ratio is computed in this class.
     */
    public String getText_info_correctRate() {
        return Text_info_correctRate;
    }

    public void setText_info_correctRate(String text_info_correctRate) {
        Text_info_correctRate = text_info_correctRate;
    }

    public String getStudent_grade() {
        return Student_grade;
    }

    public void setStudent_grade(String student_grade) {
        Student_grade = student_grade;
    }

    public String getStudent_subject() {
        return Student_subject;
    }

    public void setStudent_subject(String student_subject) {
        Student_subject = student_subject;
    }

    public String getText_info_student() {
        return Text_info_student;
    }

    public void setText_info_student(String text_info_student) {
        Text_info_student = text_info_student;
    }

    public int getText_info_dajuan() {
        return Text_info_dajuan;
    }

    public void setText_info_dajuan(int text_info_dajuan) {
        Text_info_dajuan = text_info_dajuan;
    }

    public int getText_info_emphases() {
        return Text_info_emphases;
    }

    public void setText_info_emphases(int text_info_emphases) {
        Text_info_emphases = text_info_emphases;
    }

    public String getText_info_knowledge() {
        return Text_info_knowledge;
    }

    public void setText_info_knowledge(String text_info_knowledge) {
        Text_info_knowledge = text_info_knowledge;
    }

    public String getText_info_questions() {
        return Text_info_questions;
    }

    public void setText_info_questions(String text_info_questions) {
        Text_info_questions = text_info_questions;
    }

    public String getText_info_name() {
        return Text_info_name;
    }

    public void setText_info_name(String text_info_name) {
        Text_info_name = text_info_name;
    }

    public String getText_info_wrongid() {
        return Text_info_wrongid;
    }

    public void setText_info_wrongid(String text_info_wrongid) {
        Text_info_wrongid = text_info_wrongid;
    }

    public String getText_info_time() {
        return Text_info_time;
    }

    public void setText_info_time(String text_info_time) {
        Text_info_time = text_info_time;
    }

    public String getText_info_teacher() {
        return Text_info_teacher;
    }

    public void setText_info_teacher(String text_info_teacher) {
        Text_info_teacher = text_info_teacher;
    }

    public String getText_info_pic() {
        return Text_info_pic;
    }

    public void setText_info_pic(String text_info_pic) {
        Text_info_pic = text_info_pic;
    }

    public int getText_info_collection() {
        return Text_info_collection;
    }

    public void setText_info_collection(int text_info_collection) {
        Text_info_collection = text_info_collection;
    }

    public int getText_info_collection_num() {
        return Text_info_collection_num;
    }

    public void setText_info_collection_num(int text_info_collection_num) {
        Text_info_collection_num = text_info_collection_num;
    }

    @Override
    public String toString() {
        return "Test_Info{" +
                "Text_info_name='" + Text_info_name + '\'' +
                ", Text_info_wrongid='" + Text_info_wrongid + '\'' +
                ", Text_info_time='" + Text_info_time + '\'' +
                ", Text_info_teacher='" + Text_info_teacher + '\'' +
                ", Text_info_student='" + Text_info_student + '\'' +
                ", Text_info_dajuan=" + Text_info_dajuan +
                ", Text_info_pic='" + Text_info_pic + '\'' +
                ", Text_info_collection=" + Text_info_collection +
                ", Text_info_collection_num=" + Text_info_collection_num +
                ", Text_info_emphases=" + Text_info_emphases +
                ", Text_info_knowledge='" + Text_info_knowledge + '\'' +
                ", Text_info_questions='" + Text_info_questions + '\'' +
                ", Student_grade='" + Student_grade + '\'' +
                ", Student_subject='" + Student_subject + '\'' +
                '}';
    }
}
