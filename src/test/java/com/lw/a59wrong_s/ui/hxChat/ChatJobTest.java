/*
 * Drives the app's chat screens end to end under Robolectric. Each test logs in a student, pushes
 * incoming messages in through the chat client's chatManager, and then checks the notifications,
 * the conversation list, the chat rows and what sent messages carry. Activities are taken in the
 * order the app starts them, using next or nextController. After a click the main looper is
 * drained, so work the click posted has run before the test asserts. The static helpers at the end
 * walk view trees: texts flattens every adapter row into its visible strings, shown finds a
 * displayed TextView by exact text, ids lists a layout's view ids so a row can be compared with a
 * reference layout, and tapRow climbs from a view to its list row and clicks it.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.hx.HxConversation;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.bucket.CropActivity;
import com.lw.a59wrong_s.utils.bucket.TakeAndPicImgActivity;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Chat with teachers (find tab) and with customer service (mine tab), and how the chat shows its rows. */
public class ChatJobTest extends AppTestBase {

    @Test
    public void chatWithATeacherFromTheFindTab() throws Exception {
        final JsonObject me = newStudent();
        // The assertion after the conversation list loads reads this same object and expects
        // im_flg to be 1, so the test relies on the server updating the stored student in place.
        me.addProperty("im_flg", 0); // registered in the app, not yet in chat
        JsonObject link = new JsonObject();
        link.addProperty("student_id", me.get("user_id").getAsInt());
        link.addProperty("teacher_id", 201);
        // Links the student to teacher 201, who sends every message in this test and is later
        // tapped in the contacts list.
        server.store.table("student_teachers").add(link);

        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");
        // Logging in to the app also signs the chat client in, with the user_id as the chat user
        // name.
        assertEquals(me.get("user_id").getAsString(), EMClient.getInstance().getCurrentUser());

        // the teacher writes 16 lines while the student is on the home screen
        List<EMMessage> lines = new ArrayList<>();
        // Builds 16 lines numbered 1 to 16, and the notification below must count all 16 as
        // unread.
        for (int i = 1; i <= 16; i++) {
            lines.add(message("201", "第" + i + "题"));
        }
        EMClient.getInstance().chatManager().receiveMessages(lines);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(R.id.hx_receive_new_msg);
        assertEquals("您有新的未读消息(互动16条未读消息~)", shadowOf(n).getContentText());

        click(home, R.id.layoutFaxian);
        // The tab click posts its fragment switch, so the looper is drained before the find tab's
        // entry can be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.fragment_find_ll_interacyion);
        ActivityController<ConversationListActivity> listScreen = nextController(ConversationListActivity.class);
        final ConversationListActivity list = listScreen.get();
        // The conversation list loads asynchronously, so the test polls until the newest line
        // appears.
        waitUntil("the recent conversation", () -> shown(list, "第16题") != null);
        assertEquals(1, me.get("im_flg").getAsInt()); // the chat user was registered on the server
        assertNotNull(shown(list, "王老师"));
        // An exact-text match on "16" finds the unread badge and not "第16题", because shown
        // compares the whole text.
        assertNotNull(shown(list, "16"));
        click(list, R.id.layoutContact);
        waitUntil("the teacher among the contacts", () -> shown(list, "初中  数学") != null);
        tapRow(shown(list, "初中  数学"));

        ActivityController<HxChatActivity> chatScreen = nextController(HxChatActivity.class);
        HxChatActivity chat = chatScreen.get();
        ListView rows = ((CustomPullToRefreshListView) chat.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Opening the chat marks the teacher's conversation read.
        assertEquals(0, HxConversation.getUnreadCount("201"));
        List<String> texts = texts(rows);
        // The first page stops short of the oldest line, which only arrives through the
        // pull-to-refresh that follows.
        assertTrue(texts.contains("第2题") && texts.contains("第16题") && !texts.contains("第1题"));
        ((CustomPullToRefreshListView) chat.findViewById(R.id.pullToRefreshListView)).setRefreshing();
        waitUntil("the oldest line", () -> texts(rows).contains("第1题"));

        // text
        type(chat, R.id.etTxtMsg, "好的,老师");
        click(chat, R.id.tvSend);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rows).contains("好的,老师"));

