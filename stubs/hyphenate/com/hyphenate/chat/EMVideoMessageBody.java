// Stand-in for the Hyphenate chat SDK's EMVideoMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Body of a video message; the length is in seconds.
 */
public class EMVideoMessageBody extends EMFileMessageBody {

    private final int length;

    public EMVideoMessageBody(String videoPath, int length) {
        super(videoPath);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
