// Stand-in for the Hyphenate chat SDK's EMChatManager (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversations and messages of the logged-in user, kept in memory for the life of the process
 * (one set per user; while nobody is logged in, the last user's). Sending keeps the message and
 * reports success at once; delivery to the peer is the server's part and is not rebuilt.
 * Arriving messages are played with receiveMessages.
 */
public class EMChatManager {

    private final EMClient client;
    /** user -> (conversation id -> conversation), conversations in creation order. */
    private final Map<String, LinkedHashMap<String, EMConversation>> stores =
            new HashMap<String, LinkedHashMap<String, EMConversation>>();
    private final List<EMMessageListener> messageListeners = new ArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private LinkedHashMap<String, EMConversation> store() {
        String owner = client.getStoreOwner();
        LinkedHashMap<String, EMConversation> store = stores.get(owner);
        if (store == null) {
            store = new LinkedHashMap<String, EMConversation>();
            stores.put(owner, store);
        }
        return store;
    }

    /**
     * The conversation with id; a missing one is made (of the given type) only when
     * createIfNotExists, otherwise null.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = store().get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            store().put(id, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages, by id (a copy). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        for (Map.Entry<String, EMConversation> entry : store().entrySet()) {
            if (entry.getValue().getAllMsgCount() > 0) {
                conversations.put(entry.getKey(), entry.getValue());
            }
        }
        return conversations;
    }

    /** Loads the conversations from the store: each with only its latest message loaded. */
    public synchronized void loadAllConversations() {
        for (EMConversation conversation : store().values()) {
            conversation.unloadAllButLast();
        }
    }

    /** Removes the conversation (with its messages). */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return store().remove(id) != null;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : store().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** Unread messages over all conversations. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : store().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Keeps the messages in their conversations (by peer), without telling the listeners. */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversationOf(message).addMessage(message);
        }
    }

    /**
     * Sends a message: keeps it in the conversation with its receiver, then marks it SUCCESS and
     * calls its status callback onSuccess; without a logged-in user it is marked FAIL and the
     * callback gets onError(USER_NOT_LOGIN). Sending a kept message again (resend) keeps it once.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        conversationOf(message).addMessage(message);
        EMCallBack callback = message.getMessageStatusCallback();
        if (client.isConnected()) {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
        }
    }

    /**
     * Plays the arrival of messages from the server (this stand-in has none): chat messages are
     * kept, unread, in the conversation with their sender and given to the listeners'
     * onMessageReceived; CMD messages only go to onCmdMessageReceived. Listeners are called on
     * the calling thread.
     */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> chatMessages = new ArrayList<EMMessage>();
        List<EMMessage> cmdMessages = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (message.getTo() == null) {
                String currentUser = client.getCurrentUser();
                message.setTo(currentUser == null ? "" : currentUser);
            }
            message.setStatus(EMMessage.Status.SUCCESS);
            if (message.getType() == EMMessage.Type.CMD) {
                cmdMessages.add(message);
            } else {
                message.setUnread(true);
                conversationOf(message).addMessage(message);
                chatMessages.add(message);
            }
        }
        for (EMMessageListener listener : listeners()) {
            if (!chatMessages.isEmpty()) {
                listener.onMessageReceived(chatMessages);
            }
            if (!cmdMessages.isEmpty()) {
                listener.onCmdMessageReceived(cmdMessages);
            }
        }
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    private synchronized List<EMMessageListener> listeners() {
        return new ArrayList<EMMessageListener>(messageListeners);
    }

    /** The conversation with the message's peer, made when missing (type from its chat type). */
    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = EMConversation.EMConversationType.Chat;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            type = EMConversation.EMConversationType.GroupChat;
        } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            type = EMConversation.EMConversationType.ChatRoom;
        }
        return getConversation(message.getUserName(), type, true);
    }
}
