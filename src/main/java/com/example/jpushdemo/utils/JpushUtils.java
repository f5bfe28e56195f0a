package com.example.jpushdemo.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lw.a59wrong_s.service.autoudpate.MessageService;

import cn.jpush.android.api.JPushInterface;

/**
 * Thin wrapper over the push SDK used by the app.
 */
public class JpushUtils {

    public static void setDebugMode(boolean debugMode) {
        JPushInterface.setDebugMode(debugMode);
    }

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    /**
     * The device's push registration id, sent with the login. Never null: "" when the device is
     * not registered yet.
     */
    public static String getRegistrationID(Context context) {
        String id = JPushInterface.getRegistrationID(context);
        return id == null ? "" : id;
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * Lets the receiver hear pushed custom messages.
     */
    public static void regReceiver(Context context, MessageService messageService) {
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
        LocalBroadcastManager.getInstance(context).registerReceiver(messageService, filter);
    }
}
