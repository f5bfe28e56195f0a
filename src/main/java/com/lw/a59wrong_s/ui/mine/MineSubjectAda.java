/*
 * Shows a list of strings as rows in a ListView, one row per string. Each row is built from a
 * layout and a text view id, which the protected constructor takes. The public constructor and
 * MineTeacherAda pass their own pair of ids. getView reuses recycled rows and finds the text view
 * through a holder stored in the row's tag.
 */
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
 * One text row per string (subjects, also the school list of MineSchoolActivity). Holds a copy of
 * the list given to the constructor.
 */
public class MineSubjectAda extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * After the constructor, no method here adds or removes entries, so the count stays fixed.
     */
    private List<String> mList = new ArrayList<>();
    /** The row's layout and its text view: MineTeacherAda shows the same rows in its own layout. */
    private final int itemLayout, itemTextId;

    public MineSubjectAda(Context context, List<String> list) {
        this(context, list, R.layout.mine_subject_item, R.id.mine_subject_item_tv_name);
    }

    protected MineSubjectAda(Context context, List<String> list, int itemLayout, int itemTextId) {
        this.mContext = context;
        this.itemLayout = itemLayout;
        this.itemTextId = itemTextId;
        // A null list throws a NullPointerException here.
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
        // Each row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The inflater is made on the first getView. When the context given was null, it uses the
        // parent's context instead.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext != null ? mContext : parent.getContext());
        }
        // A null convertView means a new row must be inflated. A recycled row already carries its
        // holder in its tag, so findViewById runs only once per row.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(itemLayout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(itemTextId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, because a recycled row still shows the text of its last
        // position.
        viewHolder.tv_name.setText(mList.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
    }
}
