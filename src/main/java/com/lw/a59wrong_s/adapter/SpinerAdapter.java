package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

import java.util.List;

/**
 * Rows of texts for the drop-down SpinerWindow. The list is kept by reference, so a caller that
 * refills its list sees the new rows once the adapter is notified.
 */
public class SpinerAdapter extends BaseAdapter {

    /**
     * Told which row was picked, with the TextView the drop-down belongs to.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos, TextView v);
    }

    private Context context;
    private List<String> list;

    public SpinerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void refreshData(List<String> list, int selIndex) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_spiner_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tvSpinerItem);
        textView.setText(getItem(position));
        return convertView;
    }
}
