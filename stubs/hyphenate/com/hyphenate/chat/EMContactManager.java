// Stand-in for the Hyphenate chat SDK's EMContactManager (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contacts of the logged-in user, kept in memory (no server, so no peer has to agree: adding or
 * accepting makes a contact at once). Callbacks and the listener run on the calling thread.
 * The "aysnc" spellings are those the app calls.
 */
public class EMContactManager {

    private final EMClient client;
    private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
    private EMContactListener contactListener;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private synchronized Set<String> contacts() {
        String owner = client.getStoreOwner();
        Set<String> set = contacts.get(owner);
        if (set == null) {
            set = new LinkedHashSet<String>();
            contacts.put(owner, set);
        }
        return set;
    }

    public void aysncGetAllContactsFromServer(EMValueCallBack<List<String>> callBack) {
        List<String> names;
        synchronized (this) {
            names = new ArrayList<String>(contacts());
        }
        callBack.onSuccess(names);
    }

    public void aysncAddContact(String username, String reason, EMCallBack callBack) {
        add(username);
        callBack.onSuccess();
    }

    public void aysncDeleteContact(String username, EMCallBack callBack) {
        boolean removed;
        EMContactListener listener;
        synchronized (this) {
            removed = contacts().remove(username);
            listener = contactListener;
        }
        if (removed && listener != null) {
            listener.onContactDeleted(username);
        }
        callBack.onSuccess();
    }

    public void asyncAcceptInvitation(String username, EMCallBack callBack) {
        add(username);
        callBack.onSuccess();
    }

    public void asyncDeclineInvitation(String username, EMCallBack callBack) {
        callBack.onSuccess();
    }

    public synchronized void setContactListener(EMContactListener contactListener) {
        this.contactListener = contactListener;
    }

    private void add(String username) {
        boolean added;
        EMContactListener listener;
        synchronized (this) {
            added = contacts().add(username);
            listener = contactListener;
        }
        if (added && listener != null) {
            listener.onContactAdded(username);
        }
    }
}
