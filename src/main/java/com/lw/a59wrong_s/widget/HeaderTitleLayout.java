/*
 * Title bar that inflates a layout holding a back image, a title and a right-side text button into
 * itself, binds those views, and exposes setters for their text, visibility and click handlers.
 */
package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;

public class HeaderTitleLayout extends RelativeLayout {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnRight)
    TextView btnRight;

    public HeaderTitleLayout(Context context) {
        super(context);
        init(context, null);
    }

    public HeaderTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HeaderTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化视图
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the children directly, so the bind call that
        // follows finds them by id before any setter runs.
        LayoutInflater.from(context).inflate(R.layout.layout_header_title, this);
        ButterKnife.bind(this,this);
    }

    public void setImgBackVisible(int visible) {
        imgBack.setVisibility(visible);
    }

    public void onClickImgBack(View.OnClickListener onClickListener) {
        imgBack.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    /**
     * Sets the label and the handler together; the button's visibility is not touched here, so use
     * setRightBtnVisible for that.
     */
    public void onClickRightBtn(String text, View.OnClickListener onClickListener) {
        btnRight.setText(text);
        btnRight.setOnClickListener(onClickListener);
    }

    /**
     * false uses INVISIBLE rather than GONE, so the button keeps its space in the RelativeLayout.
     */
    public void setRightBtnVisible(boolean visible) {
        btnRight.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
