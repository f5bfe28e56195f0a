// Stand-in for the Hyphenate chat SDK's HyphenateException (not served by any registry); written from the app's callers.
package com.hyphenate.exceptions;

/**
 * A failed synchronous call; the code is one of com.hyphenate.EMError.
 */
public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
