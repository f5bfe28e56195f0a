package com.lw.a59wrong_s.model;

/**
 * The teacher and subject read from a teacher's QR code (not a server reply).
 */
public class BindingInfo {
    private String teacher_id;
    private String subject_id;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    @Override
    public String toString() {
        return "BindingInfo{teacher_id=" + teacher_id + ", subject_id=" + subject_id + "}";
    }
}
