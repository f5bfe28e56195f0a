// Stand-in for the Hyphenate chat SDK's EMImageMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import java.io.File;

/**
 * Body of an image message.
 */
public class EMImageMessageBody extends EMFileMessageBody {

    /** True when the original picture is sent rather than a reduced one. */
    private boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        super(imageFile == null ? null : imageFile.getAbsolutePath());
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }
}
