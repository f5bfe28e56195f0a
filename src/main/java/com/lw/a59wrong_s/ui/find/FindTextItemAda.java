/*
 * Adapter that lists a paper's questions as rows, each with a thumbnail and a 1-based number.
 * Tapping a thumbnail finds that question in TextAnswer.EachTestList by test id and posts its
 * index in a TextEvent on the default EventBus, so a subscriber can jump to it.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.utils.TextAnswer;
import com.lw.a59wrong_s.utils.eventbus.events.TextEvent;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindTextItemAda extends BaseAdapter  {
    private List<GetPaperDetailAllInfo.eachTest> mList= new ArrayList<GetPaperDetailAllInfo.eachTest>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * The constructor copies the given list's elements. Changes the caller makes to its list later
     * do not reach this adapter.
     */
    public FindTextItemAda(Context mContext, List<GetPaperDetailAllInfo.eachTest> mList) {
        this.mContext = mContext;
        this.mList.addAll(mList);
    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the question object.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null context passed to the constructor is replaced by the parent's context on first
        // use.
        if(mContext == null) {
            mContext = parent.getContext();
        }
        if(mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // A new row is inflated on every call and convertView is overwritten. The fresh row has no
        // tag, so the block below runs each time.
        convertView = mLayoutInflater.inflate(R.layout.find_shijuanku_testlistitem_item, null);
        if (convertView==null || (ViewHolder)convertView.getTag()==null)
        {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.find_panjuan_testlist_item_iv);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.find_panjuan_testlist_item_tv);
            ImageLoader.displayImageFitCenter(viewHolder.iv_pic, mList.get(position).getPic_path());
            viewHolder.tv_num.setText(""+(position + 1));
            viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index posted is the first one whose test id matches. If none matches, 0
                    // is posted, which selects the first question.
                    for(int i=0;i<TextAnswer.EachTestList.size();i++){
                        if(TextAnswer.EachTestList.get(i).getTest_id()==mList.get(position).getTest_id()){
                            EventBus.getDefault().post(new TextEvent(i));
                            return;
                        }
                    }
                    EventBus.getDefault().post(new TextEvent(0));
                }
            });
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    private class ViewHolder{
        ImageView iv_pic;
        TextView tv_num;

    }
}
