/*
 * Update prompt showing a message, an ignore-this-version checkbox row, and Cancel and OK buttons.
 * Each button reports (isOK, checkbox state) to the OnClickUpdateDialog listener and then
 * dismisses. The message and force flag are read in onCreate, which runs when the dialog is first
 * shown, so setUpdateInfo and setForceUpdate must be called before show.
 */
package com.lw.a59wrong_s.utils.autoUpdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;

public class UpdateDialog extends Dialog {

    @BindView(R.id.tvUpdateInfo)
    TextView tvUpdateInfo;

    @BindView(R.id.layoutIgnore)
    LinearLayout layoutIgnore;
    @BindView(R.id.viewSelected)
    CheckBox viewSelected;


    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvOK)
    TextView tvOK;

    /**
     * May stay null; the buttons then only dismiss.
     */
    private OnClickUpdateDialog onClickUpdateDialog;
    /**
     * Default message, replaced by setUpdateInfo.
     */
    private String updateInfo = "有新版本更新了~快来下载吧~";
    private boolean isForceUpdate = false;

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }


    public UpdateDialog(Context context) {
        // Uses the CustomDialog style for this app's look.
        this(context, com.lw.a59wrong_s.R.style.CustomDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lw.a59wrong_s.R.layout.dialog_udpate);

        // Neither the back key nor an outside touch closes it, so the user leaves only through
        // Cancel or OK and the listener gets called.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Stretches the window to full screen width; height is left as the theme sets it.
        WindowManager.LayoutParams m = getWindow().getAttributes();
        m.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(m);

        initViews();

        // Forced updates hide the ignore row so the user cannot tick it.
        layoutIgnore.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    private void initViews() {
        // Binding must come before the lines below, which use the bound fields.
        ButterKnife.bind(this);

        tvUpdateInfo.setText(updateInfo);

        layoutIgnore.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Tapping anywhere on the row toggles the checkbox, not only the box itself.
                viewSelected.setChecked(!viewSelected.isChecked());
            }
        });

        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onClickUpdateDialog != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    onClickUpdateDialog.onClickUpdateDialog(UpdateDialog.this, false, viewSelected.isChecked());
                }
                dismiss();
            }
        });

        tvOK.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onClickUpdateDialog != null) {
                    onClickUpdateDialog.onClickUpdateDialog(UpdateDialog.this, true, viewSelected.isChecked());
                }
                dismiss();
            }
        });
    }


    public OnClickUpdateDialog getOnClickUpdateDialog() {
        return onClickUpdateDialog;
    }

    public void setOnClickUpdateDialog(OnClickUpdateDialog onClickUpdateDialog) {
        this.onClickUpdateDialog = onClickUpdateDialog;
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * isIgnore is the checkbox state at click time and is reported with both buttons.
     */
    public interface OnClickUpdateDialog {
        public void onClickUpdateDialog(UpdateDialog dialog, boolean isOK, boolean isIgnore);
    }
}
