// Stand-in for the Hyphenate chat SDK's EMConversation (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The messages exchanged with one peer, oldest first. It keeps every message (the "store") and
 * a loaded part of them (the "cache") that getAllMessages returns: new and arriving messages
 * join both; EMChatManager.loadAllConversations shrinks the cache to the latest message, and
 * loadMoreMsgFromDB pages older messages from the store back into it.
 */
public class EMConversation {

    public enum EMConversationType {Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk}

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> stored = new ArrayList<EMMessage>();
    /** Ids of the loaded messages. */
    private final Set<String> loadedIds = new HashSet<String>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    /** The peer's user name. */
    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    /** The loaded messages, oldest first (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        List<EMMessage> loaded = new ArrayList<EMMessage>();
        for (EMMessage message : stored) {
            if (loadedIds.contains(message.getMsgId())) {
                loaded.add(message);
            }
        }
        return loaded;
    }

    /** Count of all kept messages, loaded or not. */
    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    /**
     * Up to pageSize kept messages older than startMsgId (null: the newest ones), oldest first;
     * they are added to the loaded messages. Empty when there are none or the id is unknown.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? stored.size() : indexOf(stored, startMsgId);
        List<EMMessage> page = new ArrayList<EMMessage>();
        if (end >= 0 && pageSize > 0) {
            page.addAll(stored.subList(Math.max(0, end - pageSize), end));
            for (EMMessage message : page) {
                loadedIds.add(message.getMsgId());
            }
        }
        return page;
    }

    /** The newest kept message, or null. */
    public synchronized EMMessage getLastMessage() {
        return stored.isEmpty() ? null : stored.get(stored.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        int index = indexOf(stored, msgId);
        if (index >= 0) {
            stored.get(index).setUnread(false);
        }
    }

    public synchronized void removeMessage(String msgId) {
        int index = indexOf(stored, msgId);
        if (index >= 0) {
            stored.remove(index);
        }
        loadedIds.remove(msgId);
    }

    /** Keeps a new message (once; a message sent again keeps its place). */
    synchronized void addMessage(EMMessage message) {
        if (indexOf(stored, message.getMsgId()) < 0) {
            insertByTime(stored, message);
            loadedIds.add(message.getMsgId());
        }
    }

    /** Leaves only the newest message loaded. */
    synchronized void unloadAllButLast() {
        loadedIds.clear();
        if (!stored.isEmpty()) {
            loadedIds.add(stored.get(stored.size() - 1).getMsgId());
        }
    }

    private static int indexOf(List<EMMessage> messages, String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    /** Inserts after every message of the same or an earlier time. */
    private static void insertByTime(List<EMMessage> messages, EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
            i--;
        }
        messages.add(i, message);
    }
}
