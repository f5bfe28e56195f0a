/*
 * Holds one scheduled lesson as a plain serializable bean. It records who is taught (student name,
 * sex, grade, subject, photo, school) and who teaches. It also records when the lesson runs, and
 * whether it is finished, its plan uploaded and its discussion submitted, plus flags that only
 * steer how a calendar row is drawn. Every field is private and reached through a getter and
 * setter pair that stores or returns the value without checks or conversion. The ten-argument
 * constructor fills only the student and status fields, so id, teacher, timing and display fields
 * must be set afterwards through setters.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies written before the change will no longer deserialize.
 */
public class Schedule_Info implements Serializable {
    private String Student_subject_id;
    private String Student_grade_id;
    private String Student_subject;
    private String Student_grade;
    private String Schedule_info_week;
    private String Schedule_info_date;
    /**
     * Sex is an int code while names, ids, grade and subject are strings; nothing in this class
     * maps the code to text.
     */
    private int Student_sex;
    private String Student_name;
    private String Student_learn_time;
    private String Student_photo_url;
    private String Student_teach_school;
    /**
     * These status ints accept any value through their setters; only 0 and 1 carry the meanings
     * listed, so callers should test for those exact values.
     */
    private int isFinish;//0 ：未完成,1:完成
    private int isteachingPlan;//0 ：未上传，1：已上传
    private int isdiscuss;//0 ：未提交，1：已提交

    /**
     * Java serialization writes this list with the object, so the list and each ClassNoteInfo in
     * it must be serializable at runtime or writeObject throws NotSerializableException; the
     * getter hands back the stored reference itself, so edits through it change this object.
     */
    private List<ClassNoteInfo>classNoteInfos;
    private String paike_id;
    private String slot_id;
    private String teacher_id;
    private String teacher_name;
    private String teacher_pic;
    private int teacher_sex;
    private String student_id;
    private String stuRating;
    private String tcRating;
    private String learnStartTime;
    private String learnEndTime;
    /**
     * Nothing here builds this from Schedule_info_date, learnStartTime or learnEndTime; whoever
     * fills the object must set it separately and keep it in step with them.
     */
    private String schoolTime;//本次课的日期和时间，合起来
    /**
     * A fresh object counts as not yet passed until a caller works out the time and sets this.
     */
    private boolean learnTimePassedNow = false;
    /**
     * Left false by default, so a row hides its left-hand date unless a caller sets it.
     */
    private boolean showLeftDate;//是否显示左侧日期


    /**
     * Defaults to 0, the first case listed below, so an entry whose line type is never set draws
     * its line at the top; the setter does not reject values outside 0 to 2.
     */
    private int lineType;
    // 0：该线显示在圆的上部  1:................底部， 2 什么都不显示，

    private boolean selectedCurrentDate;//一打开app时，处于当前所在日期状态，则为true，对应名称显示为蓝色，并且需要在月视图中选中此日期


    /**
     * Leaves every string and the list null, every int 0 and every boolean false, so readers must
     * handle nulls for any field not yet set.
     */
    public Schedule_Info() {
    }

    /**
     * The grade, subject id, date, teacher, ids, ratings and timing fields stay null here, and the
     * display flags keep their defaults. For example, passing isFinish 1, isteachingPlan 0 and
     * isdiscuss 0 gives a lesson marked finished with no plan uploaded and no discussion
     * submitted.
     */
    public Schedule_Info(String schedule_info_week, String student_name, int student_sex,
                         String student_subject, String student_learn_time, String student_photo_url, String student_teach_school, int isFinish, int isteachingPlan, int isdiscuss) {
        Schedule_info_week = schedule_info_week;
        Student_name = student_name;
        Student_sex = student_sex;
        Student_subject = student_subject;
        Student_learn_time = student_learn_time;
        Student_photo_url = student_photo_url;
        Student_teach_school = student_teach_school;
        this.isFinish = isFinish;
        this.isteachingPlan = isteachingPlan;
        this.isdiscuss = isdiscuss;
    }

    public String getLearnStartTime() {
        return learnStartTime;
    }

    public void setLearnStartTime(String learnStartTime) {
        this.learnStartTime = learnStartTime;
    }

    public String getLearnEndTime() {
        return learnEndTime;
    }

    public void setLearnEndTime(String learnEndTime) {
        this.learnEndTime = learnEndTime;
    }

    public String getSchoolTime() {
        return schoolTime;
    }

    public void setSchoolTime(String schoolTime) {
        this.schoolTime = schoolTime;
    }

    public String getStudent_subject_id() {
        return Student_subject_id;
    }

    public void setStudent_subject_id(String student_subject_id) {
        Student_subject_id = student_subject_id;
    }

    public String getStudent_grade_id() {
        return Student_grade_id;
    }

