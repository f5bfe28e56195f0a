package com.lw.a59wrong_s.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.lw.a59wrong_s.widget.wheel.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件
 * Shows visibleItems rows of the adapter, the current item in the middle row between two lines.
 * Dragging up or down moves the current item by one per row height; tapping a row makes it the
 * current item. With cyclic on, the items wrap around at both ends.
 */
public class WheelView extends LinearLayout {
	/** Row height in dp */
	private static final int ITEM_HEIGHT_DP = 36;
	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;
	private int itemHeight;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private Paint linePaint;
	private float lastY;
	private float downY;
	private boolean isDragging;
	private int touchSlop;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		linePaint = new Paint();
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
	}

	/**
	 * Sets the adapter. The current item index is kept as it is, even past the new item count.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item. An index outside the items wraps round when cyclic, and is ignored
	 * otherwise. A change is reported to the changing listeners.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int itemCount = viewAdapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			if (isCyclic) {
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuildItems();
			notifyChangingListeners(old, currentItem);
		}
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuildItems();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		rebuildItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * Index of the item shown in row (middle row = current item), or -1 for an empty row.
	 */
	private int itemIndexOfRow(int row) {
		if (viewAdapter == null) {
			return -1;
		}
		int itemCount = viewAdapter.getItemsCount();
		if (itemCount == 0) {
			return -1;
		}
		int index = currentItem - visibleItems / 2 + row;
		if (isCyclic) {
			index %= itemCount;
			if (index < 0) {
				index += itemCount;
			}
			return index;
		}
		return (index >= 0 && index < itemCount) ? index : -1;
	}

	private void rebuildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		for (int row = 0; row < visibleItems; row++) {
			int index = itemIndexOfRow(row);
			View view = index >= 0 ? viewAdapter.getItem(index, null, this) : viewAdapter.getEmptyItem(null, this);
			if (view == null) {
				view = new View(getContext());
			}
			// Rows away from the middle fade out.
			view.setAlpha(row == visibleItems / 2 ? 1f : 0.4f);
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * visibleItems, MeasureSpec.EXACTLY));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Lines above and below the current item
		int top = (visibleItems / 2) * itemHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = downY = event.getY();
				isDragging = false;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
					isDragging = true;
				}
				if (isDragging) {
					float dy = event.getY() - lastY;
					// Dragging up brings the next items in.
					while (dy <= -itemHeight) {
						moveBy(1);
						dy += itemHeight;
						lastY -= itemHeight;
					}
					while (dy >= itemHeight) {
						moveBy(-1);
						dy -= itemHeight;
						lastY += itemHeight;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!isDragging) {
					int row = (int) (event.getY() / itemHeight);
					if (row >= 0 && row < visibleItems) {
						int index = itemIndexOfRow(row);
						if (index >= 0) {
							setCurrentItem(index);
						}
					}
				}
				isDragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				isDragging = false;
				break;
		}
		return true;
	}

	private void moveBy(int items) {
		int index = currentItem + items;
		if (!isCyclic && viewAdapter != null) {
			int itemCount = viewAdapter.getItemsCount();
			if (index < 0 || index >= itemCount) {
				return;
			}
		}
		setCurrentItem(index);
	}
}
