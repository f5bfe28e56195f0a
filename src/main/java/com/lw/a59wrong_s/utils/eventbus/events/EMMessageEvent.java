package com.lw.a59wrong_s.utils.eventbus.events;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * A chat message event, posted by HxHelper's message listener. msgType: 1 messages received,
 * 2 command messages received, 3 read receipts, 4 delivery receipts (these carry list);
 * 5 a message changed (carries emMessage and object, the change).
 */
public class EMMessageEvent {

    private int msgType;
    private List<EMMessage> list;
    private EMMessage emMessage;
    private Object object;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<EMMessage> getList() {
        return list;
    }

    public void setList(List<EMMessage> list) {
        this.list = list;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
