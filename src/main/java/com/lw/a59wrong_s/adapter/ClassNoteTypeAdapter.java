/*
 * Single-choice grid adapter. Each string in datas becomes one text cell, and the cell whose
 * position equals currentNum gets the red rounded frame and red text, while every other cell gets
 * the plain frame and gray text. The caller picks a cell through setCurrentNum, which redraws the
 * grid. Cells are recycled through a ViewHolder kept in each view's tag.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

import java.util.List;

/**课堂笔记筛选中"是否评价"单选GV适配器*/
public class ClassNoteTypeAdapter extends BaseAdapter {
	private List<String> datas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 means no item is highlighted.
	 */
	private int currentNum = -1;

	public ClassNoteTypeAdapter(List<String> datas, Context context) {
		this.datas = datas;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Any value outside 0..getCount()-1, including -1, leaves every cell plain. For example,
	 * setCurrentNum(2) turns the third cell red, and the cell chosen before turns gray on the same
	 * redraw.
	 */
	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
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
		// Both branches set the background and the colour because a recycled view still carries
		// the styling of the cell it showed before.
		if (position == currentNum) {//被选择上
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
