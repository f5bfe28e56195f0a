/*
 * Records microphone audio to files in a cache directory and plays back local files or remote
 * URLs, downloading URLs first. Recording and playback keep separate state: a non-null recorder
 * marks an active recording, while currentPlayStatus moves playback through initial, downloading,
 * preparing and playing stages back to stop. Each finish path, normal or failed, goes through the
 * private stopRecord or stopPlay overload, which releases the media object, resets state and then
 * reports to the OnRecordOrPlayListener. Download start and end are reported separately through
 * OnRecordDownLoadListener.
 */
package com.lw.a59wrong_s.utils.media;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.downloader.RecordDownLoadTaskManager;
import com.lw.a59wrong_s.utils.file.FileUtils;

import java.io.File;

public class RecorderHelper {
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    private String baseCacheFileDir;
    private String outputFilePath;
    private String playingSourceFileOrUrl;
    private Object tag;//可以是任意类型的参数..随便设置

    private long startTime = 0;
    /**
     * Length in milliseconds of the last finished recording, measured from startTime; it is set
     * even when that recording failed.
     */
    private int currentTimeLen = 0;

    /**
     * Only STOP is compared against to decide isPlaying; the other values just need to differ from
     * it and from each other.
     */
    private int PLAY_STATUS_DOWNLOADING = 3;
    private int PLAY_STATUS_PREPARE = 1;
    private int PLAY_STATUS_PLAYING = 2;
    private int PLAY_STATUS_INITIAL = 4;
    private int PLAY_STATUS_STOP = 0;
    private int currentPlayStatus = PLAY_STATUS_STOP;

    private RecordDownLoadTaskManager recordDownLoadTaskManager;
    private OnRecordDownLoadListener onRecordDownLoadListener;
    private OnRecordOrPlayListener onRecorderListener;

    public OnRecordDownLoadListener getOnRecordDownLoadListener() {
        return onRecordDownLoadListener;
    }

    public OnRecordOrPlayListener getOnRecorderListener() {
        return onRecorderListener;
    }

