package com.lw.a59wrong_s.widget.wheel.adapters;

import android.content.Context;

import java.util.List;

/**
 * The simple List WheelAdapter
 * 
 * @param <T>
 *            the element type
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	private List<T> list;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the list of items
	 */
	public ListWheelAdapter(Context context, List<T> items) {
		// The list is kept by reference, not copied, so later changes to it show up in the wheel.
		super(context);

		this.list = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes give null rather than throwing.
		if (index >= 0 && index < list.size()) {
			T item = list.get(index);
			// CharSequence items are returned unchanged, so styled text keeps its formatting.
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}
}
