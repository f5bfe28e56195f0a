/*
 * Callback contract with two hooks, one for loading more and one for refreshing, each handed the
 * PullToRefreshBase view that fired it.
 */
package com.lw.a59wrong_s.widget.MyRefreshListview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface CustomRefreshListener<T extends View> {
    void onLoadMore(PullToRefreshBase<T> refreshView);

    void onRefresh(PullToRefreshBase<T> refreshView);
}
