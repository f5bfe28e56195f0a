// Stand-in for the Hyphenate chat SDK's EMMessage (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One chat message: type, direction, status, sender and receiver, a body and extension
 * attributes. A message made by a create...SendMessage factory is sent through
 * EMChatManager.sendMessage; one made by createReceiveMessage is handed to
 * EMChatManager.receiveMessages to play an arriving message.
 */
public class EMMessage {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    /** CREATE until sent or received, INPROGRESS while sending, then SUCCESS or FAIL. */
    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    private static final AtomicLong idCounter = new AtomicLong();

    private final String msgId;
    private final Type type;
    private final Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private long msgTime;
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> ext = new HashMap<String, Object>();
    private EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
        this.msgId = msgTime + "-" + idCounter.incrementAndGet();
    }

    /** A message to send; from is the logged-in user (set again when sent, if empty now). */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /**
     * A message as it arrives: to is the logged-in user; the caller sets from and the body, then
     * hands it to EMChatManager.receiveMessages.
     */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        String currentUser = EMClient.getInstance().getCurrentUser();
        message.to = currentUser == null ? "" : currentUser;
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        EMMessage message = createSendMessage(Type.IMAGE);
        message.to = to;
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        body.setSendOriginalImage(sendOriginalImage);
        message.body = body;
        return message;
    }

    /** length is in seconds. */
    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        EMMessage message = createSendMessage(Type.VOICE);
        message.to = to;
        message.body = new EMVoiceMessageBody(new File(filePath), length);
        return message;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        EMMessage message = createSendMessage(Type.LOCATION);
        message.to = to;
        message.body = new EMLocationMessageBody(address, latitude, longitude);
        return message;
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        EMMessage message = createSendMessage(Type.FILE);
        message.to = to;
        message.body = new EMNormalFileMessageBody(new File(filePath));
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** Sets the receiver (to). */
    public void setReceipt(String to) {
        this.to = to;
    }

    /** The peer: the receiver of a sent message, the sender of an arriving one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** Messages are kept in time order; an arriving message may carry the time it was sent. */
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setAttribute(String key, JSONObject value) {
        ext.put(key, value);
    }

    /** The JSON object kept under key (or JSON text kept there); throws when there is none. */
    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = ext.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " is not a JSON object");
            }
        }
        throw new HyphenateException(EMError.GENERAL_ERROR, "no JSON object attribute " + key);
    }

    /** Called by EMChatManager when sending ends. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }
}
