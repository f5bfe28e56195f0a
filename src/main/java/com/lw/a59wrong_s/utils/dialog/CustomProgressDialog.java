/*
 * A loading dialog that plays a frame animation beside a message, which defaults to 正在加载.... It
 * cannot be cancelled from the constructor onward, so the owner must call dismiss. Views are found
 * in onCreate, which runs inside the first super.show(). Each show path therefore calls
 * super.show() before it touches the views. dismiss stops the animation.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

/**
 * Comments: 通用正在加载中的加载条对话框
 */


public class CustomProgressDialog extends Dialog {
    private ImageView img;
    private TextView tv;
    private CharSequence charSequence = "正在加载...";

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        // Set in the constructor, so cancelling stays off even before onCreate runs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public CustomProgressDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_progress);
        img = (ImageView) findViewById(R.id.img);
        tv = (TextView) findViewById(R.id.tv);
    }

    /**
     * 自定义设置显示文字
     *
     * @param charSequence
     */
    public void setMsg(CharSequence charSequence) {
        this.charSequence = charSequence;
    }

    /**
     * 自定义显示方法
     *
     * @param charSequence
     */
    public void show(CharSequence charSequence) {
        this.setMsg(charSequence);
        // This goes through the overridden show(), so the new text is applied and the animation
        // starts.
        this.show();
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate, which assigns tv
        // and img. Touching them earlier would hit null fields.
        super.show();
        // The image's drawable must be an AnimationDrawable, or the cast on the next line fails.
        tv.setText(charSequence == null ? "" : charSequence);
        ((AnimationDrawable) img.getDrawable()).start();
    }

    public void showlog(String msg) {
        super.show();
        // The message is stored after super.show(), but tv is set right after, so the text shows
        // just as it does with show().
        this.charSequence = msg;
        tv.setText(charSequence == null ? "" : charSequence);
        ((AnimationDrawable) img.getDrawable()).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before any show, when onCreate has not yet assigned img.
        if (img != null) {
            ((AnimationDrawable) img.getDrawable()).stop();
        }
    }
}
