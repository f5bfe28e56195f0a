// Stand-in for handmark PullToRefresh's swipe-menu list: pull-to-refresh around a SwipeMenuListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;

/**
 * A PullToRefreshListView whose list is a SwipeMenuListView (rows with a swipe-out menu).
 */
public class PullToRefreshSwipeListView extends PullToRefreshListView {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeMenuListView(context);
    }

    @Override
    public SwipeMenuListView getRefreshableView() {
        return (SwipeMenuListView) super.getRefreshableView();
    }
}
