/*
 * Grid adapter over StudentInfo items that shows either stage names or grade names, chosen by
 * type, and highlights every position found in currentNumList with the red frame and red text.
 * setType and setCurrentNumList each redraw the grid, so the caller can switch the kind of label
 * and the selection separately.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;

import java.util.ArrayList;
import java.util.List;

/**学段/年级单选GV适配器。type 1 显示学段名称，其他显示年级名称*/
public class ErrorTypeGradeAdapter extends BaseAdapter {
	private List<StudentInfo> datas;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Integer> currentNumList;
	/**
	 * Defaults to 0, so grade names show until setType(1) switches to stage names. Only 1 selects
	 * stage names, and every other value falls back to grade names.
	 */
	private int type;

	public ErrorTypeGradeAdapter(List<StudentInfo> datas, Context context) {
		this.datas = datas;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCurrentNumList(ArrayList<Integer> currentNumList) {
		this.currentNumList = currentNumList;
		this.notifyDataSetChanged();
	}

	public void setType(int type) {
		this.type = type;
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
		StudentInfo item = datas.get(position);
		if (type == 1) {//学段
			viewHolder.tv.setText(item.getEducation_name());
		} else {//年级
			viewHolder.tv.setText(item.getGrade_name());
		}
		// Highlighting depends only on position, not on the item, so [1] highlights the second
		// cell whichever kind of name it shows. The caller keeps currentNumList in step when the
		// data or the type changes.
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