    public void setStudent_grade_id(String student_grade_id) {
        Student_grade_id = student_grade_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_pic() {
        return teacher_pic;
    }

    public void setTeacher_pic(String teacher_pic) {
        this.teacher_pic = teacher_pic;
    }

    public int getTeacher_sex() {
        return teacher_sex;
    }

    public void setTeacher_sex(int teacher_sex) {
        this.teacher_sex = teacher_sex;
    }

    public String getSlot_id() {
        return slot_id;
    }

    public void setSlot_id(String slot_id) {
        this.slot_id = slot_id;
    }

    public String getPaike_id() {
        return paike_id;
    }

    public void setPaike_id(String paike_id) {
        this.paike_id = paike_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * Ratings are kept as strings, so any numeric use needs parsing by the caller, which fails on
     * null or non-numeric text.
     */
    public String getStuRating() {
        return stuRating;
    }

    public void setStuRating(String stuRating) {
        this.stuRating = stuRating;
    }

    public String getTcRating() {
        return tcRating;
    }

    public void setTcRating(String tcRating) {
        this.tcRating = tcRating;
    }

    public boolean isLearnTimePassedNow() {
        return learnTimePassedNow;
    }

    public void setLearnTimePassedNow(boolean learnTimePassedNow) {
        this.learnTimePassedNow = learnTimePassedNow;
    }

    public List<ClassNoteInfo> getClassNoteInfos() {
        return classNoteInfos;
    }

    public void setClassNoteInfos(List<ClassNoteInfo> classNoteInfos) {
        this.classNoteInfos = classNoteInfos;
    }

    public boolean isShowLeftDate() {
        return showLeftDate;
    }

    public void setShowLeftDate(boolean showLeftDate) {
        this.showLeftDate = showLeftDate;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getSchedule_info_date() {
        return Schedule_info_date;
    }

    public boolean isSelectedCurrentDate() {
        return selectedCurrentDate;
    }

    public void setSelectedCurrentDate(boolean selectedCurrentDate) {
        this.selectedCurrentDate = selectedCurrentDate;
    }

    public void setSchedule_info_date(String schedule_info_date) {
        Schedule_info_date = schedule_info_date;
    }

    public String getStudent_grade() {
        return Student_grade;
    }

    public void setStudent_grade(String student_grade) {
        Student_grade = student_grade;
    }

    public String getSchedule_info_week() {
        return Schedule_info_week;
    }

    public void setSchedule_info_week(String schedule_info_week) {
        Schedule_info_week = schedule_info_week;
    }

    public int getStudent_sex() {
        return Student_sex;
    }

    public void setStudent_sex(int student_sex) {
        Student_sex = student_sex;
    }

    public String getStudent_name() {
        return Student_name;
    }

    public void setStudent_name(String student_name) {
        Student_name = student_name;
    }

    public String getStudent_subject() {
        return Student_subject;
    }

    public void setStudent_subject(String student_subject) {
        Student_subject = student_subject;
    }

    public String getStudent_learn_time() {
        return Student_learn_time;
    }

    public void setStudent_learn_time(String student_learn_time) {
        Student_learn_time = student_learn_time;
    }

    public String getStudent_photo_url() {
        return Student_photo_url;
    }

    public void setStudent_photo_url(String student_photo_url) {
        Student_photo_url = student_photo_url;
    }

    public String getStudent_teach_school() {
        return Student_teach_school;
    }

    public void setStudent_teach_school(String student_teach_school) {
        Student_teach_school = student_teach_school;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsteachingPlan() {
        return isteachingPlan;
    }

    public void setIsteachingPlan(int isteachingPlan) {
        this.isteachingPlan = isteachingPlan;
    }

    public int getIsdiscuss() {
        return isdiscuss;
    }

    public void setIsdiscuss(int isdiscuss) {
        this.isdiscuss = isdiscuss;
    }

    /**
     * Prints only the ten fields the constructor takes, in its order; ids, grade, date, teacher,
     * ratings, times, notes and display flags never appear, so two lessons that match on those ten
     * log identically.
     */
    @Override
    public String toString() {
        return "Schedule_Info{" +
                ", Schedule_info_week='" + Schedule_info_week + '\'' +
                ", Student_name='" + Student_name + '\'' +
                ", Student_sex=" + Student_sex +
                ", Student_subject='" + Student_subject + '\'' +
                ", Student_learn_time='" + Student_learn_time + '\'' +
                ", Student_photo_url='" + Student_photo_url + '\'' +
                ", Student_teach_school='" + Student_teach_school + '\'' +

                ", isFinish=" + isFinish +
                ", isteachingPlan=" + isteachingPlan +
                ", isdiscuss=" + isdiscuss +
                '}';
    }
}
