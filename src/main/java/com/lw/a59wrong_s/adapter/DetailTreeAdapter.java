/*
 * Binds a flat list of TreeElement nodes to knowledge_list_item rows, drawing each node's expand
 * icon, depth spacers and check state. Counting, item lookup and expand clicks are passed to
 * TreeAdapter; this class only builds the row views. The listener given to the constructor is
 * shared by every row's check image, and each check image carries its TreeElement as a tag so the
 * listener can tell which node was tapped.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.TreeElement;

import java.util.List;

/** 
 * 树形Adapter类
 */
public class DetailTreeAdapter extends TreeAdapter{
	
	private LayoutInflater inflater;
	/**
	 * getView reads rows from this list by position, while the row count comes from TreeAdapter's
	 * getCount, so both must describe the same rows.
	 */
	private List<TreeElement> mParentList;
	private View.OnClickListener clickListener;
	//构造方法
	public DetailTreeAdapter(List<TreeElement> dataList, Context context,
			View.OnClickListener listener) {
		super(dataList, context);
		this.inflater = LayoutInflater.from(context);
		this.mParentList = dataList;
		this.clickListener = listener;
	}
	
	/**
	 * Replaces only this class's list reference before redrawing.
	 */
	public void setData(List<TreeElement> dataList){
		this.mParentList = dataList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	/**
	 *  得到布局并设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		TreeElement element = mParentList.get(position);
		// The click listener is attached only when a row is first inflated; recycled rows keep the
		// one set then.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.knowledge_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.know_list_item_iv);
			holder.title = (TextView) convertView.findViewById(R.id.know_list_item_tv);
			holder.iv_checked = (ImageView) convertView.findViewById(R.id.know_list_item_check_iv);
			holder.iv_white1 = (ImageView) convertView.findViewById(R.id.know_list_item_white1);
			holder.iv_white2 = (ImageView) convertView.findViewById(R.id.know_list_item_white2);
			holder.iv_checked.setOnClickListener(this.clickListener);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();	
		}
		// Re-tagged on every bind so a recycled check image points at the node now shown, not the
		// one it showed before.
		holder.iv_checked.setTag(element); //设置数据
		holder.title.setText(element.getNoteName());
		
		// Only nodes with children get an expand icon, chosen by isExpandAble; leaf nodes get the
		// round icon.
		if (element.isHasChild()) {
			if(element.isExpandAble()){
				holder.icon.setBackgroundResource(R.mipmap.sanjiaou);
			}else{
				holder.icon.setBackgroundResource(R.mipmap.sanjiaod);
			}
		}else {
			holder.icon.setBackgroundResource(R.mipmap.round);
		}
		// Depth sets the indent: level 0 hides both spacers, level 1 shows the second, level 2
		// shows both.
		switch (element.getParentLevel()) {
			case 0:
				holder.iv_white1.setVisibility(View.GONE);
				holder.iv_white2.setVisibility(View.GONE);
				break;
			case 1:
				holder.iv_white1.setVisibility(View.GONE);
				holder.iv_white2.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.iv_white1.setVisibility(View.VISIBLE);
				holder.iv_white2.setVisibility(View.VISIBLE);
				break;
	
			// Any other level leaves both spacers as the reused row last had them.
			default:
				break;
		}
		if (element.isChecked()) {
			holder.iv_checked.setBackgroundResource(R.mipmap.choose);
		}else {
			holder.iv_checked.setBackgroundResource(R.mipmap.unchoose);
		}
		
		return convertView;
	}
	class ViewHolder{
		ImageView icon;
		TextView title;
		ImageView iv_checked;
		ImageView iv_white1,iv_white2;
	}

	/**任一项list被点击后应该使子项呈现或收缩**/
	@Override
	public void onExpandClick(int position) {
		super.onExpandClick(position);
	}	
}
