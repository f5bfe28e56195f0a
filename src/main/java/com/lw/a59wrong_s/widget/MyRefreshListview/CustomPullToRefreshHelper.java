package com.lw.a59wrong_s.widget.MyRefreshListview;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the CustomPullToRefresh* views share: pull down calls onRefresh, pull up calls onLoadMore,
 * and pulling up is offered only while the last load said there is more data.
 */
final class CustomPullToRefreshHelper {

    private final PullToRefreshBase<?> view;
    private boolean autoHideFooterWhenNoMoreData;
    private boolean topLabelNull;

    CustomPullToRefreshHelper(PullToRefreshBase<?> view) {
        this.view = view;
        // Load-more is offered once a load reports more data (onRefreshComplete(true)).
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void setOnRefreshListener(final CustomRefreshListener listener) {
        PullToRefreshBase raw = view;
        if (listener == null) {
            raw.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) null);
            return;
        }
        raw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                listener.onRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                listener.onLoadMore(refreshView);
            }
        });
    }

    /** After the view's own onRefreshComplete: the header tells when it was last refreshed. */
    void refreshCompleted() {
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        view.getLoadingLayoutProxy().setLastUpdatedLabel(topLabelNull ? null : "最后更新：" + time);
    }

    /** Pulling up loads more only while there is more; else the footer says so, or hides. */
    void setHasMore(boolean hasMore) {
        view.setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        view.setEndHint(hasMore || autoHideFooterWhenNoMoreData ? null : "没有更多数据了");
    }

    void setAutoHideFooterLoadingWhenNoMoreData(boolean autoHide) {
        this.autoHideFooterWhenNoMoreData = autoHide;
        if (autoHide) {
            view.setEndHint(null);
        }
    }

    void setSetTopLabelNull(boolean topLabelNull) {
        this.topLabelNull = topLabelNull;
        if (topLabelNull) {
            view.getLoadingLayoutProxy().setLastUpdatedLabel(null);
        }
    }
}
