package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.SubjectHttpModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A subject shown in the subject grids, with its selection state. Passed in intents as
 * Serializable.
 */
public class Subject implements Serializable {
    private String id;
    private String name;
    private boolean selected;

    public Subject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Converts the server's subject items; a null list gives null.
     */
    public static ArrayList<Subject> fromSubjectHttpModel(ArrayList<SubjectHttpModel> models) {
        if (models == null) {
            return null;
        }
        ArrayList<Subject> subjects = new ArrayList<>();
        for (SubjectHttpModel model : models) {
            subjects.add(new Subject(String.valueOf(model.getSubject_id()),
                    model.getSubject_name()));
        }
        return subjects;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
