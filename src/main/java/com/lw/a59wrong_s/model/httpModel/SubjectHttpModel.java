package com.lw.a59wrong_s.model.httpModel;

/**
 * One item of the subject list (class/getSubjectList.action).
 */
public class SubjectHttpModel {
    private int subject_id;
    private String subject_name;

    public int getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
