/*
 * Carries an int type, 1 after upload or 2 after delete; the no-argument constructor leaves it at
 * 0, matching neither until setType is called.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

/**
 * 错题变化事件
 */
public class ErrorsChangeEvent {
    // 上传和删除成功后设置为两个常量中的一种，
    // 以便展示时判断哪些信息是要显示的.
    public static final int TYPE_UPLOAD_SUCCESS = 0x001; // 上传成功后，发送该事件
    public static final int TYPE_DELETE_SUCCESS = 0x002; // 删除成功后，发送该事件

    private int type;

    public ErrorsChangeEvent(int type) {
        this.type = type;
    }

    public ErrorsChangeEvent() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
