/*
 * Builds outgoing chat messages through the SDK's factory methods and sends them, with the chat
 * type defaulting to one-to-one and an optional status callback attached. It also holds the one
 * incoming-message listener it has added, in a static field, so adding a new listener first
 * removes the previous one. HxHelper registers its event-posting listener through this class and
 * removes it through removeCurrentMsgListener on exit.
 */
package com.lw.a59wrong_s.hx;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

public class HxSendMsg {


    /**
     * A null message is ignored without any callback; a null chatType falls back to one-to-one
     * chat.
     */
    public static void sendMsg(EMMessage message, EMMessage.ChatType chatType,EMCallBack emCallBack) {
        if (message != null) {
            message.setChatType(chatType != null ? chatType : EMMessage.ChatType.Chat);
            if (emCallBack != null) {
                // When emCallBack is null, the message keeps whatever status callback it already
                // had.
                message.setMessageStatusCallback(emCallBack);
            }
            // Sending is asynchronous; the outcome is reported only through the status callback
            // set above.
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * 生成文本消息
     *
     * @param content
     * @param toChatUsername
     * @return
     */
    public static EMMessage getTxt(String content, String toChatUsername) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, toChatUsername);
        return emMessage;
    }

    /**
     * 生成图片消息
     *
     * @param imagePath
     * @param isOriginal
     * @param toChatUsername
     * @return
     */
    public static EMMessage getImg(String imagePath, boolean isOriginal, String toChatUsername) {
        EMMessage emMessage = EMMessage.createImageSendMessage(imagePath, isOriginal, toChatUsername);
        return emMessage;
    }

    /**
     * 生成语音消息
     *
     * @param filePath        文件存放路径
     * @param length          时长
     * @param toChatUsername
     * @return
     */
    public static EMMessage getAudio(String filePath, int length, String toChatUsername) {
        EMMessage emMessage = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        return emMessage;
    }

    /**
     * 生成位置消息
     *
     * @param latitude        纬度
     * @param longitude       经度
     * @param locationAddress 详细地址
     * @param toChatUsername
     * @return
     */
    public static EMMessage getLocationMsg(double latitude, double longitude, String locationAddress, String toChatUsername) {
        EMMessage emMessage = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        return emMessage;
    }

    /**
     * 生成文件消息
     *
     * @param filePath        文件路径
     * @param toChatUsername
     * @return
     */
    public static EMMessage getFileMsg(String filePath, String toChatUsername) {
        EMMessage emMessage = EMMessage.createFileSendMessage(filePath, toChatUsername);
        return emMessage;
    }

    /**
     * 生成Cmd（透传）消息
     *
     * @param action     行为
     * @param toUsername
     * @return
     */
    public static EMMessage getCMDMsg(String action, String toUsername) {
        // The command message is put together by hand: a CMD send message, the recipient set as
        // its receipt, then the action body. The chat type is set later by sendMsg.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setReceipt(toUsername);
        cmdMsg.addBody(cmdBody);
        return cmdMsg;
    }

    /**
     * The last listener added through addMsgListener, or null after removal; only this one can be
     * removed by removeCurrentMsgListener.
     */
    private static EMMessageListener currentListener;

    /**
     * 添加到消息接收回调中
     *
     * @param msgListener
     */
    public static void addMsgListener(EMMessageListener msgListener) {
        // Removing first ensures that at most one listener added through this class stays
        // registered.
        removeCurrentMsgListener();//先移除当前正在使用的监听
        currentListener = msgListener;
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * 移除指定监听
     *
     * @param msgListener
     */
    public static void removeMsgListener(EMMessageListener msgListener) {
        if (msgListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
        // The tracked listener is cleared whatever listener was passed, so afterwards
        // removeCurrentMsgListener has nothing to remove.
        currentListener = null;
    }

    /**
     * 移除当前正在使用的监听（当前监听存放在HxSendMsg的currentListener变量中）
     *
     */
    public static void removeCurrentMsgListener() {
        // With no tracked listener, this only sets the field to null again.
        removeMsgListener(currentListener);
    }
}
