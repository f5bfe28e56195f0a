/*
 * Overlay shown while recording. It plays its image's frame animation, counts elapsed seconds in a
 * text view, and switches a prompt between its normal and cancel states. show resets the counter
 * and posts a one-second Runnable that keeps reposting itself on this view. dismiss hides the
 * view, removes that Runnable and stops the animation, so each show needs a matching dismiss to
 * stop the ticking.
 */
package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;

public class RecordAnimView extends RelativeLayout {

    @BindView(R.id.imgRecordAnim)
    ImageView imgRecordAnim;
    @BindView(R.id.tvTimeLeft)
    TextView tvTimeLeft;
    @BindView(R.id.tvCancelRecordPrompt)
    TextView tvCancelRecordPrompt;

    private int currentSeconds;
    /**
     * Reposts itself after each tick, so it runs once a second until dismiss removes it. The null
     * check covers a tick arriving after the bound fields were cleared.
     */
    private Runnable computeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            //每隔一秒+1
            currentSeconds++;
            if (tvTimeLeft != null) {
                tvTimeLeft.setText(currentSeconds + "s");
            }
            postDelayed(this, 1000);
        }
    };

    public RecordAnimView(Context context) {
        super(context);
        init(context, null);
    }

    public RecordAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        LayoutInflater.from(context).inflate(R.layout.layout_record_anim, this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so touches on the overlay do not reach the views
        // beneath it.
        super.onTouchEvent(event);
        return true;
    }

    public void show() {
        setStatusCancelable(false);
        setVisibility(VISIBLE);
        currentSeconds = 0;
        tvTimeLeft.setText(currentSeconds + "s");
        Drawable drawable = imgRecordAnim.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        // The first tick comes one second after show and turns 0s into 1s.
        postDelayed(computeTimeRunnable, 1000);
    }

    /**
     * true shows the red prompt in txt_red and false the prompt in white; show always starts with
     * false.
     */
    public void setStatusCancelable(boolean currentIsCancelable) {
        if (currentIsCancelable) {
            tvCancelRecordPrompt.setTextColor(getResources().getColor(R.color.txt_red));
            tvCancelRecordPrompt.setText("松开手指,取消发送");
        } else {
            tvCancelRecordPrompt.setTextColor(getResources().getColor(R.color.white));
            tvCancelRecordPrompt.setText("手指上滑,取消发送");
        }
    }

    /**
     * 消失
     */
    public void dismiss() {
        setVisibility(GONE);
        removeCallbacks(computeTimeRunnable);
        Drawable drawable = imgRecordAnim.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

}
