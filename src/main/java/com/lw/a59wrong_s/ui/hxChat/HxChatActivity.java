/*
 * Runs a one-to-one chat screen on the Hyphenate SDK. onCreate works out the peer from the intent
 * extras, builds the media helpers and the view, marks the conversation read, preloads up to one
 * page of history and draws the cached messages. Text, image and voice sends arrive through the
 * view's listener callbacks and all go through sendMessage, which refreshes the list once right
 * away and again when the SDK reports the outcome. EventBus subscribers refresh the list on
 * message changes and close the screen on a login conflict. onStopRecord sets a cancel flag on the
 * recording listener before stopping, and the completion callback reads that flag.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.bean.Teacher;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.hx.HxConversation;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.hx.HxNotification;
import com.lw.a59wrong_s.hx.HxSendMsg;
import com.lw.a59wrong_s.model.CustomServiceModel;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.autoUpdate.PackageUtils;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.EMMessageEvent;
import com.lw.a59wrong_s.utils.eventbus.events.HxConnectedChangedEvent;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.json.JsonGetter;
import com.lw.a59wrong_s.utils.log.L;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:聊天界面
 */
public class HxChatActivity extends BaseActivity implements HxChatActivityView.HxChatActivityViewListener {

    private HxChatActivityView hxChatActivityView = null;
    private Teacher teacher;
    /**
     * Peer chat id. It is used for conversation lookups and as the recipient of every outgoing
     * message, and it is taken from the extra or else from the teacher id.
     */
    private String toUserName;//环信用户名
    private PhotoViewHelper photoViewHelper;
    private PicImgHelper picImgHelper;
    private RecorderHelper recorderHelper;

    /**
     * Either argument may be null, but onCreate finishes at once when the teacher is null and the
     * user name is empty.
     */
    public static void startSelf(Activity activity, Teacher teacher, String hxUesrName) {
        Intent intent = new Intent(activity, HxChatActivity.class);
        intent.putExtra("teacher", teacher);
        intent.putExtra("toUserName", hxUesrName);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early finish() below can run; onDestroy unregisters in both cases.
        EventBusHelper.reg(this);
        teacher = (Teacher) getIntent().getSerializableExtra("teacher");

        toUserName = getIntent().getStringExtra("toUserName");
        HxNotification.candelAllHXNotification();
        if (teacher == null && TextUtils.isEmpty(toUserName)) {
            //不能聊天
            T.t("不能聊天");
            finish();
        } else {
            // When both extras are present the user name wins. A teacher built here carries only
            // the name, so the title shows the chat id; with only a teacher, an id of 42 becomes
            // "42".
            if (!TextUtils.isEmpty(toUserName)) {
                //从通知那边过来
                if (teacher == null) {
                    teacher = new Teacher();
                    teacher.setTeacher_name(toUserName);
                }
            } else if (teacher != null) {
                toUserName = teacher.getTeacher_id() + "";
            }
            photoViewHelper = new PhotoViewHelper(this);
            picImgHelper = new PicImgHelper(this);
            // Recordings go to the temp directory, which onDestroy clears.
            recorderHelper = new RecorderHelper(FileUtils.getTempFileDir().getAbsolutePath());
            hxChatActivityView = new HxChatActivityView(this, photoViewHelper, picImgHelper, recorderHelper);
            setContentView(hxChatActivityView.getRootView());
            hxChatActivityView.setTitle(teacher.getTeacher_name());
            addEvent();
            // Order matters here: onConversationInit pulls history from the database into the SDK
            // cache, and setData then reads only that cache.
            onConversationInit();
            setData(true);
        }

    }

