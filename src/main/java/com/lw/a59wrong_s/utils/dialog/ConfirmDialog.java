/*
 * A two-button confirmation dialog with a message and OK/Cancel labels that default to 确定 and 取消.
 * It cannot be cancelled by the back key or an outside tap, so only the two buttons close it. The
 * texts and listeners are copied into the views in onCreate, so set them before the first show().
 * Each button runs its optional listener, then dismisses.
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

public class ConfirmDialog extends Dialog {
    private TextView tvOK, tvCancel;
    private TextView tvMsg;
    private View.OnClickListener onClickOk, onClickCancel;
    private CharSequence msg;
    private String okText = "确定", cancelText = "取消";

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvOK = (TextView) findViewById(R.id.tvOK);
        tvCancel = (TextView) findViewById(R.id.tvCancel);

        tvOK.setText(okText);
        tvCancel.setText(cancelText);
        // A null message becomes empty text. Calling setMsg after the first show does not refresh
        // this view.
        tvMsg.setText(msg == null ? "" : msg);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOk != null) {
                    // The listener runs before dismiss, and a missing listener simply closes the
                    // dialog.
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

    /**
     * Returns this so it can be chained, like setOnClickCancel.
     */
    public ConfirmDialog setOnClickOk(View.OnClickListener onClickOk) {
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

    public ConfirmDialog setOnClickCancel(View.OnClickListener onClickCancel) {
        this.onClickCancel = onClickCancel;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
