// Stand-in for the Hyphenate chat SDK's EMMessageListener (not served by any registry); written from the app's callers.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Told about arriving messages and about changes to messages already kept.
 */
public interface EMMessageListener {

    /** Chat messages (every type but CMD) that arrived. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages that arrived; they are not kept in a conversation. */
    void onCmdMessageReceived(List<EMMessage> messages);

    /** The peer has read these sent messages. */
    void onMessageReadAckReceived(List<EMMessage> messages);

    /** These sent messages reached the peer. */
    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    /** A kept message changed; change describes what. */
    void onMessageChanged(EMMessage message, Object change);
}
