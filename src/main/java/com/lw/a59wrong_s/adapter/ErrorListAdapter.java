/*
 * Shows the wrong-question list of one subject, one error_list_plv_item row per WrongsInfo. Each
 * bind loads the question image, prints the id and creation time, and colours labels to show
 * whether the question is marked as key, has knowledge points, or has an error type. Data arrives
 * either as a full replacement through setDatas or as an appended batch through setCurrentData;
 * both redraw the list.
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
import com.lw.a59wrong_s.model.wrongBook.WrongsInfo;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.List;

/**
 * 进入到某各科目后的错题列表页适配器
 */
public class ErrorListAdapter extends BaseAdapter{
	private Context context;
	private List<WrongsInfo> mList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public ErrorListAdapter(Context context, List<WrongsInfo> list){
		this.context = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(context);
		// One loader instance serves every row of this adapter.
		imageLoader = new ImageLoader();
	}
	/**
	 * Appends in place with addAll, so mList must be non-null and modifiable, and the list object
	 * the caller first handed in grows as well.
	 */
	public void setCurrentData(List<WrongsInfo> list) {
		this.mList.addAll(list);
		this.notifyDataSetChanged();
    }
	/**
	 * Swaps in a new list reference instead of copying, so later changes to that list show up on
	 * the next redraw.
	 */
	public void setDatas(List<WrongsInfo> list) {
		this.mList = list;
		this.notifyDataSetChanged();
    }
	
	@Override
	public int getCount() {
		return this.mList != null ? this.mList.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return this.mList != null ? mList.get(position) : null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.error_list_plv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.error_id_tv = (TextView) convertView.findViewById(R.id.error_item_error_id);
			viewHolder.is_point_tv = (TextView) convertView.findViewById(R.id.error_item_is_point);
			viewHolder.know_tv = (TextView) convertView.findViewById(R.id.error_item_knowladge);
			viewHolder.error_type_tv = (TextView) convertView.findViewById(R.id.error_item_error_type);
			viewHolder.date_tv = (TextView) convertView.findViewById(R.id.error_item_date);
			viewHolder.is_checked_iv = (ImageView) convertView.findViewById(R.id.error_item_is_checked_iv);
			viewHolder.is_point_iv = (ImageView) convertView.findViewById(R.id.error_item_is_point_iv);
			viewHolder.image_sdv = (ImageView) convertView.findViewById(R.id.error_item_image_iv);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// A null list or null entry leaves the recycled row showing its previous question.
		if (this.mList != null && this.mList.get(position) != null) {
			WrongsInfo mWrongsInfo = this.mList.get(position);
			String imgPathString;
			// The thumbnail path wins whenever it is non-null; only without it does the row load
			// the full picture path.
			if (mWrongsInfo.getSmallpic_path() != null){
				imgPathString = mWrongsInfo.getSmallpic_path();
			}else {//最初就是错题的图片
				imgPathString = mWrongsInfo.getPic_path();
			}
			imageLoader.displayImageFitCenter(viewHolder.image_sdv, imgPathString+"");
			// The numeric id is shown after a fixed label, e.g. id 42 reads as 错题ID:42.
			viewHolder.error_id_tv.setText("错题ID:"+String.valueOf(mWrongsInfo.getId()));
			viewHolder.date_tv.setText(mWrongsInfo.getCreate_time());
			// Only a flag of exactly 1 counts as key; 0 or any other value takes the gray, non-key
			// look.
			if (mWrongsInfo.getEmphases_flg() == 1) {//本错题被标记为“重点”
				viewHolder.is_point_tv.setText("重点");
				viewHolder.is_point_iv.setBackgroundResource(R.mipmap.star);
				viewHolder.is_point_tv.setTextColor(context.getResources().getColor(R.color.red_main));
			}else {//本错题没有被标记为“重点”
				viewHolder.is_point_tv.setText("非重点");
				viewHolder.is_point_iv.setBackgroundResource(R.mipmap.star_gray);
				viewHolder.is_point_tv.setTextColor(context.getResources().getColor(R.color.gray_727272));
			}
			// Same 1-only rule: the knowledge label is red only when is_remark_ken equals 1.
			if (mWrongsInfo.getIs_remark_ken() == 1) {
				//本错题被选择了知识点 设置当前文本为红色
				viewHolder.know_tv.setTextColor(context.getResources().getColor(R.color.red_main));
			}else {//如果没有选择知识点
				viewHolder.know_tv.setTextColor(context.getResources().getColor(R.color.gray_727272));
			}
			// This test is inverted compared with the two above: only 0 means no type, and any
			// non-zero titletype turns the label red.
			if (mWrongsInfo.getTitletype() == 0) {//本错题没有被选择错题类型
				viewHolder.error_type_tv.setTextColor(context.getResources().getColor(R.color.gray_727272));
			}else {//本错题选择了错题类型
				viewHolder.error_type_tv.setTextColor(context.getResources().getColor(R.color.red_main));
			}
		}
		
		return convertView;
	}
	
	/**
	 * Filled once per inflated row and kept as the row's tag, so findViewById runs only on
	 * inflation.
	 */
	class ViewHolder{
		ImageView image_sdv,is_checked_iv,is_point_iv;
		TextView error_id_tv,is_point_tv,know_tv,error_type_tv,date_tv;
	}
}
