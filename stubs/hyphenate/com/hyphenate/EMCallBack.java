// Stand-in for the Hyphenate chat SDK's EMCallBack (not served by any registry); written from the app's callers.
package com.hyphenate;

/**
 * Outcome of an operation: exactly one of onSuccess / onError is called, onProgress any number
 * of times before it.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
