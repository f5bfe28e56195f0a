/*
 * Lists lessons as schedule_list_item rows and, in choose mode, lets the user pick lessons with a
 * checkbox. HolderView looks up its child views through SimpleAdapterHolder, sets its click
 * listeners once, and on each bind stores the current position and lesson so those listeners act
 * on the row now shown. Picks are stored in selectedList by paike id, capped at maxSelectedCount,
 * and getSelectedItem maps them back to lessons. Every row click, and every tap on the rating
 * button, is reported to an optional OnClickScheduleListAdapter after any selection change.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter{
	/**
	 * Cap on picked lessons; with 1, picking a new lesson drops the older pick, so choose mode
	 * behaves like single choice.
	 */
	private int maxSelectedCount = 1;
	private Context mContext;
	private List<Schedule_Info> datas;
	/**
	 * Holds paike ids rather than positions, so picks are matched back to lessons by id and not by
	 * row index.
	 */
	private ArrayList<String> selectedList;//挑选出来要评价的课
	private boolean chooseMode;//挑选模式
	private OnClickScheduleListAdapter onClickScheduleListAdapter;
	public ScheduleListAdapter(Context mContext,List<Schedule_Info> datas){
		this.mContext = mContext;
		this.datas = datas;
		this.selectedList = new ArrayList<>();
	}
	public  OnClickScheduleListAdapter getOnClickScheduleListAdapter() {
    	return onClickScheduleListAdapter;
        }
	public  void setOnClickScheduleListAdapter(OnClickScheduleListAdapter onClickScheduleListAdapter) {
    	this.onClickScheduleListAdapter = onClickScheduleListAdapter;
      }
	@Override
	public int getCount() {
		
		return datas != null ? datas.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {

		// No null check here, unlike getCount, so datas must be set before items are requested.
		return datas.get(position);
	}
	
	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_list_item, null);
			holderView = new HolderView(convertView);
			convertView.setTag(holderView);
		}else {
			holderView = (HolderView) convertView.getTag();
		}
		// The holder is rebound on every call, updating its stored position and lesson for the
		// listeners set in its constructor.
		holderView.bindView(position, datas.get(position));
		return convertView;
	}

	/**
	 * Only stores the flag; rows show the new mode after the list is next redrawn.
	 */
	public void setChooseMode(boolean chooseMode) {
		this.chooseMode = chooseMode;
	}
	
	/**得到所选的课程的集合**/
	public ArrayList<Schedule_Info> getSelectedItem(){
		ArrayList<Schedule_Info> selctedRs = new ArrayList<>();
		// Outside choose mode the result is always empty, even if ids are still held in
		// selectedList; inside it, lessons come back in datas order, not pick order.
		if (chooseMode) {//是选择模式
			for (Schedule_Info m  : datas) {
				if (selectedList.contains(m.getPaike_id())) {//已选择
					selctedRs.add(m);
				}
			}
		}
		return selctedRs;
	}
	
	/**内部类 持有者**/
	public class HolderView extends SimpleAdapterHolder{
		/**
		 * position and m are written by bindView and read by the click listeners, so they always
		 * refer to the lesson this recycled row currently shows.
		 */
		int position;//当前的position索引
		Schedule_Info m;//表示当前的某节课程
		//自定义View
		/**用来更新按照左边的日期切换选项卡改变后的日期**/
		TextView cbDate;
		/**当前老师的头像**/
		ImageView imgPhoto;
		/**老师名字**/
		TextView tvName;
		/**老师的性别**/
		ImageView imgSex;
		/**学生预约时间**/
		TextView tvLearnTime;
		/**所在学校**/
		TextView tvSchoolAddress;
		/**年级显示**/
		TextView tvGrade;
		/**学生的辅导主题显示**/
		TextView tvSubject;
		/**课程是否上完(已下课/未下课)**/
		TextView cbFinish;
		
		/**老师是否有教案(有教案/无教案)**/
		TextView cbHasTeachPlan;
		/**当前课程是否已评价**/
		TextView cbRating;
		/**长线条**/
		View lineLong;
		/**短线条**/
		View lineShort;
		/**评价按钮**/
		TextView tvGoRating;

		/**
		 * Shown only in choose mode; its checked state is rebuilt from selectedList on each bind.
		 */
		CheckBox cbSelected;
		
		public HolderView(View itemView) {
			super(itemView);
			cbDate = (TextView) getView(R.id.cbDate);
			imgPhoto = (ImageView) getView(R.id.imgPhoto);
			tvName = (TextView) getView(R.id.tvName);
			imgSex = (ImageView) getView(R.id.imgSex);
			tvLearnTime = (TextView) getView(R.id.tvLearnTime);
			tvSchoolAddress = (TextView) getView(R.id.tvSchoolAddress);
			tvGrade = (TextView) getView(R.id.tvGrade);
			tvSubject = (TextView) getView(R.id.tvSubject);
			cbFinish = (TextView) getView(R.id.cbFinish);
			cbHasTeachPlan = (TextView) getView(R.id.cbHasTeachPlan);
			cbRating = (TextView) getView(R.id.cbRating);
			lineLong = (View) getView(R.id.lineLong);
			lineShort = (View) getView(R.id.lineShort);
			tvGoRating = (TextView) getView(R.id.tvGoRating);
			cbSelected = (CheckBox) getView(R.id.cbSelected);
			
			// Listeners are attached once per holder and read the holder's current fields, so they
			// need no rebinding when the row is reused.
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ScheduleListAdapter.this.chooseMode) {//是选择模式
						// The row click toggles the checkbox itself, then reads the new state to
						// decide whether to add or remove the id.
						cbSelected.setChecked(!cbSelected.isChecked());
						if (cbSelected.isChecked()) {//是选择上的
							selectedList.add(m.getPaike_id());
							// Example with cap 1: picks [A], tap B gives [A, B], size 2 exceeds 1,
							// index 0 is removed, leaving [B].
							if (selectedList.size() > maxSelectedCount) {//大于指定的个数
							//移除第一条
								selectedList.remove(0);
							}
						}else {//没有选择
							selectedList.remove(m.getPaike_id());
						}
						// Redrawing rebinds every row, which unchecks the row whose id was just
						// dropped.
						notifyDataSetChanged();
					}
					//不管是不是在选择模式下都需要监听并且执行接口
					if (onClickScheduleListAdapter != null) {//条目点击事件回调
						// Runs in both modes, after the selection update, so the callback already
						// sees the new selection.
						onClickScheduleListAdapter.onClickItem(HolderView.this, position, m, v);
					}
				}
			});
			
			tvGoRating.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onClickScheduleListAdapter != null) {//条目中“评价”点击事件回调
						onClickScheduleListAdapter.onClickGoRatingButton(HolderView.this, position, m, v);
					}
				}
			});
		}
		/**绑定data数据**/
		public void bindView(int position,Schedule_Info data){
			this.position = position;
			this.m = data;
			// INVISIBLE rather than GONE keeps the date column's width, so rows without a date
			// still line up.
			cbDate.setVisibility(data.isShowLeftDate() ? View.VISIBLE : View.INVISIBLE);
			cbDate.setText(data.getSchedule_info_date() + "\n" + data.getSchedule_info_week());
			cbDate.setSelected(data.isSelectedCurrentDate());
			
			//加载老师的头像
			ImageLoader.displayPhotoImage(imgPhoto, data.getTeacher_pic());
			//老师的名字
			tvName.setText(data.getTeacher_name());
			// Only 2 selects the girl icon; any other value, including unset, shows the boy icon.
			if (data.getTeacher_sex() == 2) {
				imgSex.setImageResource(R.mipmap.student_sex_gril_ico);//女人
			}else {
				imgSex.setImageResource(R.mipmap.student_sex_boy_ico);//默认是男人 或者没有选择性别
			}
			tvLearnTime.setText(data.getStudent_learn_time());
			tvSchoolAddress.setText(data.getStudent_teach_school());
			tvGrade.setText(data.getStudent_grade());
			tvSubject.setText(data.getStudent_subject());
			if (data.getIsFinish() == 1) {//已经完成
				cbFinish.setSelected(true);
				cbFinish.setText("已下课");
			}else {//未完成
				cbFinish.setSelected(false);
				cbFinish.setText("未下课");
			}
			if (data.getIsteachingPlan() == 1) {//有教案
				cbHasTeachPlan.setSelected(true);
				cbHasTeachPlan.setText("有教案");
			}else {//没有教案
				cbHasTeachPlan.setSelected(false);
				cbHasTeachPlan.setText("无教案");
			}
			if (data.getIsdiscuss() == 1) {//已评价
				cbRating.setSelected(true);
				cbRating.setText("已评价");
			}else {//无评价
				cbRating.setSelected(false);
				cbRating.setText("未评价");
			}
			if (data.getLineType() == 1) {//长线
				lineLong.setVisibility(View.VISIBLE);
				lineShort.setVisibility(View.GONE);
			}else {//短线
				lineLong.setVisibility(View.GONE);
				lineShort.setVisibility(View.VISIBLE);
			}
			
			if (ScheduleListAdapter.this.chooseMode) {//是选择模式
				tvGoRating.setVisibility(View.GONE);
				cbSelected.setVisibility(View.VISIBLE);
				// The checkbox mirrors selectedList so a reused row never shows another lesson's
				// pick.
				cbSelected.setChecked(selectedList.contains(data.getPaike_id()));
			}else {//不是选择模式
				// Outside choose mode the rating button appears only for a lesson that is finished
				// (1) and not yet rated (0); otherwise it is hidden but keeps its space.
				tvGoRating.setVisibility(data.getIsFinish() == 1 && data.getIsdiscuss() == 0 ? View.VISIBLE : View.INVISIBLE);
				cbSelected.setVisibility(View.GONE);
			}
		}
	}
	
	/**条目交互接口**/
    public interface OnClickScheduleListAdapter {
        	/**
        	 * 点击评价按钮回调接口
        	 * @param holderView 当前holderView
                     * @param position   当前position
        	 * @param data       当前数据
        	 * @param v          当前view
        	 */
        	public void onClickGoRatingButton(HolderView holderView,int position, Schedule_Info data, View v);
        	
        	/**
        	 * 条目点击事件回调
        	 * @param holderView 当前holderView
                     * @param position   当前position
        	 * @param data       当前数据
        	 * @param v          当前view
        	 */
        	public void onClickItem(HolderView holderView,int position, Schedule_Info data, View v);
        }
}
