/*
 * Carries one int code in the public eventType field; the constructor does not check that it is
 * one of the three codes, 0 to 2.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

/**
 * 课堂笔记改变事件
 */

public class CoursewareChangedEvent {
    public static int EVENT_TYPE_CREATE = 0; // 新建课堂笔记
    public static int EVENT_TYPE_DELETE = 1; // 删除课堂笔记
    public static int EVENT_TYPE_ERRORS_CHANGED = 2; // 错题变化

    public int eventType;

    public CoursewareChangedEvent(int eventType) {
        this.eventType = eventType;
    }
}
