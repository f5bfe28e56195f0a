/*
 * Holds one timetable entry exactly as the reply sends it. Nothing in the class writes its fields,
 * so a key the reply leaves out stays at its default: null for a String, 0 for an int.
 */
package com.lw.a59wrong_s.model.httpModel;

/**
 * One lesson of a schedule day (an item of HttpScheduleModel.timetableDetailList). Ids are
 * Strings because Schedule_Info keeps them as Strings; the flags are 0/1.
 */
public class HttpScheduleItemModel {
    /**
     * The ids are text, not numbers, so compare them with equals and parse them before any
     * arithmetic. A missing id reads as null.
     */
    private String paike_id;
    private String slot_id;
    private String teacher_id;
    private String teacher_name;
    private String teacher_pic;
    private String student_id;
    private String student_name;
    private String student_pic;
    private String grade_id;
    private String grade_name;
    private String subject_id;
    private String subject_name;
    private String school_name;
    /**
     * start_time and end_time are kept unparsed. Any ordering or duration has to parse them first,
     * because comparing them as Strings only works if their format sorts that way.
     */
    private String start_time;
    private String end_time;
    /**
     * teacher_sex is a raw int code. An absent key gives 0.
     */
    private int teacher_sex;
    /**
     * These three are 0/1 ints, not booleans, so test them with == 1. A missing key leaves 0,
     * which reads the same as "no".
     */
    private int is_finishClass;
    private int is_course;
    private int is_assess;

    public String getPaike_id() {
        return paike_id;
    }

    public String getSlot_id() {
        return slot_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_pic() {
        return teacher_pic;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_pic() {
        return student_pic;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getTeacher_sex() {
        return teacher_sex;
    }

    public int getIs_finishClass() {
        return is_finishClass;
    }

    public int getIs_course() {
        return is_course;
    }

    public int getIs_assess() {
        return is_assess;
    }
}
