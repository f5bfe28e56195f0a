/*
 * Adapts GetPaperList.testinfo papers to rows showing paper name, teacher name, creation time,
 * subject and grade. The constructor copies the given list, so FindDajuanActivity creates a new
 * instance after each load to show updated rows.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.GetPaperList;

import java.util.ArrayList;
import java.util.List;

/**
 * 未答卷
 */
public class FindDajuanAda extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<GetPaperList.testinfo> mList;

    public FindDajuanAda(Context context, List<GetPaperList.testinfo> data) {
        mList = new ArrayList<>();
        mContext = context;
        // addAll throws on a null list, so callers must pass a list, even an empty one.
        mList.addAll(data);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the paper at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null context is replaced by the parent's context on the first row, and the inflater is
        // created once from it.
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // Each call inflates a fresh row and discards the recycled view passed in; the new row is
        // bound to position i whenever it carries no ViewHolder tag.
        view = mLayoutInflater.inflate(R.layout.find_dajuan_item_no, null);
        ViewHolder holder;
        if (view != null && (holder = (ViewHolder) view.getTag()) != null) {

        } else {
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.find_panjuan_wrongid);
            holder.tv_dajuan = (TextView) view.findViewById(R.id.find_panjuan_answer);
            holder.tv_time = (TextView) view.findViewById(R.id.find_panjuan_time);
            holder.tv_student = (TextView) view.findViewById(R.id.find_panjuan_name);
            holder.tv_subject = (TextView) view.findViewById(R.id.find_panjuan_subject);
            holder.tv_grade = (TextView) view.findViewById(R.id.find_panjuan_grade);

            holder.tv_name.setText(mList.get(i).getPaper_name());
            // The find_panjuan_name view receives the teacher name.
            holder.tv_student.setText(mList.get(i).getTeacher_name());
            holder.tv_time.setText(mList.get(i).getCreate_time());
            holder.tv_subject.setText(mList.get(i).getSubject_name());
            holder.tv_grade.setText(mList.get(i).getGrade_name());

            view.setTag(holder);
        }
        return view;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_dajuan;
        TextView tv_student;
        TextView tv_subject;
        TextView tv_grade;
    }
}
