/*
 * Shows study-guide history entries in an AdapterView such as a ListView, one row per
 * StudyGuideInfoList.DataBean.ListBean record. The list is held by reference. setmDatas swaps the
 * whole list and setCurrentData extends it, and both then call notifyDataSetChanged so the widget
 * asks getCount and getView again. getView reuses row views through a ViewHolder kept in each
 * view's tag, so the four text views are looked up only once per inflated row.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.StudyGuideInfoList;

import java.util.List;

/**
 *  历史版本
 */
public class StudyGuideHistoriesAdapter extends BaseAdapter {


    /**
     * data
     */
    private List<StudyGuideInfoList.DataBean.ListBean> mDatas;
    /**
     * Created once from the context in the constructor and reused for every row that is inflated.
     */
    private LayoutInflater inflater;
    private Context context;


    public StudyGuideHistoriesAdapter(List<StudyGuideInfoList.DataBean.ListBean> datas,Context context) {
        this.mDatas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }



    /**
     * Replaces the whole list reference, null included; a null list makes getCount report zero
     * rows and getItem return null.
     */
    public void setmDatas(List<StudyGuideInfoList.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the list held now, which is the same object the caller handed in, so
     * that caller's list grows too.
     */
    public void setCurrentData(List<StudyGuideInfoList.DataBean.ListBean> list) {
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when rows shift and are not tied to a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates and looks up its views; a recycled row gets its holder back
        // from the tag set here.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.study_guide_history_group_item,null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.study_guide_history_group_time_tv);
            viewHolder.groupTv = (TextView) convertView.findViewById(R.id.study_guide_history_group_text_tv);
            viewHolder.gradeAndSubjectTv = (TextView) convertView.findViewById(R.id.study_guide_history_grade_and_subject);
            viewHolder.schoolTv = (TextView) convertView.findViewById(R.id.study_guide_history_school);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each branch below writes every text view, using a placeholder or an empty string when a
        // value is missing, because a recycled row would otherwise keep text from the row it
        // showed before.
        if (null != mDatas && mDatas.get(position) != null) {
            if (mDatas.get(position).getGuide_name() != null) {
                viewHolder.groupTv.setText(mDatas.get(position).getGuide_name());
            } else {
                viewHolder.groupTv.setText("暂无该记录名称");
            }
            // The day and the time are both needed. They are joined day first with two spaces
            // between, and if either is null a placeholder is shown instead.
            if (mDatas.get(position).getGuide_time() != null && mDatas.get(position).getGuide_day() != null) {
                viewHolder.timeTv.setText(mDatas.get(position).getGuide_day() + "  " + mDatas.get(position).getGuide_time());
            } else {
                viewHolder.timeTv.setText("暂无生成时间");
            }
            // Grade and subject are joined by one space when both exist. If only one exists, it is
            // shown alone. If neither exists, the view is cleared.
            if (mDatas.get(position).getGrade_name() != null) {
                if (mDatas.get(position).getSubject_name() != null) {
                    viewHolder.gradeAndSubjectTv.setText(mDatas.get(position).getGrade_name() + " " + mDatas.get(position).getSubject_name());
                } else {
                    viewHolder.gradeAndSubjectTv.setText(mDatas.get(position).getGrade_name());
                }

            } else if (mDatas.get(position).getSubject_name() != null) {
                viewHolder.gradeAndSubjectTv.setText(mDatas.get(position).getSubject_name());
            } else {
                viewHolder.gradeAndSubjectTv.setText("");
            }
            if (mDatas.get(position).getSchool_name() != null) {
                viewHolder.schoolTv.setText(mDatas.get(position).getSchool_name());
            } else {
                viewHolder.schoolTv.setText("");
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView groupTv;
        TextView gradeAndSubjectTv;
        TextView schoolTv;
        TextView timeTv;
    }
}
