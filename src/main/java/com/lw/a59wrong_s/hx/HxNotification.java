/*
 * Decides whether newly received chat messages should raise system notifications and posts them.
 * HxHelper's message listener calls onMessageReceived with each batch; nothing happens unless the
 * app is running and it is either in the background or neither chat screen is in the activity
 * stack. Messages are split by whether their sender is the customer-service user, and each group
 * gets its own notification id, so the two kinds replace only their own notification. Both
 * notifications fire the same broadcast action when tapped, and candelAllHXNotification clears
 * both ids.
 */
package com.lw.a59wrong_s.hx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.CustomServiceModel;
import com.lw.a59wrong_s.ui.application.MyApplication;
import com.lw.a59wrong_s.ui.hxChat.ConversationListActivity;
import com.lw.a59wrong_s.ui.hxChat.HxChatActivity;
import com.lw.a59wrong_s.utils.activityManager.ActivityUtils;
import com.lw.a59wrong_s.utils.common.SimpleTools;

import java.util.ArrayList;
import java.util.List;

public class HxNotification {
    /**
     * Both notification types use this request code and the same intent action, so with
     * FLAG_UPDATE_CURRENT they resolve to the same PendingIntent.
     */
    private static int reqeust_code_for_conversation_list = 201;

    public static void onMessageReceived(List<EMMessage> messages) {
        // A null or empty batch, or an app that is not running, produces no notification.
        if (messages != null && !messages.isEmpty() && MyApplication.isRunning()) {
            boolean isNeedNotification = false;
            boolean isHome = SimpleTools.isBackground();
            boolean isHasConversationListActivity = ActivityUtils.contains(ConversationListActivity.class);
            boolean isHasHxChatActivity = ActivityUtils.contains(HxChatActivity.class);
            // Background always notifies; in the foreground a notification is shown only when
            // neither the conversation list nor a chat screen is in the activity stack.
            if (isHome) {
                isNeedNotification = true;
            } else if (!isHasConversationListActivity && !isHasHxChatActivity) {
                isNeedNotification = true;
            }
            if (isNeedNotification) {
                //必须分开
                ArrayList<EMMessage> normalMsgs = new ArrayList<>();
                ArrayList<EMMessage> customServiceMsgs = new ArrayList<>();
                // The normal unread count is the overall unread count minus the customer-service
                // one; for example, 7 unread with 2 from customer service gives 5.
                int allunreadCount = HxConversation.getAllUnreadCount();
                int customServiceUnReadCount = HxConversation.getUnreadCount(CustomServiceModel.getInstance().getUserId());
                int noramlUnReadCount = allunreadCount - customServiceUnReadCount;

                for (EMMessage message : messages) {
                    if (CustomServiceModel.getInstance().getUserId().equals(message.getUserName())) {
                        customServiceMsgs.add(message);
                    } else {
                        normalMsgs.add(message);
                    }
                }
                // The counts may lag behind the batch just received, so each is raised to at least
                // its batch size; 0 stored unread with 3 new normal messages shows 3.
                if (noramlUnReadCount < normalMsgs.size()) {
                    noramlUnReadCount = normalMsgs.size();
                }
                if (customServiceUnReadCount < customServiceMsgs.size()) {
                    customServiceUnReadCount = customServiceMsgs.size();
                }
                // Only non-empty groups are posted, so a batch holding only customer-service
                // messages leaves the existing normal notification as it was.
                if (!normalMsgs.isEmpty()) {
                    sendNormalNotification(normalMsgs, noramlUnReadCount);
                }
                if (!customServiceMsgs.isEmpty()) {
                    sendCustomServiceNotification(customServiceMsgs, customServiceUnReadCount);
                }
            }
        }
    }

    /**
     * 取消所有HX未读消息
     */
    public static void candelAllHXNotification() {
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // These resource ids are the same ones notify uses below, so each cancel removes one of
        // the two notifications.
        manager.cancel(R.id.hx_receive_new_customservice_msg);
        manager.cancel(R.id.hx_receive_new_msg);
    }

    private static void sendNormalNotification(List<EMMessage> messages, int unreadCount) {
        String appName = MyApplication.getInstance().getResources().getString(R.string.app_name);
        // The ticker describes only the last message in the batch, using its sender and getMsgDesc
        // preview.
        String username = messages.get(messages.size() - 1).getUserName();
        String msgDesc = HxHelper.getMsgDesc(messages.get(messages.size() - 1));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.getInstance(),
                reqeust_code_for_conversation_list, new Intent("com.lw.a59wrong_s.hx.action_HxNotificationReceiver"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        String text = "您有新的未读消息" + "(互动" + unreadCount + "条未读消息~)";
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means each new batch replaces the previous normal notification instead of
        // adding another; auto-cancel removes it once tapped.
        manager.notify(R.id.hx_receive_new_msg, new Notification.Builder(MyApplication.getInstance())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(username + ":" + msgDesc + "(" + appName + ")")
                .setContentTitle(appName)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .getNotification());
    }

    /**
     * Same shape as the normal notification, but with the customer-service id and text, so both
     * can be shown at the same time.
     */
    private static void sendCustomServiceNotification(List<EMMessage> messages, int unreadCount) {
        String appName = MyApplication.getInstance().getResources().getString(R.string.app_name);
        String username = messages.get(messages.size() - 1).getUserName();
        String msgDesc = HxHelper.getMsgDesc(messages.get(messages.size() - 1));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.getInstance(),
                reqeust_code_for_conversation_list, new Intent("com.lw.a59wrong_s.hx.action_HxNotificationReceiver"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        String text = "您有新的客服消息" + "(客服" + unreadCount + "条未读消息~)";
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(R.id.hx_receive_new_customservice_msg, new Notification.Builder(MyApplication.getInstance())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(username + ":" + msgDesc + "(" + appName + ")")
                .setContentTitle(appName)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .getNotification());
    }
}
