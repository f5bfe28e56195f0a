/*
 * Playback control for one recording. Tapping the inner layout plays recordpath through a
 * RecorderHelper that other instances may share, animates a speaker icon during playback, and
 * shows a status text while the helper reports a download. isPlayRecord marks playback this view
 * started. Tapping again then stops it, while a tap here during another view's playback switches
 * to this one. Attaching, detaching or changing the path stops playback only when it belongs to
 * this view. A helper must be set through setRecorderHelper before taps do anything.
 */
package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.media.RecorderHelper;

public class RecordPlayView extends LinearLayout {

    @BindView(R.id.imgRecordPlayImg)
    ImageView imgRecordPlayImg;
    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;
    @BindView(R.id.tvPlayAudioStatus)
    TextView tvPlayAudioStatus;
    @BindView(R.id.layoutRecord)
    LinearLayout layoutRecord;

    /**
     * Value passed to startPlay; setting it first stops this view's own playback.
     */
    private String recordpath;
    private RecorderHelper recorderHelper;

    public RecordPlayView(Context context) {
        super(context);
        init(context, null);
    }

    public RecordPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化视图
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_record_play_view, this);
        ButterKnife.bind(this);
        addEvent();
    }

    public String getRecordpath() {
        return recordpath;
    }

    public void setRecordTime(int recordTime) {
        // Divides by 1000 as a double, so 2500 becomes 2.5, formats it through SimpleTools with
        // the argument 1, and appends a double-quote mark.
        tvRecordTime.setText(SimpleTools.formatNum(recordTime * 1.0 / 1000, 1) + "\"");
    }

    public void setRecordpath(String recordpath) {
        this.recordpath = recordpath;
        checkStopPlayRecord();
    }

    public RecorderHelper getRecorderHelper() {
        return recorderHelper;
    }

    public void setRecorderHelper(RecorderHelper recorderHelper) {
        this.recorderHelper = recorderHelper;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        layoutRecord.setOnLongClickListener(l);
    }

    private void addEvent() {
        layoutRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a helper or a path, T.t is called with the message and nothing plays.
                if (recorderHelper == null || TextUtils.isEmpty(recordpath)) {
                    T.t("播放失败`");
                    return;
                }
                // isPlaying can be true for another view's recording, and isPlayRecord tells the
                // two cases apart. A tap during this view's own playback stops it without
                // restarting.
                if (recorderHelper.isPlaying()) {//播放中
                    if (isPlayRecord) {//播放中且是当前录音,点击停止播放
                        recorderHelper.stopPlay();
                        return;
                    } else {//播放中且不是当前录音,播放新的录音
                        recorderHelper.stopPlay();
                    }
                }
                // Listeners are set on every tap, so the helper's callbacks reach the view that
                // started the latest playback.
                recorderHelper.setOnRecorderListener(new RecorderHelper.OnRecordOrPlayListener() {
                    @Override
                    public void onRecordComplete(boolean isSuccess, String outFilePath, String msg) {

                    }

                    @Override
                    public void onPlayComplete(boolean isSuccess, String msg) {
                        if (!isSuccess && !TextUtils.isEmpty(msg)) {
                            T.t(msg);
                        }
                        stopPlayImgRecord();
                        isPlayRecord = false;
                        tvPlayAudioStatus.setVisibility(INVISIBLE);
                    }
                });
                recorderHelper.setOnRecordDownLoadListener(new RecorderHelper.OnRecordDownLoadListener() {
                    @Override
                    public void onStart() {
                        tvPlayAudioStatus.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onComplete(boolean isSuccess, String url, String customSuffix) {
                        tvPlayAudioStatus.setVisibility(INVISIBLE);
                    }
                });
                //开始播放
                recorderHelper.startPlay(recordpath);
                startPlayImgRecord();
                isPlayRecord = true;
            }
        });
    }

    public void startPlayImgRecord() {
        // The icon is switched back to the animation resource first, because stopPlayImgRecord
        // leaves the static icon in place.
        imgRecordPlayImg.setImageResource(R.drawable.anim_sound_record_play);
        Drawable drawable = imgRecordPlayImg.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Stops the animation and rewinds it to frame 0, clears the image, then sets the static icon
     * on a later pass of the view's message queue.
     */
    public void stopPlayImgRecord() {
        Drawable drawable = imgRecordPlayImg.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).selectDrawable(0);
        }
        imgRecordPlayImg.setImageDrawable(null);
        imgRecordPlayImg.post(new Runnable() {
            @Override
            public void run() {
                imgRecordPlayImg.setImageResource(R.drawable.icon_record_play_3);
            }
        });
    }

    /**
     * Set true after this view calls startPlay and false in its onPlayComplete callback.
     */
    boolean isPlayRecord;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkStopPlayRecord();
    }

    /**
     * 若正在播放本控件的录音,停止播放
     */
    public void checkStopPlayRecord() {
        // Without the isPlayRecord check, a view leaving the window would also stop a recording
        // that another view is playing.
        if (recorderHelper != null && recorderHelper.isPlaying() && isPlayRecord) {
            recorderHelper.stopPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops this view's own playback, just as attaching does above.
        checkStopPlayRecord();
    }
}
