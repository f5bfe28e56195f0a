/*
 * Adapter with one row per question group. Each row shows the group's title and count and holds a
 * nested list whose FindTextItemAda is built over that group's questions. The constructor copies
 * the given groups into its own list, so adding to or removing from the caller's list later does
 * not change getCount.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.utils.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class FindTextAda extends BaseAdapter {
    private Context mContext;
    private Intent intent;
    private LayoutInflater mLayoutInflater;
    private List<GetPaperDetailAllInfo.testList> mList = new ArrayList<>();
    private FindTextItemAda findTextItemAda;
    private List<GetPaperDetailAllInfo.eachTest> paperEachTestVO;

    public FindTextAda(Context mContext, List<GetPaperDetailAllInfo.testList> list) {
        this.mContext = mContext;
        mList.addAll(list);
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
        // A null context from the constructor falls back to the parent's context on the first row.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        paperEachTestVO = mList.get(position).getPaperEachTestVO();
        // Each call inflates a fresh row whose tag is unset, so the holder branch runs for every
        // position and each row gets its own nested adapter.
        View view = mLayoutInflater.inflate(R.layout.find_shijuanku_testlist_item, null);
        ViewHolder viewHolder = view != null ? (ViewHolder) view.getTag() : null;
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.lv = (ListViewForScrollView) view.findViewById(R.id.find_chujuan_testlist_lv_choise);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.find_panjuan_textlist_tv_type);
            viewHolder.tv_num = (TextView) view.findViewById(R.id.find_panjuan_textlist_tv_num);
            viewHolder.tv_type.setText(mList.get(position).getTitle_name());
            // The count comes from the group's own question_count_type field, not from the size of
            // its question list.
            viewHolder.tv_num.setText(mList.get(position).getQuestion_count_type() + "");
            FindTextItemAda itemAda = new FindTextItemAda(mContext, paperEachTestVO);
            viewHolder.lv.setAdapter(itemAda);
            view.setTag(viewHolder);
        }
        return view;
    }

    private class ViewHolder {
        private TextView tv_type, tv_num;
        private ListViewForScrollView lv;
    }
}
