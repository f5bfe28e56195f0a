/*
 * Multi-choice grid adapter. Each string is a cell, and every cell whose position appears in
 * currentNumList is drawn with the red frame and red text, the rest plain and gray. The caller
 * owns the selection list: it adds or removes positions, then calls setCurrentNumList or notifies
 * the adapter. Until a list is set, no cell is highlighted.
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
import java.util.List;

/**错题类型（已攻克/未攻克/重点/非重点）多选GV适配器*/
public class ErrorTypeAdapter extends BaseAdapter {
	private List<String> datas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Positions that show as selected. Kept by reference.
	 */
	private ArrayList<Integer> currentNumList;

	public ErrorTypeAdapter(List<String> datas, Context context) {
		this.datas = datas;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCurrentNumList(ArrayList<Integer> currentNumList) {
		this.currentNumList = currentNumList;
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
			convertView = inflater.inflate(R.layout.sel_subject_gv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.sel_stu_gy_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv.setText(datas.get(position));
		// contains(position) boxes the int and compares by Integer.equals, so the list must hold
		// positions, not item ids. For example, [0, 2] highlights the first and third cells. A
		// null list counts as empty.
		if (currentNumList != null && currentNumList.contains(position)) {//被选择上
			viewHolder.tv.setBackgroundResource(R.drawable.shape_lable_red_round_conner_frame);
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.red_main));
		} else {
			viewHolder.tv.setBackgroundResource(R.drawable.shape_gv_item);
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.gray_727272));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv;
	}
}
