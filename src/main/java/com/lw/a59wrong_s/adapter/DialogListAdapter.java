/*
 * List adapter for the question-type dialog. Each ErrorTypesInfo.DataBean becomes a row with its
 * question name and a choose or unchoose icon taken from the item's own checked flag. The
 * selection therefore lives in the data items: a caller flips an item's flag and then notifies the
 * adapter to redraw. Rows are recycled through a ViewHolder in the view's tag.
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
import com.lw.a59wrong_s.model.wrongBook.ErrorTypesInfo;

import java.util.List;

/**"请选择题型"dialog的列表适配器：题型名称，选中的一项带勾选图标*/
public class DialogListAdapter extends BaseAdapter {
	private List<ErrorTypesInfo.DataBean> datas;
	private LayoutInflater inflater;

	public DialogListAdapter(List<ErrorTypesInfo.DataBean> datas, Context context) {
		this.datas = datas;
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
			// Passing parent with false applies the row layout's parameters from the list without
			// attaching the row, because the list attaches the returned view itself.
			convertView = inflater.inflate(R.layout.item_dialog_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView.findViewById(R.id.item_dialog_list_tv);
			viewHolder.checked_iv = (ImageView) convertView.findViewById(R.id.item_dialog_list_check_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ErrorTypesInfo.DataBean item = datas.get(position);
		viewHolder.tv.setText(item.getQuestion_name());
		// The icon is set on every bind, not only when the row is created, because a recycled row
		// would otherwise still show the previous item's icon.
		viewHolder.checked_iv.setImageResource(item.isChecked() ? R.mipmap.choose : R.mipmap.unchoose);
		return convertView;
	}

	class ViewHolder {
		TextView tv;
		ImageView checked_iv;
	}
}
