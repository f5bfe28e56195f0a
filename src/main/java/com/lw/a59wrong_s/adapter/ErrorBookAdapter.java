/*
 * Feeds a grid of Subject cells, each showing the subject name and a selection marker when the
 * Subject reports itself selected. Callers replace the whole list through setDatas, which redraws
 * the grid, and rows are rebuilt from that list on each bind.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Subject;

import java.util.ArrayList;

/**错题本中首页的Subject列表适配器*/
public class ErrorBookAdapter extends BaseAdapter{
	private ArrayList<Subject> mdata;
	private LayoutInflater inflater; 
	public ErrorBookAdapter(ArrayList<Subject> data, Context mContext){
		this.mdata = data;
		this.inflater = LayoutInflater.from(mContext);
	}
	public void setDatas(ArrayList<Subject> data){
		this.mdata = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return this.mdata != null ? this.mdata.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return this.mdata != null ? this.mdata.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gv_errorbook, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.item_gv_errorbook_subject_tv);
			viewHolder.selected_iv = (ImageView) convertView.findViewById(R.id.item_gv_errorbook_subject_selected);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// With a null list or a null entry the recycled cell keeps whatever text and marker it
		// last showed.
		if (this.mdata != null && this.mdata.get(position)!= null) {
			viewHolder.tv.setText(this.mdata.get(position).getName());
			// GONE rather than INVISIBLE, so unselected cells leave no space for the marker.
			viewHolder.selected_iv.setVisibility(this.mdata.get(position).isSelected() ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
	class ViewHolder{
		TextView tv;
		ImageView selected_iv;
	}
}
