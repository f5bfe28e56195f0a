/*
 * Error overlay showing a title, a description and an icon, with an optional tap-to-retry action.
 * Each show overload stores its values in fields and then shows the overlay. bindView reads those
 * fields, so the values persist into later overloads that reuse title or desc.
 */
package com.lw.a59wrong_s.widget.loading;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

public class ErrorInfoView extends BaseStatusView {
    private static final int TYPE_NORMAL_ERROR = 0;
    private static final int TYPE_NO_NET = 1;

    private String title = "很不幸的";
    private String desc = "没加载到数据~";
    private View.OnClickListener onClickListener;
    private TextView tvFirstString;
    private TextView tvSecondString;
    private TextView tvClick;
    private int showType = TYPE_NORMAL_ERROR;
    private ImageView imgCry;

    public ErrorInfoView(Activity targetActivity, ViewGroup targetLayout) {
        super(targetActivity, targetLayout);
        // Dismissal starts 50 ms after it is requested.
        setDefaultAnimDelayTime(50);
    }

    @Override
    protected void bindView(View contentView) {
        tvFirstString.setText(title);
        tvSecondString.setText(desc);
        // When no listener is set, the click hint is hidden but still takes up its space.
        if (onClickListener == null){
            tvClick.setVisibility(View.INVISIBLE);
        } else {
            tvClick.setVisibility(View.VISIBLE);
        }

        if (showType == TYPE_NO_NET){
            imgCry.setImageResource(R.mipmap.icon_no_net);
        } else {
            imgCry.setImageResource(R.mipmap.icon_refresh);
        }

        // Tapping runs the listener and then dismisses; without a listener the tap is ignored and
        // the view stays.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onClick(v);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected View createContentView(Activity targetActivity) {
        View root = targetActivity.getLayoutInflater().inflate(R.layout.layout_error_info_view, null);
        tvFirstString = root.findViewById(R.id.tvFirstString);
        tvSecondString = root.findViewById(R.id.tvSecondString);
        tvClick = root.findViewById(R.id.tvClick);
        imgCry = root.findViewById(R.id.imgCry);
        return root;
    }

    public void show(String title, String desc, View.OnClickListener onClickListener) {
        show(title, desc, onClickListener, TYPE_NORMAL_ERROR);
    }

    /**
     * Every other overload ends here, and each call overwrites all four fields.
     */
    public void show(String title, String desc, View.OnClickListener onClickListener, int type) {
        this.showType = type;
        this.title = title;
        this.desc = desc;
        this.onClickListener = onClickListener;
        super.show();
    }

    /**
     * Shows nothing when the result counts as success or HttpHelper says not to display it.
     * No-network results get a fixed message and the no-network icon; other failures get the
     * result's own message. Both pass a null title, which stays in the title field for later calls
     * that reuse it.
     */
    public void show(IHttpResult2 httpResult, View.OnClickListener onClickListener) {
        if (!HttpHelper.isSuccess(httpResult)){
            if (HttpHelper.shouldDisplayMsg(httpResult)){
                if (Status.isNoNet(httpResult)){
                    show(null, "网络不太顺畅喔~", onClickListener, TYPE_NO_NET);
                } else {
                    show(null, httpResult.getMsg(), onClickListener, TYPE_NORMAL_ERROR);
                }
            }
        }
    }

    public void show(String desc, View.OnClickListener onClickListener){
        show(title, desc, onClickListener);
    }

    public void showNoData(View.OnClickListener onClickListener){
        show(title, "暂无数据~", onClickListener);
    }

    /**
     * With no listener, the view can only be removed by calling dismiss.
     */
    public void show(String desc){
        show(title, desc, null);
    }

    public void show(View.OnClickListener onClickListener){
        show(title, desc, onClickListener);
    }
}
