package com.lw.a59wrong_s.widget.MyRefreshListview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * A pull-to-refresh ScrollView; its XML child is the scrolled content.
 * Pull down calls onRefresh, pull up calls onLoadMore of the CustomRefreshListener; pulling up is
 * offered after onRefreshComplete(true) (more data) and not after onRefreshComplete(false).
 */
public class CustomPullToRefreshScrollView extends PullToRefreshScrollView {

    private final CustomPullToRefreshHelper helper = new CustomPullToRefreshHelper(this);

    public CustomPullToRefreshScrollView(Context context) {
        super(context);
    }

    public CustomPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(CustomRefreshListener<ScrollView> listener) {
        helper.setOnRefreshListener(listener);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        helper.refreshCompleted();
    }

    /** Ends the refresh; hasMore tells whether a pull up may load more. */
    public void onRefreshComplete(boolean hasMore) {
        onRefreshComplete();
        helper.setHasMore(hasMore);
    }

    /** With true, no "no more data" footer is shown once the last page is loaded. */
    public void setAutoHideFooterLoadingWhenNoMoreData(boolean autoHide) {
        helper.setAutoHideFooterLoadingWhenNoMoreData(autoHide);
    }

    /** With true, the pull-down header shows no "last updated" line. */
    public void setSetTopLabelNull(boolean topLabelNull) {
        helper.setSetTopLabelNull(topLabelNull);
    }
}
