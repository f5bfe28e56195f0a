/*
 * Shows a text-entry dialog with OK and cancel buttons. Texts, hint and preset message are stored
 * by the setters and copied into the views in onCreate, so they must be set before the first show.
 * Each button closes the keyboard, passes the dialog to its optional callback and then dismisses
 * it, so the callback can still read getInputMsg.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.SimpleCallback;
import com.lw.a59wrong_s.utils.common.SimpleTools;

public class InputDialog extends Dialog {


    /**
     * These are the default labels and hint, used unless replaced before onCreate runs.
     */
    private String okText = "确定", cancelText = "取消";
    private String msgHint = "添加文字~";
    private SimpleCallback<InputDialog> onClickOk;
    private SimpleCallback<InputDialog> onClickCancel;
    private TextView tvOK, tvCancel;
    private EditText tvMsg;
    private CharSequence msg;


    public InputDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        // The back key and outside taps do not close the dialog, so only the two buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvMsg = (EditText) findViewById(R.id.tvMsg);
        tvOK = (TextView) findViewById(R.id.tvOK);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvOK.setText(okText);
        tvCancel.setText(cancelText);
        tvMsg.setHint(msgHint);
        tvMsg.setText(msg == null ? "" : msg);
        // Places the cursor after any preset text so typing continues at its end.
        tvMsg.setSelection(tvMsg.getText().length());
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleTools.closeKeyboard(tvMsg);
                // The callback runs before dismiss, while the EditText still holds the typed text.
                if (onClickOk != null)
                    onClickOk.onCallback(InputDialog.this);
                InputDialog.this.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleTools.closeKeyboard(tvMsg);
                if (onClickCancel != null)
                    onClickCancel.onCallback(InputDialog.this);
                InputDialog.this.dismiss();
            }
        });
    }

    public void setMsgHint(String msgHint) {
        this.msgHint = msgHint;
    }


    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    /**
     * Returns the preset message from setMsg, not what the user typed.
     */
    public CharSequence getMsg() {
        return msg;
    }

    /**
     * tvMsg is assigned in onCreate, so this works only after the dialog has been shown.
     */
    public String getInputMsg() {
        return tvMsg.getText().toString();
    }

    public InputDialog setOnClickOk(SimpleCallback<InputDialog> onClickOk) {
        this.onClickOk = onClickOk;
        return this;
    }


    public void setOkText(String okText){
        this.okText = okText;
    }
    public void setCancelText(String cancelText){
        this.cancelText = cancelText;
    }
    public InputDialog setOnClickCancel(SimpleCallback<InputDialog> onClickCancel) {
        this.onClickCancel = onClickCancel;
        return this;
    }

    @Override
    public void show() {
        super.show();
    }
}
