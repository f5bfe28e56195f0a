// Stand-in for the Hyphenate chat SDK's EMMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Base of the content a message carries; one subclass per message type.
 */
public abstract class EMMessageBody {
}
