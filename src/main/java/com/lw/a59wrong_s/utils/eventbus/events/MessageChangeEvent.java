/*
 * Carries a message state code, UNREAD (1) or READ (2), and optionally one message entry.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

import com.lw.a59wrong_s.model.Message_Info;

/**
 * 消息改变时的事件
 */
public class MessageChangeEvent {
    public final static int UNREAD = 0x001;
    public final static int READ = 0x002;

    private int type;

    private Message_Info.datainfo info;

    /**
     * Only this private constructor sets info; events made with the public constructors return
     * null from getInfo.
     */
    private MessageChangeEvent(int type, Message_Info.datainfo info) {
        this.type = type;
        this.info = info;
    }

    public MessageChangeEvent(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0, which is neither UNREAD nor READ until setType is called.
     */
    public MessageChangeEvent() {
    }

    public int getType() {
        return type;
    }

    public Message_Info.datainfo getInfo() {
        return info;
    }

    public void setType(int type) {
        this.type = type;
    }
}
