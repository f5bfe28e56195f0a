// Stand-in for the Hyphenate chat SDK's EMError (not served by any registry); written from the app's callers.
package com.hyphenate;

/**
 * Error codes given to callbacks, listeners and HyphenateException. The values are this
 * stand-in's own.
 */
public class EMError {

    /** No error: a disconnection after a normal logout. */
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    /** An operation that needs a logged-in user was called without one. */
    public static final int USER_NOT_LOGIN = 3;
    public static final int USER_ALREADY_EXIST = 4;
    public static final int USER_AUTHENTICATION_FAILED = 5;
    public static final int USER_ILLEGAL_ARGUMENT = 6;
    /** The same account logged in on another device (a "conflict"). */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 7;
}
