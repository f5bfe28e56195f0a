/*
 * Lists class notes with photo, courseware name, student, grade, subject, similar-question count,
 * creation date, wrong-question count and an evaluated label. One View.OnClickListener supplied by
 * the caller is attached to every row's name area. The row position is stored in that area's tag
 * so the shared listener can find the note through getmList. setCurrentData swaps in a new list,
 * while setDatas appends to the present one.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.List;

public class ClassNoteListAdapter extends BaseAdapter {
	/**
	 * Must not be null, since getCount and getItem read it without a check. setDatas appends to
	 * this same list, so it must also be modifiable, and getmList hands it out directly.
	 */
	private List<ClassNoteInfo> mList;
	private Context context;
	private LayoutInflater inflater;
	private View.OnClickListener onClickListener;

	public ClassNoteListAdapter(List<ClassNoteInfo> mList, Context context, View.OnClickListener onClickListener) {
		this.mList = mList;
		this.context = context;
		this.onClickListener = onClickListener;
		inflater = LayoutInflater.from(context);
	}

	public List<ClassNoteInfo> getmList() {
		return mList;
	}
	public void setCurrentData(List<ClassNoteInfo> mList){
		this.mList = mList;
		notifyDataSetChanged();
	}
	public void setDatas(List<ClassNoteInfo> mList){
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
			convertView = inflater.inflate(R.layout.classnote_plv_item, null);
			viewHolder.photo_img = (ImageView) convertView.findViewById(R.id.classnote_plv_item_sdv);
			viewHolder.classnote_name_tv = (TextView) convertView.findViewById(R.id.classnote_name);
			viewHolder.stu_name_tv = (TextView) convertView.findViewById(R.id.classnote_stu_name);
			viewHolder.grade_tv = (TextView) convertView.findViewById(R.id.classnote_stu_grade);
			viewHolder.subject_tv = (TextView) convertView.findViewById(R.id.classnote_stu_subject);
			viewHolder.similar_tv = (TextView) convertView.findViewById(R.id.classnote_similar_num);
			viewHolder.is_bk_tv = (TextView) convertView.findViewById(R.id.classnote_is_beike);
			viewHolder.date_tv = (TextView) convertView.findViewById(R.id.classnote_date_con);
			viewHolder.error_num_tv = (TextView) convertView.findViewById(R.id.classnote_error_num_con);
			viewHolder.classnote_name_rl = (RelativeLayout) convertView.findViewById(R.id.classnote_name_rl);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (mList != null && mList.get(position) != null) {
			ClassNoteInfo classNoteInfo = mList.get(position);
			// Concatenating with an empty string turns the picture value into a String before it
			// goes to the loader.
			ImageLoader.displayPhotoImage(viewHolder.photo_img, classNoteInfo.getStudent_pic() + "");
			viewHolder.classnote_name_tv.setText(classNoteInfo.getCourse_name());
			viewHolder.stu_name_tv.setText(classNoteInfo.getStudent_name());
			viewHolder.grade_tv.setText(classNoteInfo.getGrade_name());
			viewHolder.subject_tv.setText(classNoteInfo.getSubject_name());
			// Counts are turned into text first, because an int passed to setText is taken as a
			// string resource id.
			viewHolder.similar_tv.setText(String.valueOf(classNoteInfo.getSimilar_count()));
			viewHolder.date_tv.setText(classNoteInfo.getCreate_time());
			viewHolder.error_num_tv.setText(String.valueOf(classNoteInfo.getWrong_count()));
			// The tag is the row's position, which the shared click listener reads back. It is
			// reset on each bind so a recycled row reports its new position.
			viewHolder.classnote_name_rl.setTag(position);
			viewHolder.classnote_name_rl.setOnClickListener(onClickListener);
			// Only status 0 shows as not evaluated; any other value, including negatives, shows as
			// evaluated.
			if (classNoteInfo.getAssessment_status() == 0) {
				viewHolder.is_bk_tv.setText("未评价");
			} else {
				viewHolder.is_bk_tv.setText("已评价");
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView classnote_name_tv, stu_name_tv, grade_tv, subject_tv, similar_tv, is_bk_tv, date_tv;
		TextView error_num_tv;
		ImageView photo_img;
		RelativeLayout classnote_name_rl;
	}

}
