/*
 * Carries a public int code; 0 is the only defined value.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

public class TextJiaoJuanEvent {
    public static int EVENT_TYPE_CREATE = 0; // 新建事件

    public int eventType;

    public TextJiaoJuanEvent(int eventType) {
        this.eventType = eventType;
    }
}
