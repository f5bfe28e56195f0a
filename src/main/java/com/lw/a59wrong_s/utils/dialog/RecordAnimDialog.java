/*
 * Shows a recording-progress dialog that plays the image's frame animation and counts seconds up
 * to maxSeconds. When the count reaches the limit or OK is tapped, success is set and the dialog
 * closes. Cancel or the back key leaves success false. The dismiss listener stops the animation,
 * drops pending ticks and reports onComplete with cancelled as the opposite of success.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;

public class RecordAnimDialog extends Dialog {

    @BindView(R.id.imgRecordAnim)
    ImageView imgRecordAnim;
    @BindView(R.id.tvTimeLeft)
    TextView tvTimeLeft;
    @BindView(R.id.tvOK)
    TextView tvOK;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Limit in whole seconds. Each tick reads it, so a change while the dialog is showing still
     * takes effect.
     */
    private int maxSeconds = 40;
    private int currSeconds = 0;

    public RecordAnimDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public RecordAnimDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    private OnCompleteListener onCompleteListener;
    private boolean success = false;

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_record_anim);
        // Binds the annotated views to this dialog's layout, which must already be set.
        ButterKnife.bind(this);
        handler = new Handler();
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success = true;
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                success = false;
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Drawable drawable = imgRecordAnim.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                // Drops the pending one-second tick so a closed dialog stops counting and cannot
                // dismiss itself again.
                handler.removeCallbacksAndMessages(null);
                if (onCompleteListener != null) {
                    // Taking the back key leaves success false, so the listener gets cancelled as
                    // true.
                    onCompleteListener.onComplete(!success);
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show runs first so onCreate has bound the views and created the handler before
        // they are used here. success is then reset for this run.
        super.show();
        success = false;
        Drawable drawable = imgRecordAnim.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        currSeconds = 0;
        tvTimeLeft.setText(currSeconds + "s");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currSeconds++;
                // With maxSeconds 40 the label shows 0s to 39s, and the 40th tick, about 40
                // seconds in, ends the recording as a success. With a limit of 1 or less, the
                // first tick after one second ends it.
                if (currSeconds < maxSeconds) {
                    tvTimeLeft.setText(currSeconds + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    success = true;
                    dismiss();
                }
            }
        }, 1000);
    }


    public interface OnCompleteListener {
        void onComplete(boolean cancelled);
    }
}
