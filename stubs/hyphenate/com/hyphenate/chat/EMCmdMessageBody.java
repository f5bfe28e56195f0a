// Stand-in for the Hyphenate chat SDK's EMCmdMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Body of a command (pass-through) message: an action name the receiving app acts on.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
