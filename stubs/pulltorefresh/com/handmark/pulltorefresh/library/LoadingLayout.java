// Stand-in for handmark PullToRefresh's internal LoadingLayout: the header/footer shown while pulling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of text above (start) or below (end) the refreshable view. Hidden while idle unless it
 * has an idle hint.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final TextView label;
    private final TextView subLabel;
    /**
     * The refreshing text is fixed here and has no setter, unlike the library, whose layouts take
     * it through setRefreshingLabel.
     */
    private final CharSequence refreshingLabel = "正在加载...";
    private CharSequence pullLabel, releaseLabel, idleHint;
    private int state = IDLE;

    /**
     * Only two text views are built here, with no arrow image or progress indicator such as the
     * library's layouts show.
     */
    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subLabel = new TextView(context);
        subLabel.setTextColor(Color.GRAY);
        subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subLabel.setVisibility(View.GONE);
        addView(subLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pullLabel = start ? "下拉刷新" : "上拉加载更多";
        releaseLabel = start ? "松开刷新" : "松开加载更多";
        setState(IDLE);
    }

    void setState(int state) {
        this.state = state;
        switch (state) {
            case PULL:
                label.setText(pullLabel);
                break;
            case RELEASE:
                label.setText(releaseLabel);
                break;
            case REFRESHING:
                label.setText(refreshingLabel);
                break;
            default:
                label.setText(idleHint);
                break;
        }
        setVisibility(state == IDLE && TextUtils.isEmpty(idleHint) ? View.GONE : View.VISIBLE);
    }

    int getState() {
        return state;
    }

    CharSequence getText() {
        return label.getText();
    }

    /** Text shown while nothing is pulled; null hides the layout then. */
    void setIdleHint(CharSequence hint) {
        idleHint = hint;
        setState(state);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        setState(state);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        setState(state);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
