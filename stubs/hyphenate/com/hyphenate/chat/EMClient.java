// Stand-in for the Hyphenate chat SDK's EMClient (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Entry of the chat client, one per process. Login state lives here: login succeeds for any
 * non-empty user name and password, keeps the user and counts as connected until logout.
 * Callbacks and connection listeners are called on the calling thread before the call returns.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private Context context;
    private EMOptions options;
    private boolean debugMode;
    private String currentUser;
    /** The last user who logged in; whose conversations are shown while nobody is logged in. */
    private String lastUser;
    private final Set<String> accounts = new HashSet<String>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Registers an account; the server that would hold accounts is not rebuilt, so it is kept here. */
    public synchronized void createAccount(String userName, String password) throws HyphenateException {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "illegal user name or password");
        }
        if (!accounts.add(userName)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
        }
    }

    /**
     * Logs in: with a user name and a password the user becomes current and connected, the
     * connection listeners get onConnected and the callback onSuccess; otherwise the callback
     * gets onError (USER_ILLEGAL_ARGUMENT without a name, USER_AUTHENTICATION_FAILED without a
     * password).
     */
    public void login(String userName, String password, EMCallBack callBack) {
        if (userName == null || userName.isEmpty()) {
            callBack.onError(EMError.USER_ILLEGAL_ARGUMENT, "user name is empty");
            return;
        }
        if (password == null || password.isEmpty()) {
            callBack.onError(EMError.USER_AUTHENTICATION_FAILED, "password is empty");
            return;
        }
        synchronized (this) {
            currentUser = userName;
            lastUser = userName;
        }
        for (EMConnectionListener listener : listeners()) {
            listener.onConnected();
        }
        callBack.onSuccess();
    }

    /**
     * Logs out: no user is current any more, the connection listeners get
     * onDisconnected(EM_NO_ERROR) (only if someone was logged in) and the callback onSuccess.
     */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        boolean wasLoggedIn;
        synchronized (this) {
            wasLoggedIn = currentUser != null;
            currentUser = null;
        }
        if (wasLoggedIn) {
            for (EMConnectionListener listener : listeners()) {
                listener.onDisconnected(EMError.EM_NO_ERROR);
            }
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /** Accepts the logged-in user's nickname (nothing here shows it); false when nobody is logged in. */
    public synchronized boolean updateCurrentUserNick(String nickname) {
        if (currentUser == null) {
            return false;
        }
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    private synchronized List<EMConnectionListener> listeners() {
        return new ArrayList<EMConnectionListener>(connectionListeners);
    }

    /** Whose conversations and contacts are in use: the current user, else the last one, else "". */
    synchronized String getStoreOwner() {
        return currentUser != null ? currentUser : (lastUser != null ? lastUser : "");
    }
}
