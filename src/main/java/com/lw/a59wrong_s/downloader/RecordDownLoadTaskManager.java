/*
 * Wraps DownTask so that several listeners can wait on one url, and remembers the file each
 * finished url was saved to. A repeat request for a url whose saved file still exists is answered
 * at once without downloading. Listeners for a url are told of success or failure once, then
 * dropped together. The success cache survives cancelAllRequestAndCallback.
 */
package com.lw.a59wrong_s.downloader;

import com.lw.a59wrong_s.customHttp.base.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RecordDownLoadTaskManager {
    private HashMap<String, ArrayList<OnDownLoadOver>> allObservals;//相同url可以增加监听
    /**
     * Maps each url to the path of its downloaded file, filled when progress reports exactly 100.
     */
    private HashMap<String, String> successedUrlAndFile;
    private DownTask downTask;

    public RecordDownLoadTaskManager() {
        this.allObservals = new HashMap<>();
        this.successedUrlAndFile = new HashMap<>();
        downTask = new DownTask();
        downTask.setOnDownLoaderListener(new DownTask.OnDownLoaderListener() {

            @Override
            public void onFailure(Status status, DownTask.TaskInfo taskInfo) {
                ArrayList<OnDownLoadOver> allTheUrlObservals = allObservals.get(taskInfo.url);
                if (allTheUrlObservals != null && !allTheUrlObservals.isEmpty()) {
                    Iterator<OnDownLoadOver> iterator = allTheUrlObservals.iterator();
                    while (iterator.hasNext()) {
                        OnDownLoadOver onDownLoadOver = iterator.next();
                        onDownLoadOver.onFail(taskInfo.url, taskInfo.suffix, status);
                    }
                }
                // The listener list is removed even when empty, so later listeners for this url
                // need a new startDownLoad.
                allObservals.remove(taskInfo.url);
            }

            @Override
            public void onProgress(float progress, long speed, DownTask.TaskInfo taskInfo) {
                if (progress == 100) {
                    ArrayList<OnDownLoadOver> allTheUrlObservals = allObservals.get(taskInfo.url);
                    if (allTheUrlObservals != null && !allTheUrlObservals.isEmpty()) {
                        Iterator<OnDownLoadOver> iterator = allTheUrlObservals.iterator();
                        while (iterator.hasNext()) {
                            OnDownLoadOver onDownLoadOver = iterator.next();
                            onDownLoadOver.onSuccess(taskInfo.url, taskInfo.suffix, taskInfo.filepath);
                        }
                    }
                    // The file path is cached even when no listeners remain, such as after
                    // cancelCallback(key).
                    allObservals.remove(taskInfo.url);
                    successedUrlAndFile.put(taskInfo.url, taskInfo.filepath);
                }
            }

        });
    }

    /**
     * The download always takes its suffix from the url because null is passed. customSuffix only
     * goes to the listener on a cache hit. A cached path whose file is gone is forgotten, and the
     * url is fetched again.
     */
    public void startDownLoad(String url, String customSuffix, OnDownLoadOver onDownLoadOver) {
        if (allObservals.get(url) == null) {
            allObservals.put(url, new ArrayList<OnDownLoadOver>());
        }

        if (successedUrlAndFile.get(url) != null) {
            File file = new File(successedUrlAndFile.get(url));
            if (file.exists()) {
                if (onDownLoadOver != null) {
                    onDownLoadOver.onSuccess(url, customSuffix, successedUrlAndFile.get(url));
                }
                return;
            } else {
                successedUrlAndFile.remove(url);
            }
        }

        // A url already in flight only gains the listener, so one request serves all of them.
        if (isDownLoadingUrl(url)) {
            if (onDownLoadOver != null) {
                allObservals.get(url).add(onDownLoadOver);
            }
        } else {
            if (onDownLoadOver != null) {
                allObservals.get(url).add(onDownLoadOver);
            }
            downTask.startDownLoad(url, null);
        }

    }

    public boolean isDownLoadingUrl(String url) {
        return downTask.isDownLoadingUrl(url);
    }

    public void cancelAllRequestAndCallback() {
        downTask.cancelAllRequestAndCallback();
        allObservals.clear();
    }

    /**
     * Removes the listener from the first url list that holds it and stops there.
     */
    public void cancelCallback(OnDownLoadOver onDownLoadOver) {
        Iterator<String> iterator = allObservals.keySet().iterator();
        while (iterator.hasNext()) {
            ArrayList<OnDownLoadOver> onDownLoadOvers = allObservals.get(iterator.next());
            if (onDownLoadOvers.contains(onDownLoadOver)) {
                onDownLoadOvers.remove(onDownLoadOver);
                break;
            }
        }
    }

    /**
     * Drops every listener for the url but leaves its download running.
     */
    public void cancelCallback(String key) {
        allObservals.remove(key);
    }

    public static class RecordDownLoadTaskInfo {
        String recordID;
    }

    public interface OnDownLoadOver {
        void onSuccess(String url, String fileSuffix, String filepath);

        void onFail(String url, String fileSuffix, Status status);
    }

}
