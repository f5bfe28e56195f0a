package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.lw.a59wrong_s.model.wrongBook.TreeElement;

import java.util.List;

/**
 * 树形Adapter基类
 * The list holds the rows that are shown. Expanding a row inserts its children right after it,
 * collapsing removes every deeper row below it, both in place in the same list, so a subclass
 * that keeps a reference to that list sees the change.
 */
public abstract class TreeAdapter extends BaseAdapter {
	private List<TreeElement> mList;
	protected Context context;

	public TreeAdapter(List<TreeElement> dataList, Context context) {
		this.mList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 展开或收起某一行。Rows without children, or a position outside the list, are ignored.
	 */
	public void onExpandClick(int position) {
		if (mList == null || position < 0 || position >= mList.size()) {
			return;
		}
		TreeElement element = mList.get(position);
		if (!element.isHasChild()) {
			return;
		}
		if (element.isExpandAble()) {
			// 收起：移除其后所有更深层级的行，被移除的行也一并收起
			element.setExpandAble(false);
			int next = position + 1;
			while (next < mList.size() && mList.get(next).getParentLevel() > element.getParentLevel()) {
				TreeElement child = mList.remove(next);
				child.setExpandAble(false);
			}
		} else {
			// 展开：把直接子项插在该行之后
			element.setExpandAble(true);
			List<TreeElement> children = element.getDataList();
			if (children != null) {
				mList.addAll(position + 1, children);
			}
		}
		notifyDataSetChanged();
	}
}
