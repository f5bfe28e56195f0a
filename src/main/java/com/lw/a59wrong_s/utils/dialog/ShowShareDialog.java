/*
 * Shows a bottom-anchored share sheet and forwards the chosen target, with stored share content,
 * to OnekeyShare.showShare. Callers go through the static show method, which builds the dialog,
 * stores the six values with setData and then shows it. onCreate then inflates the layout, binds
 * the views and pins the window full width to the bottom. A tap on any bound item starts a share
 * with the stored values and then dismisses the dialog.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lw.a59wrong_s.R;

public class ShowShareDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.layoutFriend)
    LinearLayout layoutFriend;
    @BindView(R.id.layoutWechat)
    LinearLayout layoutWechat;
    @BindView(R.id.layoutQQ)
    LinearLayout layoutQQ;
    @BindView(R.id.layoutMsg)
    LinearLayout layoutMsg;

    /**
     * Private, so show() is the only way to create this dialog; the one-argument form applies the
     * CustomDialog theme.
     */
    private ShowShareDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    private ShowShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Share content filled by setData before the dialog is shown and read unchanged by every share
     * call in onClick; none of it is checked for null here.
     */
    private String title;
    private String text;
    private String imgUrlOrPath;
    private String comment;
    private String url;
    private PlatformActionListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_share);
        // Views must be bound after setContentView, because binding looks them up in the inflated
        // layout and would find nothing earlier.
        initView();
        resetParams();
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnim);
    }

    private void resetParams() {
        // Reads the current window attributes and writes them back with full width and
        // bottom-centre gravity, so the sheet spans the screen along its lower edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);

    }

    private void initView() {
        ButterKnife.bind(this);

        layoutFriend.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        layoutQQ.setOnClickListener(this);
        layoutMsg.setOnClickListener(this);

        tvCancel.setOnClickListener(this);
    }

    public static void show(Context context, String title, String text,
                            String imgUrlOrPath, String comment, String url,
                            PlatformActionListener callback) {
        ShowShareDialog showShareDialog = new ShowShareDialog(context);

        // setData runs before show(), so the fields are already set when onCreate runs and when
        // the first click can arrive.
        showShareDialog.setData(title, text, imgUrlOrPath, comment, url, callback);
        showShareDialog.show();
    }

    private void setData(String title, String text, String imgUrlOrPath, String comment, String url, PlatformActionListener callback) {
        this.title = title;
        this.text = text;
        this.imgUrlOrPath = imgUrlOrPath;
        this.comment = comment;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Each share item picks one platform name and passes the same stored values; layoutMsg
        // uses QZone.NAME. tvCancel matches no case and only falls through to dismiss.
        switch (v.getId()) {
            case R.id.layoutFriend:
                OnekeyShare.showShare(getContext(), WechatMoments.NAME,
                        title, text, imgUrlOrPath, comment, url, callback);
                break;
            case R.id.layoutWechat:
                OnekeyShare.showShare(getContext(), Wechat.NAME,
                        title, text, imgUrlOrPath, comment, url, callback);
                break;
            case R.id.layoutQQ:
                OnekeyShare.showShare(getContext(), QQ.NAME,
                        title, text, imgUrlOrPath, comment, url, callback);
                break;
            case R.id.layoutMsg:
                OnekeyShare.showShare(getContext(), QZone.NAME,
                        title, text, imgUrlOrPath, comment, url, callback);
                break;

        }

        // Reached on every click, so the sheet closes after a share is started and also on cancel.
        dismiss();

    }


}
