/*
 * Loading overlay showing either the default message or a one-off custom message passed to
 * show(msg).
 */
package com.lw.a59wrong_s.widget.loading;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.common.SimpleTools;

public class LoadingView extends BaseStatusView {

    private CharSequence showMsg = "正在加载...";
    private CharSequence showCustomMsg = null;
    private boolean useCustomMsg = false;
    private TextView tv;

    public LoadingView(Activity targetActivity, ViewGroup targetLayout) {
        super(targetActivity, targetLayout);
    }

    @Override
    protected void configRect(TouchRectView rectView) {
        super.configRect(rectView);
        // Gives the rect view a 44 dp value through addToBottomOfNums and a 44 dp square touch
        // rect at the top-left corner; this hook runs during the first show, once rectView exists.
        getRectView().addToBottomOfNums(SimpleTools.dip2px(44));
        addTouchRect(new Rect(0, 0, SimpleTools.dip2px(44), SimpleTools.dip2px(44)));
    }

    @Override
    protected View createContentView(Activity targetActivity) {
        View rtn = LayoutInflater.from(targetActivity).inflate(R.layout.dialog_custom_progress, null);
        // The empty listener makes the content clickable, so taps on it are consumed instead of
        // reaching the views behind.
        rtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv = rtn.findViewById(R.id.tv);
        return rtn;
    }

    @Override
    protected void bindView(View contentView) {
        if (useCustomMsg){
            tv.setText(showCustomMsg == null ? "" : showCustomMsg);
        } else {
            tv.setText(showMsg == null ? "" : showMsg);
        }
        // The custom message applies to one show only; clearing the flag makes the next plain show
        // use showMsg again.
        useCustomMsg = false;
    }

    public void show(CharSequence msg){
        showCustomMsg = msg;
        useCustomMsg = true;
        super.show();
    }

    /**
     * Takes effect on the next show, when bindView runs.
     */
    public void setMsg(CharSequence msg){
        showMsg = msg;
    }
}