    public void setOnRecorderListener(OnRecordOrPlayListener onRecorderListener) {
        this.onRecorderListener = onRecorderListener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public RecorderHelper(String baseCacheFileDir) {
        this.baseCacheFileDir = baseCacheFileDir;
        this.recordDownLoadTaskManager = new RecordDownLoadTaskManager();
    }

    //开始录制
    public void startRecord() {
        // Calling startRecord while already recording is ignored, with no callback.
        if (mRecorder == null) {
            if (TextUtils.isEmpty(baseCacheFileDir)) {
                if (onRecorderListener != null)
                    onRecorderListener.onRecordComplete(false, null, "empty cacheFileDir!");
            } else {
                outputFilePath = getRandomFile(baseCacheFileDir).getAbsolutePath();
                try {
                    mRecorder = new MediaRecorder();
                    // Runtime recorder errors go through the same failure path as a setup
                    // exception: the recorder is released and success false is reported.
                    mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                        @Override
                        public void onError(MediaRecorder mr, int what, int extra) {
                            stopRecord(false, "onError--what:" + what + ",extra:" + extra);
                        }
                    });
                    // MediaRecorder needs this order: source, then output format, then file and
                    // encoder, then prepare before start; any other order throws
                    // IllegalStateException.
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    mRecorder.setOutputFile(outputFilePath);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mRecorder.prepare();
                    mRecorder.start();
                    startTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopRecord(false, e.getMessage());
                }
            }
        }
    }

    public void stopRecord() {
        stopRecord(true, "success");
    }

    /**
     * Does nothing unless a recorder exists, so repeated stops report only once.
     */
    private void stopRecord(boolean success, String msg) {
        if (mRecorder != null) {
            try {
                // The inner finally releases the recorder even when stop throws, as it does when
                // no data was captured; the outer catch keeps either failure from escaping.
                try {
                    mRecorder.stop();
                } finally {
                    mRecorder.release();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mRecorder = null;
            // A requested success is kept only if the output file exists and is non-empty; a
            // failure passed in is never turned into success.
            if (success) {//录音成功..进行确认
                if (TextUtils.isEmpty(outputFilePath)) {
                    success = false;
                } else {
                    File outFile = new File(outputFilePath);
                    if (outFile.exists() && outFile.length() > 0) {
                        success = true;
                    } else {
                        success = false;
                    }
                }
            }
            // On failure the path is cleared, so both getOutputFilePath and the callback give
            // null.
            outputFilePath = success ? outputFilePath : null;
            currentTimeLen = (int) (System.currentTimeMillis() - startTime);
            if (onRecorderListener != null)
                onRecorderListener.onRecordComplete(success, outputFilePath, msg);
        }
    }

    public int getCurrentTimeLen() {
        return currentTimeLen;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    /**
     * True in every stage other than stop, including downloading and preparing, so startPlay is
     * refused during those stages as well.
     */
    public boolean isPlaying() {
        return currentPlayStatus != PLAY_STATUS_STOP;
    }

    public String getPlayingSourceFileOrUrl() {
        return playingSourceFileOrUrl;
    }

    public void startPlay(final String sourceFileOrUrl) {
        if (!isPlaying()) {
            // The status leaves STOP before validation so that the stopPlay call for an empty
            // source passes its isPlaying check and the listener still hears the failure.
            currentPlayStatus = PLAY_STATUS_INITIAL;
            playingSourceFileOrUrl = sourceFileOrUrl;
            if (TextUtils.isEmpty(sourceFileOrUrl)) {
                stopPlay(false, "empty sourceFileOrUrl!");
            } else {
                // Any source starting with http, including https, is downloaded first; anything
                // else is treated as a local path.
                if (sourceFileOrUrl.startsWith("http")) {//url
                    currentPlayStatus = PLAY_STATUS_DOWNLOADING;
                    downLoadUrl(sourceFileOrUrl);
                } else {//文件地址
                    playRecordWithLocalFile(sourceFileOrUrl);
                }
            }
        }
    }

    /**
     * Preparation is asynchronous: the status stays PREPARE until onPrepared switches it to
     * PLAYING and starts playback.
     */
    private void playRecordWithLocalFile(String localFile) {
        currentPlayStatus = PLAY_STATUS_PREPARE;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlay(false, "播放错误~");
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay(true, "播放成功");
                }
            });
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    currentPlayStatus = PLAY_STATUS_PLAYING;
                    mp.start();
                }
            });
            mPlayer.setDataSource(localFile);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay(false, "exception:" + e.getMessage() + "!");
        }

    }

    /**
     * The download listener gets onStart before the request and onComplete after it; playback
     * success or failure still goes to the play listener.
     */
    private void downLoadUrl(String url) {
        if (onRecordDownLoadListener != null)
            onRecordDownLoadListener.onStart();
        recordDownLoadTaskManager.startDownLoad(url, null, new RecordDownLoadTaskManager.OnDownLoadOver() {
            @Override
            public void onSuccess(String url, String customSuffix, String filepath) {
                if (onRecordDownLoadListener != null)
                    onRecordDownLoadListener.onComplete(true, url, customSuffix);
                playRecordWithLocalFile(filepath);
            }

            @Override
            public void onFail(String url, String customSuffix, Status status) {
                if (onRecordDownLoadListener != null)
                    onRecordDownLoadListener.onComplete(false, url, customSuffix);
                stopPlay(false, status == null ? "下载出错" : status.getMsg());
            }
        });
    }

    public void stopPlay() {
        stopPlay(true, null);
    }

    /**
     * Stops playback and cancels all pending download requests and callbacks; it leaves an active
     * recording untouched.
     */
    public void release(){
        stopPlay();
        recordDownLoadTaskManager.cancelAllRequestAndCallback();
    }

    /**
     * Does nothing when already stopped, so the several finish paths report only once.
     */
    private void stopPlay(boolean success, String msg) {
        if (isPlaying()) {
            // Checked before the status is reset below, because after that the downloading stage
            // can no longer be detected.
            if (currentPlayStatus == PLAY_STATUS_DOWNLOADING) {
                recordDownLoadTaskManager.cancelCallback(playingSourceFileOrUrl);
            }
            currentPlayStatus = PLAY_STATUS_STOP;
            if (mPlayer != null) {
                if (mPlayer.isPlaying())
                    mPlayer.stop();
                mPlayer.release();
            }
            mPlayer = null;
            playingSourceFileOrUrl = null;
            // The listener runs after all state is cleared, so it can call startPlay again
            // straight away.
            if (onRecorderListener != null)
                onRecorderListener.onPlayComplete(success, msg);
        }
    }

    /**
     * Names the file after the current time in milliseconds; a clock value of 123456 gives
     * 123456.wav inside the cache directory.
     */
    private File getRandomFile(String baseCacheFileDir) {
        File file = new File(baseCacheFileDir);
        String randomName = System.currentTimeMillis() + ".wav";
        File randomFile = new File(file, randomName);
        FileUtils.createFile(randomFile, false);
        return randomFile;
    }

    public void setOnRecordDownLoadListener(OnRecordDownLoadListener onRecordDownLoadListener) {
        this.onRecordDownLoadListener = onRecordDownLoadListener;
    }

    public interface OnRecordDownLoadListener {
        void onStart();

        void onComplete(boolean success, String url, String customSuffix);
    }

    public interface OnRecordOrPlayListener {
        void onRecordComplete(boolean success, String outputFilePath, String msg);

        void onPlayComplete(boolean success, String msg);
    }
}
