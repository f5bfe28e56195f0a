package com.lw.a59wrong_s.service.autoudpate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lw.a59wrong_s.utils.eventbus.events.MessageChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the pushed messages (registered through JpushUtils.regReceiver). A new message means
 * there is something unread: the message list reloads and the Mine tab shows its dot.
 */
public class MessageService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new MessageChangeEvent(MessageChangeEvent.UNREAD));
    }
}
