/*
 * Holds one courseware record: a preparation status, student, stage, grade and subject identifiers
 * with names, assessment status and level, a creation type, and an ordered list of
 * CourseDetailOneErrorInfo entries. Every field is reached through a plain getter and setter with
 * no checks. toString prints all fields and nests each list entry's own toString.
 */
package com.lw.a59wrong_s.model.httpModel;

import java.util.ArrayList;

public class CoursewareDetail {
    /**
     * These are the values intended for course_status, but nothing here enforces them. A fresh
     * object has course_status 0, which matches none of the three until setCourse_status runs.
     */
    public static final int STATUS_NO_PREPARED = 1;
    public static final int STATUS_PREPARED = 2;
    public static final int STATUS_FINISHED = 3;
    private int course_status;//备课状态 (1未备课 2待上课 3已完成)
    private String student_id;//用户id
    private String education_phase;//学段
    private String grade_id;//年级id
    private String grade_name;
    private String subject_id;//学科id
    private String subject_name;
    /**
     * Assessment status and level are plain ints with no constants or range checks, and both read
     * 0 until set.
     */
    private int assessment_status;
    private int assessment_level;
    private int create_type;

    /**
     * Declared as the concrete ArrayList type, so the setter only accepts an ArrayList. The getter
     * returns this same reference, or null when the list was never set.
     */
    private ArrayList<CourseDetailOneErrorInfo> courseDetailInfoList;

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getAssessment_status() {
        return assessment_status;
    }

    public void setAssessment_status(int assessment_status) {
        this.assessment_status = assessment_status;
    }

    public int getAssessment_level() {
        return assessment_level;
    }

    public void setAssessment_level(int assessment_level) {
        this.assessment_level = assessment_level;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getEducation_phase() {
        return education_phase;
    }

    public void setEducation_phase(String education_phase) {
        this.education_phase = education_phase;
    }

    public int getCourse_status() {
        return course_status;
    }

    /**
     * Accepts any int without checking it against the STATUS_ constants. For example, 4 is stored
     * and returned unchanged, so callers should compare the result to those constants rather than
     * assume it is one of them.
     */
    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public ArrayList<CourseDetailOneErrorInfo> getCourseDetailInfoList() {
        return courseDetailInfoList;
    }

    public void setCourseDetailInfoList(ArrayList<CourseDetailOneErrorInfo> courseDetailInfoList) {
        this.courseDetailInfoList = courseDetailInfoList;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    @Override
    public String toString() {
        // The list prints through ArrayList.toString as "[...]", with each entry rendered by
        // CourseDetailOneErrorInfo.toString and separated by ", ". It prints as "null" when unset.
        return "CoursewareDetail{" +
                "course_status=" + course_status +
                ", student_id='" + student_id + '\'' +
                ", education_phase='" + education_phase + '\'' +
                ", grade_id='" + grade_id + '\'' +
                ", grade_name='" + grade_name + '\'' +
                ", subject_id='" + subject_id + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", assessment_status=" + assessment_status +
                ", assessment_level=" + assessment_level +
                ", create_type=" + create_type +
                ", courseDetailInfoList=" + courseDetailInfoList +
                '}';
    }
}
