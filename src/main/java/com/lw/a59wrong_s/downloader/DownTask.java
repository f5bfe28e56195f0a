/*
 * Runs HTTP GET downloads and tracks each one as a TaskInfo until it finishes or fails. One
 * BaseHttp instance is reconfigured for every request. Each request's anonymous callback is stored
 * in its TaskInfo, so callback events can be matched back to their task. A successful response is
 * written to a random temp file on a new thread. The task leaves the list when progress reaches
 * 100 or the request fails, and the listener hears about both.
 */
package com.lw.a59wrong_s.downloader;

import android.text.TextUtils;

import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.IHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DownTask {

    /**
     * Passed to saveFile when a response is written to disk.
     */
    private float progressStep = 5;
    private OnDownLoaderListener onDownLoaderListener;
    private BaseHttp downHttp = new BaseHttp();
    private ArrayList<TaskInfo> taskInfos = new ArrayList<>();

    public float getProgressStep() {
        return progressStep;
    }

    public void setProgressStep(float progressStep) {
        this.progressStep = progressStep;
    }

    public OnDownLoaderListener getOnDownLoaderListener() {
        return onDownLoaderListener;
    }

    public void setOnDownLoaderListener(OnDownLoaderListener onDownLoaderListener) {
        this.onDownLoaderListener = onDownLoaderListener;
    }

    /**
     * Returns null and starts nothing for an empty url. The TaskInfo is added to the list only
     * after request() returns.
     */
    public TaskInfo startDownLoad(String url, String customSuffix) {
        TaskInfo res = null;
        if (!TextUtils.isEmpty(url)) {
            String fileSuffix = computeSuffix(url, customSuffix);
            downHttp.setUrl(url);
            downHttp.setHttpMethod(BaseHttp.HTTPMETHOD_GET);
            downHttp.setHttpCallback(new IHttpCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // Inside the anonymous class, this is the callback object itself, and
                    // getTaskInfo matches it against the stored iHttpCallback.
                    DownTask.this.onSuccess(getTaskInfo(this));
                }

                @Override
                public void onFailure(Status status) {
                    DownTask.this.onFailure(status, getTaskInfo(this));
                }

                @Override
                public void onProgress(float progress, long speed, int type) {
                    DownTask.this.onProgress(progress, speed, type, getTaskInfo(this));
                }
            });
            BaseHttp.BaseHttpInternalCallback callback = downHttp.request();
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.url = url;
            taskInfo.suffix = fileSuffix;
            taskInfo.callback = callback;
            taskInfo.iHttpCallback = callback.getiHttpCallback();
            res = taskInfo;
            taskInfos.add(taskInfo);
        }
        return res;
    }

    /**
     * Only cancels the request; the TaskInfo stays listed until cancelAllRequestAndCallback clears
     * the list.
     */
    public void cancel(TaskInfo taskInfo) {
        if (taskInfo != null) {
            taskInfo.callback.cancel();
        }
    }

    public void cancelAllRequestAndCallback() {
        Iterator<TaskInfo> iterator = taskInfos.iterator();
        while (iterator.hasNext()) {
            cancel(iterator.next());
        }
        taskInfos.clear();
    }

    public boolean isDownLoadingUrl(String url) {
        boolean isDownLoading = false;
        Iterator<TaskInfo> iterator = taskInfos.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().url.equals(url)) {
                isDownLoading = true;
                break;
            }
        }
        return isDownLoading;
    }

    /**
     * Compares by equals against each task's iHttpCallback and returns null when no task matches.
     */
    private synchronized TaskInfo getTaskInfo(IHttpCallback callback) {
        TaskInfo target = null;
        Iterator<TaskInfo> iterator = taskInfos.iterator();
        while (iterator.hasNext()) {
            TaskInfo next = iterator.next();
            if (next.iHttpCallback.equals(callback)) {
                target = next;
                break;
            }
        }
        return target;
    }

    /**
     * Success does not remove the task. The file path is set before saving starts, and the task is
     * dropped later when progress reaches 100.
     */
    private void onSuccess(TaskInfo taskInfo) {
        if (taskInfo != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = FileUtils.getTempRandomFile(taskInfo.suffix);
                    taskInfo.filepath = file.getAbsolutePath();
                    downHttp.saveFile(file.getAbsolutePath(), taskInfo.callback.getResponse(), taskInfo.callback, progressStep);
                }
            }).start();
        }
    }

    private void onFailure(Status status, TaskInfo taskInfo) {
        if (taskInfo != null) {
            if (onDownLoaderListener != null) {
                onDownLoaderListener.onFailure(status, taskInfo);
            }
            onTaskOver(taskInfo);
        }
    }

    private void onProgress(float progress, final long speed, int type, final TaskInfo taskInfo) {
        if (taskInfo != null) {
            if (onDownLoaderListener != null) {
                onDownLoaderListener.onProgress(progress, speed, taskInfo);
            }
            // Reaching 100 ends the task here, so isDownLoadingUrl turns false for its url.
            if (progress >= 100) {
                onTaskOver(taskInfo);
            }
        }
    }

    private synchronized void onTaskOver(TaskInfo taskInfo) {
        taskInfos.remove(taskInfo);
    }

    private String computeSuffix(String url, String customSuffix) {
        String fileSuffix = null;
        if (TextUtils.isEmpty(customSuffix)) {
            int indexPoint = url.lastIndexOf(".");
            if (indexPoint > -1 && indexPoint > url.lastIndexOf("/") && indexPoint + 1 < url.length()) {
                fileSuffix = url.substring(url.lastIndexOf(".") + 1);
            }
        } else {
            fileSuffix = customSuffix;
        }
        if (TextUtils.isEmpty(fileSuffix)) {
            fileSuffix = "";
        }
        return fileSuffix;
    }

    public interface OnDownLoaderListener {
        void onFailure(Status status, TaskInfo taskInfo);

        void onProgress(float progress, long speed, TaskInfo taskInfo);
    }

    public static class TaskInfo {
        public String url;
        public String suffix;
        public String filepath;
        public BaseHttp.BaseHttpInternalCallback callback;
        public IHttpCallback iHttpCallback;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "url='" + url + '\'' +
                    ", suffix='" + suffix + '\'' +
                    ", callback=" + callback +
                    ", iHttpCallback=" + iHttpCallback +
                    '}';
        }
    }
}
