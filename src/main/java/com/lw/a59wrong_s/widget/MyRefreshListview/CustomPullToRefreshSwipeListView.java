package com.lw.a59wrong_s.widget.MyRefreshListview;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;

/**
 * A pull-to-refresh SwipeMenuListView; its first row is the pull-down header, so click positions start at 1.
 * Pull down calls onRefresh, pull up calls onLoadMore of the CustomRefreshListener; pulling up is
 * offered after onRefreshComplete(true) (more data) and not after onRefreshComplete(false).
 */
public class CustomPullToRefreshSwipeListView extends PullToRefreshSwipeListView {

    private final CustomPullToRefreshHelper helper = new CustomPullToRefreshHelper(this);

    public CustomPullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public CustomPullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(CustomRefreshListener<SwipeMenuListView> listener) {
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
