package com.lw.a59wrong_s.hx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lw.a59wrong_s.ui.hxChat.ConversationListActivity;

/**
 * Receives the tap on a chat notification (the content intent of HxNotification) and opens the
 * conversation list.
 */
public class HxNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Started from a receiver, outside any activity, so the screen needs a task of its own.
        Intent conversationList = new Intent(context, ConversationListActivity.class);
        conversationList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(conversationList);
    }
}
