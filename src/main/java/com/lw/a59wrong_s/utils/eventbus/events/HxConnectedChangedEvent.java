package com.lw.a59wrong_s.utils.eventbus.events;

import com.hyphenate.EMError;

/**
 * The chat connection changed: () connected, (errorCode) disconnected with an EMError code.
 */
public class HxConnectedChangedEvent {

    private final boolean connected;
    private final int errorCode;

    public HxConnectedChangedEvent() {
        this.connected = true;
        this.errorCode = EMError.EM_NO_ERROR;
    }

    public HxConnectedChangedEvent(int errorCode) {
        this.connected = false;
        this.errorCode = errorCode;
    }

    /** Disconnected because the same account logged in elsewhere. */
    public boolean isConflict() {
        return !connected && errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE;
    }
}
