/*
 * Carries an int code, 0 being the only defined one, and optionally one eachTest entry; the
 * one-argument constructor leaves eachTest null.
 */
package com.lw.a59wrong_s.utils.eventbus.events;

import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;

public class TextEvent {
    public static int EVENT = 0;

    public int eventType;
    public GetPaperDetailAllInfo.eachTest eachTest;

    public TextEvent(int eventType) {
        this.eventType = eventType;
    }

    public TextEvent(int eventType, GetPaperDetailAllInfo.eachTest eachTest) {
        this.eachTest = eachTest;
        this.eventType = eventType;
    }
}
