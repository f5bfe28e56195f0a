/*
 * Shows a message with a single OK button that cannot be closed by the back key or an outside tap.
 * The message set before the first show is copied into the view in onCreate. OK runs the optional
 * listener, then dismisses.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

public class OKDialog extends Dialog {


    private TextView tvOK;
    private View.OnClickListener onClickOk;
    private TextView tvMsg;
    private CharSequence msg;


    public OKDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public OKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ok_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvOK = (TextView) findViewById(R.id.tvOK);
        // A null message shows as empty text.
        tvMsg.setText(msg == null ? "" : msg);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOk != null)
                    onClickOk.onClick(v);
                OKDialog.this.dismiss();
            }
        });
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    public void setOnClickOk(View.OnClickListener onClickOk) {
        this.onClickOk = onClickOk;
    }

    @Override
    public void show() {
        super.show();
    }
}
