/*
 * Renders a snapshot of message rows: each row shows the content, type name and send time, an icon
 * chosen by type, and an unread dot driven by is_read. Rows are copied in the constructor, so the
 * caller builds a new adapter whenever it wants changes to show.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Message_Info;

import java.util.ArrayList;
import java.util.List;

public class MineMessageAda extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private List<Message_Info.datainfo> mList = new ArrayList<>();

    public MineMessageAda(Context context, List<Message_Info.datainfo> list){
        this.mContext = context;
        // addAll copies the references into this adapter's own list, so adding or removing rows in
        // the caller's list afterwards does not change getCount.
        mList.addAll(list);
    }

    @Override

    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row, and getItemId does the same, so callers
        // read rows from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null context falls back to the parent's context. The inflater is created once and then
        // reused for every row.
        if(mContext == null){
            mContext = parent.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // A new row view is inflated on every call; convertView is not used.
        View view = mLayoutInflater.inflate(R.layout.mine_message_item,null);
        if(view != null && (ViewHolder)view.getTag()!= null){
            viewHolder = (ViewHolder) view.getTag();
        }else{
            viewHolder = new ViewHolder();
            viewHolder.tv_data = (TextView)view.findViewById(R.id.main_message_tv_data);
            viewHolder.tv_message = (TextView) view.findViewById(R.id.main_message_tv_massage);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.main_message_tv_time);
            viewHolder.iv_pic = (ImageView) view.findViewById(R.id.main_message_iv_pic);
            viewHolder.iv_dot = (ImageView) view.findViewById(R.id.main_message_iv_dot);

            viewHolder.tv_data.setText(mList.get(position).getContent());
            viewHolder.tv_message.setText(mList.get(position).getType_name());
            viewHolder.tv_time.setText(mList.get(position).getSend_time());
            // Type 1 and type 2 pick different icons. Any other type keeps the image set in the
            // layout.
            if(mList.get(position).getType() == 1){
                viewHolder.iv_pic.setImageResource(R.mipmap.messr);
            }
            if(mList.get(position).getType() == 2){
                viewHolder.iv_pic.setImageResource(R.mipmap.messb);
            }
            // is_read 0 shows the dot, and 1 hides it with INVISIBLE so its space stays reserved.
            // Any other value leaves the layout's default visibility.
            if(mList.get(position).getIs_read() == 0){
                viewHolder.iv_dot.setVisibility(View.VISIBLE);
            }else if(mList.get(position).getIs_read() == 1){
                viewHolder.iv_dot.setVisibility(View.INVISIBLE);
            }
            view.setTag(viewHolder);
        }
        return view;
    }
    private class ViewHolder{
        ImageView iv_pic;
        TextView tv_data;
        TextView tv_message;
        TextView tv_time;
        ImageView iv_dot;
    }

}
