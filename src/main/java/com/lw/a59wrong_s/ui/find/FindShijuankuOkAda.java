/*
 * Binds a list of paper records to rows of find_shijuanku_item for a list view. The list is kept
 * by reference, so a caller that appends to it and calls notifyDataSetChanged sees the new rows.
 * Each row shows name, creator, time, subject and grade, then either the score and the paper's
 * total or a not-marked text, chosen by getIs_panjuan().
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.GetPaperList;

import java.util.ArrayList;
import java.util.List;

public class FindShijuankuOkAda extends BaseAdapter {

    private List<GetPaperList.testinfo> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String correctRate;

    /**
     * Keeps the caller's list object itself in place of the empty default and logs it under the
     * CCCXXX tag.
     */
    public FindShijuankuOkAda(Context mContext, List<GetPaperList.testinfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        Log.i("CCCXXX", mList + "");
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since its size is read here for the
        // row count.
        return mList.size();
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
        // A null context falls back to the parent's, and the inflater is then created once and
        // reused for later rows.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // A fresh row is inflated every time; convertView is not reused
        View view = mLayoutInflater.inflate(R.layout.find_shijuanku_item, null);
        ViewHolder holder;
        // Data is written into the row only in the branch that builds a new holder, so binding
        // happens whenever the view carries no holder tag.
        if (view != null && ((ViewHolder) view.getTag()) != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.find_shijuanku_wrongid);//试卷名称
            holder.tv_correctRate = (TextView) view.findViewById(R.id.find_shijuanku_answer);//试卷分数
            holder.tv_scoreTotal = (TextView) view.findViewById(R.id.find_shijuanku_answer_total_score);
            holder.tv_time = (TextView) view.findViewById(R.id.find_shijuanku_time);
            holder.tv_ = (TextView) view.findViewById(R.id.find_shijuanku);
            holder.tv_student = (TextView) view.findViewById(R.id.find_shijuanku_name);
            holder.tv_subject = (TextView) view.findViewById(R.id.find_shijuanku_subject);
            holder.tv_grade = (TextView) view.findViewById(R.id.find_shijuanku_grade);

            holder.tv_name.setText(mList.get(position).getPaper_name());
            holder.tv_student.setText("出卷人：" + mList.get(position).getTeacher_name());
            holder.tv_time.setText(mList.get(position).getCreate_time());
            holder.tv_subject.setText(mList.get(position).getSubject_name());
            holder.tv_grade.setText(mList.get(position).getGrade_name());
            // A value of 1 shows score and paper_score as numbers, for example 86 and 100, and
            // makes tv_ visible; any other value writes 未判卷 (not yet marked) and hides tv_ and the
            // total.
            if (mList.get(position).getIs_panjuan() == 1) {
                holder.tv_correctRate.setText(mList.get(position).getScore() + "");
                holder.tv_scoreTotal.setText(mList.get(position).getPaper_score() + "");
                holder.tv_.setVisibility(View.VISIBLE);
            } else {
                holder.tv_correctRate.setText("未判卷");
                holder.tv_.setVisibility(View.INVISIBLE);
                holder.tv_scoreTotal.setVisibility(View.INVISIBLE);
            }
            view.setTag(holder);
        }
        return view;
    }

    private class ViewHolder {
        TextView tv_name, tv_student, tv_subject, tv_correctRate, tv_grade, tv_time, tv_, tv_scoreTotal;
    }
}
