// Stand-in for handmark PullToRefresh's PullToRefreshBase: a container that refreshes when its view is pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * A vertical container: a loading layout at the start, the refreshable view, a loading layout at
 * the end. Pulling the view down while it shows its top (or up while it shows its bottom) past a
 * threshold starts a refresh and calls the listener; onRefreshComplete ends it.
 * Children given in XML go into the refreshable view (e.g. the content of a ScrollView).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls the view answers. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        /** Pulled down from the start. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** Pulled up from the end. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private boolean initialized;

    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private final int touchSlop;
    private final int pullThreshold;
    private float downY;
    private boolean dragging;
    private boolean dragFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        addHeaderLayout(headerLayout);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initialized = true;
    }

    /** The view this container wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its very top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its very bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Puts the start loading layout in place; by default above the refreshable view. */
    protected void addHeaderLayout(View header) {
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (initialized && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start, as a pull down does, and calls the listener. */
    public void setRefreshing() {
        if (!refreshing) {
            startRefreshing(true);
        }
    }

    /** Starts a refresh from the end, as a pull up does, when the mode allows pulling up. */
    public void setRefreshingFromEnd() {
        if (!refreshing && mode.canPullEnd()) {
            startRefreshing(false);
        }
    }

    /** Ends the refresh: the loading layouts go back to idle. */
    public void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        headerLayout.setState(LoadingLayout.IDLE);
        footerLayout.setState(LoadingLayout.IDLE);
    }

    /** Texts of both loading layouts. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                headerLayout.setPullLabel(label);
                footerLayout.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                headerLayout.setReleaseLabel(label);
                footerLayout.setReleaseLabel(label);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /** Text the end layout shows while idle (e.g. "no more data"); null hides it. */
    public void setEndHint(CharSequence hint) {
        footerLayout.setIdleHint(hint);
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        (fromStart ? headerLayout : footerLayout).setState(LoadingLayout.REFRESHING);
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            trackPull(ev);
            return !refreshing && mode != Mode.DISABLED;
        }
        if (!dragging && !trackPull(ev)) {
            return false;
        }
        float dy = ev.getY() - downY;
        LoadingLayout layout = dragFromStart ? headerLayout : footerLayout;
        boolean farEnough = Math.abs(dy) >= pullThreshold;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.setState(farEnough ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (farEnough) {
                    startRefreshing(dragFromStart);
                } else {
                    layout.setState(LoadingLayout.IDLE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                layout.setState(LoadingLayout.IDLE);
                return true;
            default:
                return true;
        }
    }

    /** Notes the touch start and tells whether a pull has begun. */
    private boolean trackPull(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && mode.canPullStart() && isReadyForPullStart()) {
                        dragging = true;
                        dragFromStart = true;
                    } else if (dy < -touchSlop && mode.canPullEnd() && isReadyForPullEnd()) {
                        dragging = true;
                        dragFromStart = false;
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }
}
