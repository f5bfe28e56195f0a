package com.lw.a59wrong_s.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per teacher name. Holds a copy of the list given to the constructor.
 */
public class MineTeacherAda extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private List<String> mList = new ArrayList<>();

    public MineTeacherAda(Context context, List<String> list) {
        this.mContext = context;
        mList.addAll(list);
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
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext != null ? mContext : parent.getContext());
        }
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.mine_teacher_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.mine_teacher_item_tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(mList.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
    }
}
