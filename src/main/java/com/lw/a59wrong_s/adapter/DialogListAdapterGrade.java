/*
 * List adapter for a dialog that chooses a subject or a grade from StudentInfo items. The type
 * given at construction decides which name each row shows, and that type stays fixed for the
 * adapter's life. The check icon of the shared row layout is hidden, since these rows hold no
 * selection. Rows are recycled through a ViewHolder in the view's tag.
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
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;

import java.util.List;

/**选择科目/年级dialog的列表适配器。type 2 显示科目名称，3 显示年级名称*/
public class DialogListAdapterGrade extends BaseAdapter {
	private List<StudentInfo> datas;
	private LayoutInflater inflater;
	/**
	 * 2 shows subject names. Any other value, not only 3, shows grade names, because getView's
	 * else branch takes every type that is not 2.
	 */
	private int type;

	public DialogListAdapterGrade(List<StudentInfo> datas, Context context, int type) {
		this.datas = datas;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_dialog_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.item_dialog_list_tv);
			viewHolder.checked_iv = (ImageView) convertView.findViewById(R.id.item_dialog_list_check_iv);
			// These rows carry no selection state.
			viewHolder.checked_iv.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		StudentInfo item = datas.get(position);
		if (type == 2) {//科目
			viewHolder.tv.setText(item.getSubject_name());
		} else {//年级
			viewHolder.tv.setText(item.getGrade_name());
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv;
		ImageView checked_iv;
	}
}
