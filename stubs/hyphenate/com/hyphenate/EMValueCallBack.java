// Stand-in for the Hyphenate chat SDK's EMValueCallBack (not served by any registry); written from the app's callers.
package com.hyphenate;

/**
 * Outcome of an operation that gives a value.
 */
public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String message);
}
