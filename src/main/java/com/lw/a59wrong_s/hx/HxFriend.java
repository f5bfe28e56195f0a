/*
 * Thin static wrappers that pass contact operations (fetch the list, add, delete, accept or
 * decline an invitation, set the contact listener) straight to the SDK's contact manager. Each
 * call is asynchronous, so results come back only through the callback passed in. The class keeps
 * no state of its own.
 */
package com.lw.a59wrong_s.hx;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;

import java.util.List;

public class HxFriend {

    /**
     * 获取好友列表，callBack回调中给的是username
     * @param callBack
     */
    public static void getAllContacts(EMValueCallBack<List<String>> callBack) {
        // Returns immediately; the user names arrive later in callBack, so callers must not expect
        // the list when this method returns.
        EMClient.getInstance().contactManager().aysncGetAllContactsFromServer(callBack);
    }


    /**
     * 添加好友
     * @param toAddUsername  username
     * @param reason 原因
     * @param emCallBack 回调
     */
    public static void addContack(String toAddUsername,String reason,EMCallBack emCallBack){
        // The reason string travels with the request to the other user; the outcome arrives only
        // through emCallBack.
        EMClient.getInstance().contactManager().aysncAddContact(toAddUsername, reason, emCallBack);
    }

    /**
     * 删除好友
     * @param toAddUsername
     * @param emCallBack
     */
    public static void deleteContack(String toAddUsername,EMCallBack emCallBack) {
        EMClient.getInstance().contactManager().aysncDeleteContact(toAddUsername, emCallBack);
    }

    /**
     * 同意对方的加好友邀请
     * @param username
     * @param emcallback
     */
    public static void acceptInvitation(String username, EMCallBack emcallback) {
        // Accepting and declining both take the requester's user name, as delivered to the contact
        // listener registered below.
        EMClient.getInstance().contactManager().asyncAcceptInvitation(username, emcallback);
    }

    /**
     * 拒绝好友请求
     * @param username 用户名
     * @param emcallback
     */
    public static void declineInvitation(String username, EMCallBack emcallback) {
        EMClient.getInstance().contactManager().asyncDeclineInvitation(username, emcallback);
    }

    /**
     * The listener goes straight to the contact manager's setter; HxFriend keeps no reference to
     * it, so callers must hold it themselves to swap it later.
     */
    public static void setContactListener(EMContactListener emContactListener) {
        EMClient.getInstance().contactManager().setContactListener(emContactListener);
    }
}
