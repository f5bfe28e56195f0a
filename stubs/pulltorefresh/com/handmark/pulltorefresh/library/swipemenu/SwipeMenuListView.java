// Stand-in for the handmark swipemenu's SwipeMenuListView: a ListView whose rows swipe open a menu.
package com.handmark.pulltorefresh.library.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Swiping a row to the left shows its menu (made by the SwipeMenuCreator) at the row's right end;
 * swiping right closes it. Clicking a menu button reports (position, menu, index) to the
 * OnMenuItemClickListener, position counted in the adapter (header rows not counted).
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /** Adapter position whose menu is shown, or -1. */
    private int openPosition = -1;

    private final int swipeDistance;
    private float downX, downY;
    private int downPosition = -1;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeDistance = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = -1;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Shows the menu of the row at this adapter position (closing any other). */
    public void openMenu(int position) {
        if (menuCreator == null) {
            return;
        }
        openPosition = position;
        invalidateViews();
    }

    public void closeMenu() {
        openPosition = -1;
        invalidateViews();
    }

    /** Adapter position whose menu is open, or -1. */
    public int getOpenMenuPosition() {
        return openPosition;
    }

    /** Clicks menu button `index` of the row at this adapter position, as a tap on it does. */
    public void performMenuItemClick(int position, int index) {
        SwipeMenu menu = createMenu();
        if (menu != null) {
            menuItemClicked(position, menu, index);
        }
    }

    private SwipeMenu createMenu() {
        if (menuCreator == null) {
            return null;
        }
        SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        return menu;
    }

    private void menuItemClicked(int position, SwipeMenu menu, int index) {
        closeMenu();
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    // ---- swiping ----

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The menu opens or closes only when the finger lifts. Past 30dp and mostly
                // sideways, it appears or disappears at once over the row's right end. The
                // library's list differs: the row slides with the finger to uncover the menu
                // behind it.
                if (Math.abs(dx) > swipeDistance && Math.abs(dx) > 2 * Math.abs(dy)) {
                    if (dx < 0 && downPosition >= 0 && downPosition < adapterCount()) {
                        openMenu(downPosition);
                    } else {
                        closeMenu();
                    }
                    // A swipe is not a click on the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int adapterCount() {
        ListAdapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    // ---- rows ----

    /** A row: the adapter's view, with the menu over its right end when open. */
    private class MenuRow extends FrameLayout {
        View content;
        LinearLayout menuView;
        int position;

        MenuRow(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (content != null) {
                removeView(content);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        void showMenu(boolean open) {
            if (open && menuView == null) {
                final SwipeMenu menu = createMenu();
                if (menu == null) {
                    return;
                }
                menuView = new LinearLayout(getContext());
                menuView.setOrientation(LinearLayout.HORIZONTAL);
                List<SwipeMenuItem> items = menu.getMenuItems();
                for (int i = 0; i < items.size(); i++) {
                    SwipeMenuItem item = items.get(i);
                    TextView button = new TextView(getContext());
                    button.setText(item.getTitle());
                    button.setTextColor(item.getTitleColor());
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                    button.setGravity(Gravity.CENTER);
                    button.setBackground(item.getBackground());
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menuItemClicked(position, menu, index);
                        }
                    });
                    menuView.addView(button, new LinearLayout.LayoutParams(
                            item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT,
                            LayoutParams.MATCH_PARENT));
                }
                addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                        Gravity.END));
            }
            if (menuView != null) {
                menuView.setVisibility(open ? VISIBLE : GONE);
            }
        }
    }

    /** Wraps the caller's adapter so each row can carry its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = adapter.getView(position, row.content, parent);
            if (content != row.content) {
                row.setContent(content);
            }
            row.position = position;
            row.showMenu(position == openPosition);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
