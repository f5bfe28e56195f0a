/*
 * Feeds received text messages to the chat client and reads back the notifications the app posts
 * for them: one counts unread messages from ordinary senders and the other counts messages from
 * the customer service sender. The test logs in, one batch arrives, and a conversation is marked
 * read before a second batch arrives.
 */
package com.lw.a59wrong_s.hx;

import android.app.NotificationManager;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HxUnreadTest extends AppTestBase {

    /** The notifications count unread teachers and customer service apart; a conversation read leaves the count. */
    @Test
    public void unreadCountsKeepTeachersAndCustomServiceApart() {
        // The nanoTime suffix gives each run a new user name, which is also used as the password.
        // The login callback ignores its outcome.
        String me = "unread-" + System.nanoTime();
        EMClient.getInstance().login(me, me, new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        // This batch has two messages from "201" and one from "kefu001", so the interaction count
        // reads 2 and the customer service count reads 1.
        arrive("201", "201", "kefu001");
        assertEquals("您有新的未读消息(互动2条未读消息~)", notification(R.id.hx_receive_new_msg));
        assertEquals("您有新的客服消息(客服1条未读消息~)", notification(R.id.hx_receive_new_customservice_msg));

        // Once "201" is read, its two messages leave the count, so the single message from "202"
        // makes it 1.
        HxConversation.markAsRead("201");
        arrive("202");
        assertEquals("您有新的未读消息(互动1条未读消息~)", notification(R.id.hx_receive_new_msg));
    }

    private static void arrive(String... froms) {
        List<EMMessage> messages = new ArrayList<>();
        for (String from : froms) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(from);
            message.addBody(new EMTextMessageBody("你好"));
            messages.add(message);
        }
        EMClient.getInstance().chatManager().receiveMessages(messages);
    }

    /**
     * Gets the content text of the notification posted under the given id through the shadow of
     * the notification manager.
     */
    private static String notification(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(nm).getNotification(id)).getContentText().toString();
    }
}
