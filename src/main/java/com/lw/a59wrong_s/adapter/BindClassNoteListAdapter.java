/*
 * Backs a checkable list of class notes for linking: each row shows a note's student photo,
 * courseware name, student, grade, subject, creation time and counts, plus a check box. The check
 * state lives in one map keyed by course id, and every row holder shares it. setSelectedClassInfos
 * seeds that map from an earlier selection, and getSelectedClassNoteInfos reads it back out.
 * Holders are made once per recycled view and rebound through bindData, so their listeners act on
 * whichever note was bound last.
 */
package com.lw.a59wrong_s.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 关联班级笔记列表适配器;
 * 
 */
public class BindClassNoteListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<ClassNoteInfo> classNoteInfos;
	/**
	 * Selection passed to setSelectedClassInfos, kept so that notes picked earlier but absent from
	 * classNoteInfos can still be returned by getSelectedClassNoteInfos.
	 */
	private ArrayList<ClassNoteInfo> oldSelectedClassNoInfos;
	/**
	 * Maps course id to checked state. Unchecking stores false rather than removing the key, so
	 * readers must test the value as well as the key. Notes sharing a course id share one state.
	 */
	private HashMap<Long, Boolean> selected;
	private OnClickBindClassNoteListView onItemClickListener;

	public BindClassNoteListAdapter(Activity activity, ArrayList<ClassNoteInfo> classNoteInfos) {
		this.activity = activity;
		this.classNoteInfos = classNoteInfos;
		this.selected = new HashMap<Long, Boolean>();
	}

	@Override
	public int getCount() {
		return classNoteInfos == null ? 0 : classNoteInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout params of the item layout are not
			// applied against the list.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_bind_class_note_list, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.bindData(position, classNoteInfos.get(position));
		return holder.itemView;
	}

	public void setOnItemClickListener(OnClickBindClassNoteListView onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 设置已选择的班级笔记;
	 * 
	 * @param selectedClassNoInfos 已选择的班级笔记列表;
	 */
	public void setSelectedClassInfos(ArrayList<ClassNoteInfo> selectedClassNoInfos) {
		// The map is rebuilt from scratch, so passing null clears every selection.
		oldSelectedClassNoInfos = selectedClassNoInfos;
		selected.clear();
		if ( selectedClassNoInfos != null ) {
			for (ClassNoteInfo classNoteInfo : selectedClassNoInfos) {
				selected.put((classNoteInfo).getCourse_id(), true);
			}
		}
	}

	public ArrayList<ClassNoteInfo> getSelectedClassNoteInfos() {
		ArrayList<ClassNoteInfo> selectedClassNoteInfos = new ArrayList<ClassNoteInfo>();
		HashSet<Long> addedId = new HashSet<Long>();
		// Current rows are scanned first, so their order comes first in the result, and addedId
		// drops any later note whose course id is already taken. Example: rows with ids 1, 2, 3,
		// map {1:true, 2:false, 5:true} and an old list with ids 5, 2 give notes 1 then 5.
		for (ClassNoteInfo classNoteInfo : classNoteInfos) {
			if ( selected.containsKey((classNoteInfo).getCourse_id())
					&& selected.get((classNoteInfo).getCourse_id())
					&& !addedId.contains((classNoteInfo).getCourse_id()) ) {
				addedId.add((classNoteInfo).getCourse_id());
				selectedClassNoteInfos.add(classNoteInfo);
			}
		}
		if ( oldSelectedClassNoInfos != null && !oldSelectedClassNoInfos.isEmpty() ) {
			// Second pass adds earlier choices that are not among the current rows, skipping any
			// the user has since unchecked.
			for (ClassNoteInfo classNoteInfo : oldSelectedClassNoInfos) {
				if ( selected.containsKey((classNoteInfo).getCourse_id())
						&& selected.get((classNoteInfo).getCourse_id())
						&& !addedId.contains((classNoteInfo).getCourse_id()) ) {
					addedId.add((classNoteInfo).getCourse_id());
					selectedClassNoteInfos.add(classNoteInfo);
				}
			}
		}
		return selectedClassNoteInfos;
	}

	public interface OnClickBindClassNoteListView {

		public void onClickItem(Holder holder, int postion, ClassNoteInfo classNoteInfo);
	}

	public class Holder extends SimpleAdapterHolder {

		ImageView imgPhoto;
		TextView tvCoursewareName;
		TextView tvStuInfo;
		TextView tvCreateTime;
		TextView tvErrorsCount;
		TextView tvSimilarCount;
		CheckBox cbSelected;
		int position;
		ClassNoteInfo classNoteInfo;

		public Holder(View itemRootView) {
			super(itemRootView);
			imgPhoto = (ImageView) getView(R.id.imgPhoto);
			tvCoursewareName = (TextView) getView(R.id.tvCoursewareName);
			tvStuInfo = (TextView) getView(R.id.tvStuInfo);
			tvCreateTime = (TextView) getView(R.id.tvCreateTime);
			tvErrorsCount = (TextView) getView(R.id.tvErrorsCount);
			tvSimilarCount = (TextView) getView(R.id.tvSimilarCount);
			cbSelected = (CheckBox) getView(R.id.cbSelected);
			// Both listeners are set once per holder and read the position and classNoteInfo
			// fields, so they act on the note currently bound, not the one bound when the holder
			// was made.
			cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					selected.put(classNoteInfo.getCourse_id(), isChecked);
				}
			});
			itemRootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ( onItemClickListener != null ) {
						onItemClickListener.onClickItem(Holder.this, position, classNoteInfo);
					}
				}
			});
		}

		public void bindData(final int position, final ClassNoteInfo classNoteInfo) {
			// Both fields are assigned before setChecked below. setChecked fires the check
			// listener, which writes into selected under classNoteInfo's course id, so in the
			// other order the new row's state would be recorded against the previously bound note.
			this.position = position;
			this.classNoteInfo = classNoteInfo;
			ImageLoader.displayImage(imgPhoto, classNoteInfo.getStudent_pic());
			tvCoursewareName.setText(classNoteInfo.getCourse_name());
			tvStuInfo.setText(classNoteInfo.getStudent_name() + "    "
					+ classNoteInfo.getGrade_name() + " " + classNoteInfo.getSubject_name());
			tvCreateTime.setText("创建于:" + classNoteInfo.getCreate_time());
			tvErrorsCount.setText("错题总数:" + classNoteInfo.getWrong_count());
			tvSimilarCount.setText("相似题数:" + classNoteInfo.getSimilar_count());
			Boolean isChecked = selected.get(classNoteInfo.getCourse_id());
			// A course id missing from the map shows unchecked, and the listener then stores false
			// for it.
			cbSelected.setChecked(isChecked == null ? false : isChecked);
		}
	}
}
