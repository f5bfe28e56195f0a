/*
 * IHttpCallback that does nothing except pass a failure Status to HttpHelper.toast. Subclasses
 * override what they need.
 */
package com.lw.a59wrong_s.customHttp.base;

public class SimpleHttpCallback<T> implements IHttpCallback<T> {
    @Override
    public void onFailure(Status status) {
        HttpHelper.toast(status);
    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onProgress(float progress, long contentLen, int progressType) {

    }
}
