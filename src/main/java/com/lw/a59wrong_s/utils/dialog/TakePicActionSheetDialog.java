/*
 * Shows a bottom action sheet with take-photo, pick-photo and cancel items and reports the choice
 * through an optional listener. onCreate inflates the layout, binds the three views, makes the
 * dialog their click handler and anchors the window full width at the bottom. Each click reports a
 * code, if a listener is set, and then dismisses.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;

public class TakePicActionSheetDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvPicPhoto)
    TextView tvPicPhoto;
    @BindView(R.id.tvTakePhoto)
    TextView tvTakePhoto;

    private OnClickTakePicActionSheetDialog onClickTakePicActionSheetDialog;

    /**
     * Receives the clicked view and a code: 0 for tvTakePhoto, 1 for tvPicPhoto; cancel is never
     * reported.
     */
    public interface OnClickTakePicActionSheetDialog {
         void onClickView(View v, int i);
    }

    public TakePicActionSheetDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public TakePicActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主界面
        setContentView(R.layout.dialog_action_sheet);
        initView();
        resetParams();
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnim);
    }

    /**
     * May be called before or after show(); onClick reads the field at click time, and a null
     * value just skips the report.
     */
    public void setOnClickTakePicActionSheetDialog(OnClickTakePicActionSheetDialog onClickTakePicActionSheetDialog) {
        this.onClickTakePicActionSheetDialog = onClickTakePicActionSheetDialog;
    }

    private void resetParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);

    }

    private void initView() {
        ButterKnife.bind(this);
        tvPicPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTakePhoto:
                if (onClickTakePicActionSheetDialog != null) {
                    onClickTakePicActionSheetDialog.onClickView(v, 0);
                }
                break;
            case R.id.tvPicPhoto:
                if (onClickTakePicActionSheetDialog != null) {
                    onClickTakePicActionSheetDialog.onClickView(v, 1);
                }
                break;
            case R.id.tvCancel:
                break;
        }
        dismiss();
    }


}