        // a picture from the gallery, cropped
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(chat, R.id.imgChoose);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(TakeAndPicImgActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture());
        // Mimics the picker's reply: its result code plus a "data" extra holding a list of picture
        // paths.
        shadowOf(chat).receiveResult(pick.intent, TakeAndPicImgActivity.RESULTCODE_GET_IMG, new Intent().putExtra("data", picked));
        final CropActivity crop = next(CropActivity.class);
        // The screen refuses "完成" until its picture has loaded (in the background).
        waitUntil("the picture to crop", () -> ((android.widget.ImageView) crop.findViewById(R.id.magicImageView)).getDrawable() != null);
        click(crop, R.id.btnRight);
        waitUntil("the crop to finish", crop::isFinishing);
        // Robolectric does not hand results back by itself, so the crop screen's result is
        // delivered to the chat by hand.
        shadowOf(chat).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EMMessage.Type.IMAGE, HxConversation.getConversation("201").getLastMessage().getType());
        assertNotNull(lastRow(rows).findViewById(R.id.img));

        // a voice message of about two seconds
        click(chat, R.id.imgRecord);
        shadowOf(Looper.getMainLooper()).idle();
        View talk = chat.findViewById(R.id.btnStartRecord);
        touch(talk, MotionEvent.ACTION_DOWN);
        // Pressing the button has created a .wav file in the temp directory, and recorded[0] fails
        // if there is none. The test fills that file with 2048 zero bytes so there is something to
        // send.
        File[] recorded = FileUtils.getTempFileDir().listFiles((d, name) -> name.endsWith(".wav"));
        try (FileOutputStream out = new FileOutputStream(recorded[0])) {
            out.write(new byte[2048]); // what the microphone records
        }
        // The button is held for a little over 1.2 s of real time, and the row must then show 2.0
        // seconds.
        Thread.sleep(1200);
        touch(talk, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.0\"", ((TextView) lastRow(rows).findViewById(R.id.tvRecordTime)).getText().toString());

        // the teacher answers in the open conversation
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message("201", "不客气")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rows).contains("不客气"));
        // A message that arrives while its conversation is open is read at once, so the unread
        // count stays 0.
        assertEquals(0, HxConversation.getUnreadCount("201"));

        // back in the list, a new line is counted unread
        click(chat, R.id.imgBack);
        // The chat screen is destroyed before the next line arrives, so no open conversation
        // consumes it and it is counted unread.
        chatScreen.pause().stop().destroy();
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message("201", "明天见")));
        shadowOf(Looper.getMainLooper()).idle();
        click(list, R.id.layoutChat);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(list, "明天见"));
        // The badge of the single new line.
        assertNotNull(shown(list, "1"));
        listScreen.pause().stop().destroy();
    }

    @Test
    public void tappingTheNotificationOpensTheConversations() throws Exception {
        logIn(newStudent().get("mobile").getAsString(), "123456");
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(message("201", "第1题"), message("201", "第2题")));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's content intent acts as the user tapping it.
        shadowOf(nm).getNotification(R.id.hx_receive_new_msg).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<ConversationListActivity> listScreen = nextController(ConversationListActivity.class);
        ConversationListActivity list = listScreen.get();
        waitUntil("the conversation", () -> shown(list, "第2题") != null);
        assertNotNull(shown(list, "2"));
        listScreen.pause().stop().destroy();
    }

    @Test
    public void customServiceFromTheMineTab() throws Exception {
        JsonObject me = newStudent();
        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");
        // the chat session has since been taken by another account
        EMClient.getInstance().login("someone-else", "x", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });

        click(home, R.id.layoutMine);
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.layoutCustomService);
        ActivityController<HxChatActivity> chatScreen = nextController(HxChatActivity.class);
        HxChatActivity chat = chatScreen.get();
        assertEquals(me.get("user_id").getAsString(), EMClient.getInstance().getCurrentUser());
        assertNotNull(shown(chat, "59客服"));
        type(chat, R.id.etTxtMsg, "怎么绑定账号?");
        click(chat, R.id.tvSend);
        // Customer service is the conversation with "kefu001".
        EMMessage asked = HxConversation.getConversation("kefu001").getLastMessage();
        assertEquals("怎么绑定账号?", ((EMTextMessageBody) asked.getBody()).getMessage());
        // The sent message carries a "weichat" attribute whose "visitor" object copies the
        // student's real name and mobile.
        JSONObject visitor = asked.getJSONObjectAttribute("weichat").getJSONObject("visitor");
        assertEquals(me.get("real_name").getAsString(), visitor.getString("trueName"));
        assertEquals(me.get("mobile").getAsString(), visitor.getString("phone"));

        // the answer comes while the student is back on the mine tab
        click(chat, R.id.imgBack);
        // The chat is destroyed so the reply arrives with no conversation open and counts as
        // unread on the home screen.
        chatScreen.pause().stop().destroy();
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(message("kefu001", "在我的-绑定里")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) home.findViewById(R.id.circleNumberView)).getText().toString());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("您有新的客服消息(客服1条未读消息~)", shadowOf(shadowOf(nm).getNotification(R.id.hx_receive_new_customservice_msg)).getContentText());
    }

    /** Received rows are laid out by adapter_chat_*_receive, sent ones by adapter_chat_*_send (with their status). */
    @Test
    public void rowsAreLaidOutBySideAndType() throws Exception {
        logIn(newStudent().get("mobile").getAsString(), "123456");
        String peer = "203";
        EMMessage text = message(peer, "看这张图");
        // The message helper makes only text messages, so the received picture is built by hand
        // with the test JPEG as its body.
        EMMessage picture = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
        picture.setFrom(peer);
        picture.addBody(new EMImageMessageBody(new File(picture())));
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(text, picture));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("收到", peer));
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createVoiceSendMessage(picture(), 3, peer));
        // Logging out before the location send makes that send fail, which gives the last row its
        // failed status.
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createLocationSendMessage(39.9, 116.3, "中关村", peer)); // fails: logged out

        ActivityController<HxChatActivity> chatScreen = Robolectric.buildActivity(HxChatActivity.class, new Intent().putExtra("toUserName", peer)).setup();
        HxChatActivity chat = chatScreen.get();
        ListView rows = ((CustomPullToRefreshListView) chat.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Expected layouts for the five messages in order: the two received ones, then the three
        // sent. The failed location message is laid out with the text send layout.
        int[] layouts = {R.layout.adapter_chat_txt_receive, R.layout.adapter_chat_img_receive,
                R.layout.adapter_chat_txt_send, R.layout.adapter_chat_record_send, R.layout.adapter_chat_txt_send};
        // Only the last five rows are compared, so any earlier rows in the adapter are skipped.
        int first = rows.getAdapter().getCount() - layouts.length;
        for (int i = 0; i < layouts.length; i++) {
            View row = rows.getAdapter().getView(first + i, null, rows);
            // Each row is compared with a freshly inflated reference layout by its sequence of
            // view ids, not by view identity.
            assertEquals("row " + i, ids(chat.getLayoutInflater().inflate(layouts[i], null)), ids(row));
        }
        // Position first + 4 is the failed location message.
        View failed = rows.getAdapter().getView(first + 4, null, rows);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tvStatus).getVisibility());
        assertEquals("失败!", ((TextView) failed.findViewById(R.id.tvStatus)).getText().toString());
        chatScreen.pause().stop().destroy();
    }

    /** The ids of the row's views, in order. */
    static List<Integer> ids(View view) {
        List<Integer> ids = new ArrayList<>();
        // Views without an id add nothing, but their children are still walked.
        if (view.getId() != View.NO_ID) {
            ids.add(view.getId());
        }
        // A RecordPlayView counts only by its own id, because its inner views are never descended
        // into.
        if (view instanceof ViewGroup && !(view instanceof com.lw.a59wrong_s.widget.RecordPlayView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ids.addAll(ids(((ViewGroup) view).getChildAt(i)));
            }
        }
        return ids;
    }

    static EMMessage message(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(text));
        return message;
    }

    static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Writes a black 300x200 JPEG to the same cache path on every call, so later calls
        // overwrite the earlier file. The voice message in rowsAreLaidOutBySideAndType reuses this
        // path.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // downTime equals eventTime, so each call starts a fresh gesture at the view's centre. The
        // event is recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static View lastRow(ListView list) {
        // Builds the last adapter row fresh, which is the newest message.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The texts of every row of the list, as they are shown when scrolled to. */
    static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only a visible TextView adds its text. Button and other TextView subclasses count too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the list row that holds the view. */
    static void tapRow(View inRow) {
        View row = inRow;
        // Climbs parent by parent until the view's parent is the ListView, so row ends up as the
        // list's direct child.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The row's adapter position is taken from the list itself, and its item id is what the
        // click reports.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The shown view whose text is the given one, or null. */
    static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    static View shown(View view, String text) {
        // isShown also needs every ancestor to be visible. The match is on the whole text, and the
        // first hit in depth-first order wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
