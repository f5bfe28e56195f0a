/*
 * Carries a public int code whose only defined value is 0, for creation.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

/**
 * 学生信息改变事件
 */

public class StudentInfoChangedEvent {
    public static int EVENT_TYPE_CREATE = 0; // 新建事件

    public int eventType;

    public StudentInfoChangedEvent(int eventType) {
        this.eventType = eventType;
    }
}
