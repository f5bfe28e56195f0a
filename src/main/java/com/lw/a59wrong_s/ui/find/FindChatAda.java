/*
 * Adapts Interaction_Info entries to chat rows showing a name, message text, time, count and a sex
 * icon. The constructor copies the given entries into its own list, so later changes to the
 * caller's list do not reach this adapter.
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

public class FindChatAda extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Interaction_Info> mList;

    public FindChatAda(Context context, List<Interaction_Info> data) {
        mList = new ArrayList<>();
        mContext = context;
        // addAll throws on a null list, so callers must pass a list, even an empty one.
        mList.addAll(data);
        Log.i("CCCXXX",""+mList);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Interaction_Info at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Context and inflater are filled in lazily; a null context from the constructor is
        // replaced by the parent's context on the first row.
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // Each call inflates a fresh row and discards the recycled view passed in; the new row is
        // bound to position i whenever it carries no ViewHolder tag.
        view = mLayoutInflater.inflate(R.layout.find_interaction_chat_item, null);
        ViewHolder holder;
        if (view != null && (holder = (ViewHolder) view.getTag()) != null) {

        } else {
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.find_interaction_chat_tv_name);
            holder.tv_data = (TextView) view.findViewById(R.id.find_interaction_chat_tv_message);
            holder.tv_time = (TextView) view.findViewById(R.id.find_interaction_chat_tv_time);
            holder.tv_num = (TextView) view.findViewById(R.id.find_interaction_chat_tv_num);
            holder.iv_pic = (ImageView) view.findViewById(R.id.find_interaction_chat_iv_user);
            holder.iv_sex = (ImageView) view.findViewById(R.id.find_interaction_chat_iv_sex);

            holder.tv_name.setText(mList.get(i).getStudent_name());
            holder.tv_data.setText(mList.get(i).getInteraction_info_data());
            holder.tv_time.setText(mList.get(i).getInteraction_info_time());
            // The count is concatenated with an empty string so setText receives text; passing the
            // int itself would be read as a string resource id.
            holder.tv_num.setText(""+mList.get(i).getInteraction_info_num());

            //性别
            if (mList.get(i).getStudent_sex() == 0) {
                holder.iv_sex.setImageResource(R.mipmap.female);
            } else {
                holder.iv_sex.setImageResource(R.mipmap.male);
            }
            view.setTag(holder);
        }
        return view;
    }

    private class ViewHolder {
        TextView tv_name;
        ImageView iv_sex, iv_pic;
        TextView tv_num;
        TextView tv_data;
        TextView tv_time;
    }
}
