/*
 * Holds a student assessment text, a teacher assessment text and a list of ClassNoteInfo entries
 * behind plain accessors. The class is marked Serializable.
 */
package com.lw.a59wrong_s.model.httpModel;

import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;

import java.io.Serializable;
import java.util.List;

public class ScheduleDetailModel implements Serializable {
    private String stu_assess_content;
    private String tea_assess_content;
    /**
     * Java serialization writes this list together with its elements. The runtime list and every
     * ClassNoteInfo in it must therefore be Serializable, or writing the object throws
     * NotSerializableException.
     */
    private List<ClassNoteInfo> course_info;

    public String getStu_assess_content() {
        return stu_assess_content;
    }

    public void setStu_assess_content(String stu_assess_content) {
        this.stu_assess_content = stu_assess_content;
    }

    public String getTea_assess_content() {
        return tea_assess_content;
    }

    public void setTea_assess_content(String tea_assess_content) {
        this.tea_assess_content = tea_assess_content;
    }

    public List<ClassNoteInfo> getCourse_info() {
        return course_info;
    }

    public void setCourse_info(List<ClassNoteInfo> course_info) {
        this.course_info = course_info;
    }
}
