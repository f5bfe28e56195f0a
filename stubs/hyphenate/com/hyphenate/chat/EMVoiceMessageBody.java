// Stand-in for the Hyphenate chat SDK's EMVoiceMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import java.io.File;

/**
 * Body of a voice message; the length is in seconds.
 */
public class EMVoiceMessageBody extends EMFileMessageBody {

    private final int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile == null ? null : voiceFile.getAbsolutePath());
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
