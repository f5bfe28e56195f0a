/*
 * Carries one ClassNoteInfo, set only in the constructor and read through a getter, so it cannot
 * be replaced afterwards.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;

public class CoursewareUpdateEvent {
    private ClassNoteInfo classNoteInfo;

    public CoursewareUpdateEvent(ClassNoteInfo classNoteInfo) {
        this.classNoteInfo = classNoteInfo;
    }

    public ClassNoteInfo getClassNoteInfo() {
        return classNoteInfo;
    }
}
