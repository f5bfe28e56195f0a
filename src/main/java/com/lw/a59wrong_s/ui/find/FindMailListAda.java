/*
 * Adapter that shows one row per Interaction_Info, with name, subject, grade, school and a sex
 * icon. The constructor copies the given entries into its own list, so the row count is fixed at
 * construction. getView inflates a fresh row on every call and fills it through a ViewHolder.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Interaction_Info;

import java.util.ArrayList;
import java.util.List;

public class FindMailListAda extends BaseAdapter {

    private List<Interaction_Info> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public FindMailListAda(Context context, List<Interaction_Info> list) {
        this.mContext = context;
        // Copies the elements, so entries the caller adds to its list afterwards never reach this
        // adapter.
        mList.addAll(list);
        // Logs the copied list's toString under the tag CCCXXX.
        Log.i("CCCXXX",mList + "");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Interaction_Info at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Falls back to the parent's context when the constructor was given null.
        if (mContext == null) {
            mContext = parent.getContext();
        }

        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        ViewHolder holder = null;
        // The recycled convertView passed in is discarded and replaced by a newly inflated row
        // each call; with a null root, the item layout's own root layout params are not applied.
        convertView = mLayoutInflater.inflate(R.layout.find_interaction_maillist_item, null);

        if (convertView != null && (holder = (ViewHolder) convertView.getTag()) != null) {
        } else {
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.find_interaction_maillist_tv_name);
            holder.tv_subject = (TextView) convertView.findViewById(R.id.find_interaction_maillist_tv_subject);
            holder.tv_grade = (TextView) convertView.findViewById(R.id.find_interaction_maillist_tv_grade);
            holder.tv_school = (TextView) convertView.findViewById(R.id.find_interaction_maillist_tv_school);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.find_interaction_maillist_iv_user);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.find_interaction_maillist_iv_sex);

            holder.tv_name.setText(mList.get(position).getStudent_name());
            holder.tv_subject.setText(mList.get(position).getStudent_subject());
            holder.tv_grade.setText(mList.get(position).getStudent_grade());
            holder.tv_school.setText(mList.get(position).getStudent_school());
            // A sex value of 0 shows the female icon; any other value shows the male icon.
            if (mList.get(position).getStudent_sex() == 0) {
                holder.iv_sex.setImageResource(R.mipmap.female);
            } else {
                holder.iv_sex.setImageResource(R.mipmap.male);
            }
            convertView.setTag(holder);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_subject;
        TextView tv_grade;
        TextView tv_school;
        ImageView iv_sex;
        ImageView iv_pic;
    }
}
