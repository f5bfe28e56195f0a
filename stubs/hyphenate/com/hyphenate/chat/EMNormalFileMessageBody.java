// Stand-in for the Hyphenate chat SDK's EMNormalFileMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import java.io.File;

/**
 * Body of a plain file message.
 */
public class EMNormalFileMessageBody extends EMFileMessageBody {

    public EMNormalFileMessageBody(File file) {
        super(file == null ? null : file.getAbsolutePath());
    }
}
