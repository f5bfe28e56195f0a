/*
 * Plain list adapter showing the chosen knowledge points, one string per row. setDatas swaps in a
 * new list and redraws. Rows are recycled through a ViewHolder in the view's tag.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

import java.util.ArrayList;

/**错题筛选中已选知识点的列表适配器。The list may be null, which shows no rows.*/
public class ErrorSeletKnowAdapter extends BaseAdapter {
	private ArrayList<String> datas;
	private LayoutInflater inflater;

	public ErrorSeletKnowAdapter(Context context, ArrayList<String> datas) {
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference. Later changes the caller makes to it appear only once
	 * notifyDataSetChanged runs again, and passing null clears the rows.
	 */
	public void setDatas(ArrayList<String> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_error_selet_know, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.item_error_selet_know_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv.setText(datas.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tv;
	}
}
