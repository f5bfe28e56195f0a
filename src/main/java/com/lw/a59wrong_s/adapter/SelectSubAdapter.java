/*
 * Backs the grid in the select dialog, showing either subject names or grade names from
 * StudentInfo entries depending on the type, and highlights one cell. setDatas changes both list
 * and type together, and setCurrentNum moves the highlight; each redraws the grid.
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

import java.util.List;

/**"选择科目"dialog对应的GV适配器*/
public class SelectSubAdapter extends BaseAdapter{
	private List<StudentInfo> datas;
	private Context context;
	private LayoutInflater inflater;
	private int curType;
	/**
	 * Index of the highlighted cell; -1 matches no position, so nothing is highlighted until one
	 * is set.
	 */
	private int currentNum = -1;//对齐position
	
	public SelectSubAdapter(List<StudentInfo> datas, Context context, int type){
		this.datas = datas;
		this.context = context;
		this.curType = type;
		this.inflater = LayoutInflater.from(context);
	}
	public void setDatas(List<StudentInfo> datas, int type){
		this.datas = datas;
		this.curType = type;
		this.notifyDataSetChanged();
	}
	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// No null check, so datas must be non-null before the grid asks for its count.
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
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
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An empty list leaves the text as the reused cell had it.
		if (datas != null && datas.size() != 0) {
			// Type 2 shows the subject name and type 3 the grade name; any other type sets no
			// text.
			if (curType == 2) {//设置科目   科目
				viewHolder.tv.setText(datas.get(position).getSubject_name());
			}else if (curType ==3) {	//设置年级   年级
				viewHolder.tv.setText(datas.get(position).getGrade_name());
			}
		}
		
		// The highlight check runs for every cell, so a recycled cell always loses a previous
		// highlight unless it is the chosen position.
		if (position == currentNum) {//被选择上
			viewHolder.tv.setBackgroundResource(R.drawable.shape_lable_red_round_conner_frame);
			//设置TV字色为红色
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.red_main));
		}else{
			viewHolder.tv.setBackgroundResource(R.drawable.shape_gv_item);
			
			viewHolder.tv.setTextColor(context.getResources().getColor(R.color.gray_727272));		}
		return convertView;
	}

	class ViewHolder{
		TextView tv;
	}
}
