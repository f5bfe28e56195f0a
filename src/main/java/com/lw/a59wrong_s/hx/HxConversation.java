package com.lw.a59wrong_s.hx;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HxConversation {

    /**
     * 将信息导入到本地数据库
     *
     * @param msgs
     */
    public static void importMsgToDb(List<EMMessage> msgs) {
        if (msgs != null) {
            EMClient.getInstance().chatManager().importMessages(msgs);
        }
    }

    public static  void removeMsg(String username, String msgId) {
        EMConversation conversation = getConversation(username);
        conversation.removeMessage(msgId);
    }

    /**
     * 删除会话
     *
     * @param username
     */
    public static void deleteConversation(String username) {
        EMClient.getInstance().chatManager().deleteConversation(username, true);
    }

    /**
     * 通过用户名获取任意类型的EMConversation
     *
     * @param userName
     * @return
     */
    public static EMConversation getConversation(String userName) {
        EMChatManager chatManager = EMClient.getInstance().chatManager();
        EMConversation emConversation = chatManager.getConversation(userName, EMConversation.EMConversationType.Chat, true);
        if (emConversation == null) {
            emConversation = chatManager.getConversation(userName, EMConversation.EMConversationType.ChatRoom, true);
        }
        if (emConversation == null) {
            emConversation = chatManager.getConversation(userName, EMConversation.EMConversationType.GroupChat, true);
        }
        if (emConversation == null) {
            emConversation = chatManager.getConversation(userName, EMConversation.EMConversationType.DiscussionGroup, true);
        }
        if (emConversation == null) {
            emConversation = chatManager.getConversation(userName, EMConversation.EMConversationType.HelpDesk, true);

        }
        return emConversation;
    }


    /**
     * 获取所有会话（已有的会话）
     *
     * @return
     */
    public static ArrayList<EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        ArrayList<EMConversation> emConversations = new ArrayList<>();
        if (conversations != null) {
            Iterator<String> iterator = conversations.keySet().iterator();
            while (iterator.hasNext()) {
                emConversations.add(conversations.get(iterator.next()));
            }
        }
        return emConversations;
    }

    public static int getAlllMsgSize(String username) {
        EMConversation conversation = getConversation(username);
        return conversation.getAllMsgCount();
    }

    public static void markAsRead(String username) {
        EMConversation conversation = getConversation(username);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    public static void markAsRead(String username, String messageId) {
        EMConversation conversation = getConversation(username);
        conversation.markMessageAsRead(messageId);
    }

    /**
     * 标记所有会话已读
     */
    public static void markAsRead() {
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }


    public static int getUnreadCount(String username) {
        EMConversation emConversation = getConversation(username);
        return emConversation == null ? 0 : emConversation.getUnreadMsgCount();
    }

    public static int getAllUnreadCount() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }

    public static List<EMMessage> getAllMsgsFromCache(String userName) {
        EMConversation conversation = getConversation(userName);
        return conversation == null ? null : conversation.getAllMessages();
    }

    /**
     * 从数据库，获取聊天信息
     *
     * @param msgid
     * @param pagesize
     * @return
     */
    public static List<EMMessage> loadMsgsFromDb(String userName, String msgid, int pagesize) {
        EMConversation conversation = getConversation(userName);
        return conversation == null ? null : conversation.loadMoreMsgFromDB(msgid, pagesize);
    }

}
