/*
 * Adapter that shows one row per paper, with its name, author, creation time, subject and grade.
 * It keeps a reference to the caller's list instead of copying it, and it treats a null list as
 * empty. getView inflates a new row on every call and fills it through a ViewHolder.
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

public class FindShijuankuAda extends BaseAdapter {

    private List<GetPaperList.testinfo> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FindShijuankuAda(Context context, List<GetPaperList.testinfo> list) {
        this.mContext = context;
        // Stores the caller's list itself, so entries the caller adds appear after
        // notifyDataSetChanged; this replaces the empty list created at the field.
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in that case.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the testinfo element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (mContext == null) {
            mContext = parent.getContext();
        }

        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        ViewHolder holder = null;
        // The recycled convertView is discarded and a new row is inflated from
        // find_shijuanku_item_no on every call.
        convertView = mLayoutInflater.inflate(R.layout.find_shijuanku_item_no, null);

        if (convertView != null && (holder = (ViewHolder) convertView.getTag()) != null) {
        } else {
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.find_shijuankushijuan_wrongid);
            holder.tv_time = (TextView) convertView.findViewById(R.id.find_shijuankushijuan_time);
            holder.tv_student = (TextView) convertView.findViewById(R.id.find_shijuankushijuan_name);
            holder.tv_subject = (TextView) convertView.findViewById(R.id.find_shijuankushijuan_subject);
            holder.tv_grade = (TextView) convertView.findViewById(R.id.find_shijuankushijuan_grade);
            holder.tv_name.setText(mList.get(position).getPaper_name());
            // The teacher name is shown with the prefix "出卷人：" (paper author), for example "出卷人："
            // followed by the name.
            holder.tv_student.setText("出卷人：" + mList.get(position).getTeacher_name());
            holder.tv_time.setText(mList.get(position).getCreate_time());
            holder.tv_subject.setText(mList.get(position).getSubject_name());
            holder.tv_grade.setText(mList.get(position).getGrade_name());
            convertView.setTag(holder);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_student;
        TextView tv_subject;
        TextView tv_grade;
    }
}
