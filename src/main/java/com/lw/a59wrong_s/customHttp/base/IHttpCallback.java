/*
 * Listener that BaseHttp calls on the main thread for failure, parsed success and upload or
 * download progress.
 */
package com.lw.a59wrong_s.customHttp.base;

/**
 * 基础请求接口
 */
public interface IHttpCallback<T> {

    //默认的进度条回调类型,上传文件(下载文件)进度条
    public static final int PROGRESS_TYPE_UPLOAD = 0, PROGRESS_TYPE_DOWNLOAD = 1;

    void onFailure(Status status);

    void onSuccess(T t);

    /**
     * progress is a percent from 0 to 100, and contentLen is the total byte count.
     */
    void onProgress(float progress, long contentLen, int progressType);
}
