// Stand-in for the Hyphenate chat SDK's EMTextMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Body of a text message.
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
