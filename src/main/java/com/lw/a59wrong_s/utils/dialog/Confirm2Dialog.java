/*
 * A confirmation dialog with a title, a message and two buttons. The texts default to 确定, 取消 and
 * 提醒. onCreate copies the stored texts into the views and hooks up both buttons, so the setters
 * only take effect if called before the first show(). Each button calls its optional listener and
 * then dismisses. The click setters return this so they can be chained.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

/**
 * Comments: 通用提示性确认对话框
 */

public class Confirm2Dialog extends Dialog {
    private TextView tvOK, tvCancel, tvTitle;
    private TextView tvMsg;
    private View.OnClickListener onClickOk, onClickCancel;
    private CharSequence msg;
    private String okText = "确定", cancelText = "取消", titleStr = "提醒";

    public Confirm2Dialog(Context context, int theme) {
        super(context, theme);
    }

    public Confirm2Dialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm2_dialog);
        setCancelable(false);
        // The platform Dialog turns cancelable back on when cancel-on-touch-outside is enabled.
        // Back and outside taps can then close the dialog without calling either listener.
        setCanceledOnTouchOutside(true);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvOK = (TextView) findViewById(R.id.tvOK);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvOK.setText(okText);
        tvCancel.setText(cancelText);
        // The null check on tvTitle allows a layout without that view. Passing null to setTitleStr
        // keeps the layout's own title text.
        if (tvTitle != null && titleStr != null) tvTitle.setText(titleStr);
        // A null message is shown as empty text.
        tvMsg.setText(msg == null ? "" : msg);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOk != null) {
                    // The caller's listener runs before dismiss, so it sees the dialog still
                    // showing.
                    onClickOk.onClick(v);
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCancel != null) {
                    onClickCancel.onClick(v);
                }
                dismiss();
            }
        });
    }


    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    public Confirm2Dialog setOnClickOk(View.OnClickListener onClickOk) {
        this.onClickOk = onClickOk;
        return this;
    }

    public View.OnClickListener getOnClickCancel() {
        return onClickCancel;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public Confirm2Dialog setOnClickCancel(View.OnClickListener onClickCancel) {
        this.onClickCancel = onClickCancel;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