    private void addEvent() {
        hxChatActivityView.setHxChatActivityViewListener(this);
        hxChatActivityView.setOnClickAdapterItemView(new ChatAdapter.OnClickAdapterItemView() {
            @Override
            public void onCopyMessageContent(EMMessage emMessage) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, HxHelper.getMsgDesc(emMessage));
                clipboard.setPrimaryClip(clip);
                T.tOnCenter("复制成功");
            }

            @Override
            public void onReSendMessageContent(EMMessage emMessage) {
                // The same message object is passed back through sendMessage, so its extension
                // attribute is rebuilt before it is sent again.
                sendMessage(emMessage);
            }
        });
    }

    /**
     * Null is ignored. The trailing setData(true) shows the message as soon as it is handed to the
     * SDK. Both outcome callbacks post their refresh to the activity handler, so setData runs on
     * the handler's thread, not on the callback's thread; onProgress only logs.
     */
    private void sendMessage(EMMessage msg) {
        if (msg != null) {
            addMsgExt(msg);
            HxSendMsg.sendMsg(msg, EMMessage.ChatType.Chat, new EMCallBack() {
                @Override
                public void onSuccess() {
                    L.i("send msg:onSuccess");
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            setData(false);
                        }
                    });

                }

                @Override
                public void onError(int i, String s) {
                    L.i("send msg:onError:" + s);
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            setData(false);
                        }
                    });

                }

                @Override
                public void onProgress(int i, String s) {
                    L.i("send msg:onProgress:" + s);
                }
            });
            setData(true);
        }
    }

    /**
     * Skips null or empty values, so the key is left out instead of being sent empty.
     */
    private void addJobject(JsonGetter.JObject jObject, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            jObject.add(key, value);
        }
    }

    private void addMsgExt(EMMessage msg) {
        // Profile data is attached only when the recipient equals the customer-service user id;
        // messages to other peers go out unchanged.
        if (CustomServiceModel.getInstance().getUserId().equals(msg.getTo())) {
            //发送给自己的客服才加
            Student user = UserDao.getCurrentUser();
            JsonGetter.JObject jObject = JsonGetter.object();
            addJobject(jObject, "trueName", user.getReal_name());//真实姓名
            addJobject(jObject, "userNickname", user.getReal_name());//昵称
            addJobject(jObject, "avatarUrl", user.getPic_path());//头像路径
            String email = user.getEmail();
            // A phone-number access value is sent as phone, and the stored email is kept. Any
            // other access value fills in email only when the stored email is empty.
            if (SimpleTools.isPhoneNum(user.getAccess())) {
                addJobject(jObject, "phone", user.getAccess());//手机号
            } else if (TextUtils.isEmpty(email)) {
                email = user.getAccess();
            }
            addJobject(jObject, "email", email);//邮箱
            PackageInfo info = PackageUtils.queryPackageInfo(this);
            // The description combines the version name, version code, device model and a readable
            // API level; on SDK 23 the last part is "6.0".
            String description = String.format("Android 学生端 V%s 版本号%s 手机%s API %s", info.versionName,
                    info.versionCode, Build.MODEL, getAPIDesc(Build.VERSION.SDK_INT));
            addJobject(jObject, "description", description);//客户简介

            // Builds {"visitor":{...},"agentUsername":...}. The result is a Gson tree, so it is
            // serialised and re-parsed into an org.json JSONObject for setAttribute. If parsing
            // fails the message is sent without the attribute.
            JsonObject jobject = JsonGetter.object().add("visitor", jObject.get()).add("agentUsername"
                    , CustomServiceModel.getInstance().getAgentUsername()).get();

            try {
                L.i(jobject.toString());
                JSONObject jsonObject = new JSONObject(jobject.toString());
                msg.setAttribute("weichat", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps API levels 14 to 25 to release names and falls back to the bare number, so 26 gives
     * "26". The map is rebuilt on every call.
     */
    private String getAPIDesc(int api) {
        HashMap<Integer, String> map = new HashMap<Integer,
                String>();
        map.put(25, "7.1");
        map.put(24, "7.0");
        map.put(23, "6.0");
        map.put(22, "5.1");
        map.put(21, "5.0");
        map.put(20, "4.4w");
        map.put(19, "4.4");
        map.put(18, "4.3");
        map.put(17, "4.2");
        map.put(16, "4.1");
        map.put(15, "4.03/4.04");
        map.put(14, "4.0");
        String rel = map.get(api);

        if (TextUtils.isEmpty(rel)) {
            rel = api + "";
        }
        return rel;
    }


    /**
     * Page size for both the initial preload target and each load-more request.
     */
    private int pageSize = 15;

    /**
     * Runs the database read on a new thread and hands the result to the handler for the view
     * update. The view's getLastMessage gives the anchor; with no anchor a null id is passed. An
     * empty or null result is still passed to addData before the toast.
     */
    private void loadMoreData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //返回数据的最前面一条
                final EMMessage firstMsg = hxChatActivityView.getLastMessage();
                //加载旧数据
                final List<EMMessage> emMessages = HxConversation.loadMsgsFromDb(toUserName, firstMsg
                        == null ? null : firstMsg.getMsgId(), pageSize);
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hxChatActivityView.addData(emMessages, false, true, false);
                        if (emMessages == null || emMessages.isEmpty()) {
                            T.tOnTop("没有更多记录了~");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Tops up the cache to one page only when the database holds more messages than are cached.
     * For example, 5 cached out of 40 loads 10 messages older than the first cached one, for 15 in
     * total. An empty cache uses a null anchor.
     */
    protected void onConversationInit() {
        // 获取当前conversation对象
        EMConversation conversation = HxConversation.getConversation(toUserName);
        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();
        // 已加载的消息数比进入会话界面时期望显示的个数少，就多加载一些
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
        }
    }

    /**
     * Redraws from the SDK cache and marks the conversation read. Callers pass true when showing a
     * new send or a type-1 event, and false for send outcomes and other event types.
     */
    private void setData(boolean toBottom) {
        List<EMMessage> emMessages = HxConversation.getAllMsgsFromCache(toUserName);
        HxConversation.markAsRead(toUserName);
        if (emMessages != null && !emMessages.isEmpty()) {
            //获取最后一条消息，解析其中的头像信息
            checkMsgExtPhoto(emMessages.get(emMessages.size() - 1));
        }
        //更新头像
        hxChatActivityView.setPhoto(UserDao.getCurrentUser().getPic_path(), teacher.getPic_path());
        hxChatActivityView.addData(emMessages, true, false, toBottom);
    }

    private void checkMsgExtPhoto(EMMessage message) {
        String extCustomServicePhoto = null;
        if (message.ext() != null && message.ext().containsKey("weichat")) {
            try {
                JSONObject weichatObj = message.getJSONObjectAttribute("weichat");
                if (weichatObj != null) {
                    if (weichatObj.has("agent")) {
                        JSONObject agent = weichatObj.getJSONObject("agent");
                        extCustomServicePhoto = agent.getString("avatar");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(extCustomServicePhoto) && !"null".equals(extCustomServicePhoto)) {
            if (extCustomServicePhoto.startsWith("//")) {
                extCustomServicePhoto = "http:" + extCustomServicePhoto;
            }
            teacher.setPic_path(extCustomServicePhoto);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChanged(EMMessageEvent emMessageEvent) {
        EMMessage message;
        // A non-empty event list supplies its first element; otherwise the single message is used.
        if (emMessageEvent.getList() != null && !emMessageEvent.getList().isEmpty()) {
            message = (EMMessage) emMessageEvent.getList().get(0);
        } else {
            message = emMessageEvent.getEmMessage();
        }

        if (message != null) {
            // Passes messages from the peer and any message addressed to the current user.
            if (toUserName.equals(message.getFrom()) || message.getTo().equals(HxHelper.getCurrentUser())) {
                // Type 1 redraws with true, types 3 to 5 with false, and any other type is
                // ignored.
                switch (emMessageEvent.getMsgType()) {
                    case 1:
                        setData(true);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        setData(false);
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHxConnectedChanged(HxConnectedChangedEvent hxConnectedChangedEvent) {
        // Only conflicts close the screen; other connection changes are ignored.
        if (hxConnectedChangedEvent.isConflict()) {
            T.tOnTop("您的账号已在别处登录");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing temp files also removes recordings that were never sent.
        super.onDestroy();
        EventBusHelper.unReg(this);
        if (recorderHelper != null) {
            recorderHelper.release();
        }
        FileUtils.clearTempFile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picImgHelper is null when onCreate finished early, hence the check.
        if (picImgHelper != null) {
            picImgHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The photo viewer gets the key first; when it consumes one, the activity's default
        // handling such as back is skipped.
        if (photoViewHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(HxChatActivityView chatActivityView, CustomPullToRefreshListView refreshListView) {
        loadMoreData();
    }

    @Override
    public void onSendTxt(String txt) {
        // Text that is only whitespace trims to empty and is rejected with a toast; the input is
        // cleared only after a send.
        txt = txt.trim();
        if (TextUtils.isEmpty(txt)) {
            T.t("不能发送空消息");
        } else {
            sendMessage(HxSendMsg.getTxt(txt, toUserName));
            //清空内容
            hxChatActivityView.clearInput();
        }
    }

    @Override
    public void onSendImg(String localImgPath) {
        // A missing or nonexistent file is ignored without a message.
        if (!TextUtils.isEmpty(localImgPath) && new File(localImgPath).exists()) {
            sendMessage(HxSendMsg.getImg(localImgPath, false, toUserName));
        }
    }

    @Override
    public void onStartRecord() {
        // A fresh listener is installed for each recording, so its cancel flag starts false every
        // time.
        recorderHelper.startRecord();
        recorderHelper.setOnRecorderListener(new RecordToSendVoidListener() {
            @Override
            public void onRecordComplete(boolean isSucc, String outFile, String desc) {
                if (isSucc) {
                    // The cancel flag set by onStopRecord is checked first, so a cancelled clip is
                    // deleted whatever its length.
                    if (cancelCurrentMsg) {
                        FileUtils.deleteFile(outFile);
                    } else {
                        if (recorderHelper.getCurrentTimeLen() < 1000) {
                            //1s之内
                            T.t("时间太短,取消发送");
                            FileUtils.deleteFile(outFile);
                        } else {
                            //时长按秒向上取整
                            int timeLen = (int) Math.ceil(recorderHelper.getCurrentTimeLen() * 1.0 / 1000);
                            sendMessage(HxSendMsg.getAudio(outFile, timeLen, toUserName));
                        }
                    }
                } else {
                    // A failed recording is reported as cancelled and its file deleted.
                    T.t("录音取消~");
                    FileUtils.deleteFile(outFile);
                }
            }

            @Override
            public void onPlayComplete(boolean isSucc, String desc) {

            }
        });
    }

    @Override
    public void onStopRecord(boolean cancelCurrentMsg) {
        // The flag is set before stopRecord so the completion callback can see it; the instanceof
        // check skips listeners of other types.
        if (recorderHelper.getOnRecorderListener() instanceof RecordToSendVoidListener) {
            RecordToSendVoidListener listener = (RecordToSendVoidListener) recorderHelper.getOnRecorderListener();
            listener.cancelCurrentMsg = cancelCurrentMsg;
        }


        recorderHelper.stopRecord();
    }

    /**
     * An inner class that only adds the cancel flag, which onStopRecord writes and
     * onRecordComplete reads; each subclass supplies both callbacks.
     */
    public abstract class RecordToSendVoidListener implements RecorderHelper.OnRecordOrPlayListener {
        boolean cancelCurrentMsg;
    }


}
