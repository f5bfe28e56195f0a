/*
 * Adapter that makes one row per Test_Info record from a copied list. Each row is inflated from
 * find_zhidao_item and tagged with a ViewHolder. getItem and getItemId both return the position,
 * not the record.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Test_Info;

import java.util.ArrayList;
import java.util.List;

public class FindZhiDaoAda extends BaseAdapter {
    private List<Test_Info> mList= new ArrayList<Test_Info>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * The list's elements are copied here. Later edits to the caller's list are not seen unless a
     * new adapter is built.
     */
    public FindZhiDaoAda(Context mContext, List<Test_Info> atlList) {
        this.mContext = mContext;
        this.mList.addAll(atlList);
    }
    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null context is replaced by the parent's context, and the inflater is created once
        // from whichever context is set first.
        if(mContext == null) {
            mContext = parent.getContext();
        }
        if(mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // A new row is inflated on every call, replacing convertView. The new row has no tag yet,
        // so the holder is always built.
        convertView = mLayoutInflater.inflate(R.layout.find_zhidao_item, null);
        if (convertView==null || (ViewHolder)convertView.getTag()==null)
        {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.find_zhidao_name);
            viewHolder.tv_subject = (TextView) convertView.findViewById(R.id.find_zhidao_name);
            viewHolder.tv_grade = (TextView) convertView.findViewById(R.id.find_zhidao_name);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.find_zhidao_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.find_zhidao_name);
            viewHolder.tv_school = (TextView) convertView.findViewById(R.id.find_zhidao_name);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    /**
     * The holder only keeps view references attached to the row's tag.
     */
    private class ViewHolder {
        TextView tv_name,tv_subject,tv_grade,tv_date,tv_time,tv_school;
    }
}
