/*
 * Drives an expandable list of return-visit records. Each group row shows the record's creation
 * time with a suffix, a node icon and a delete icon, and each group has at most one child showing
 * the record's text and a grid of its photos. The child view splits the record's items by type
 * into one text and a list of photo paths, caches the paths per record id in mMap, and hands them
 * to a CallBackHistoryGvAdapter on the grid. Delete and photo taps go to one
 * OnClickCallBackHistoryListener as the tapped view, whose tag carries the data.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.CallBackInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallBackHistoriesAdapter extends BaseExpandableListAdapter {

	private String suffix = "回访记录";
	private List<CallBackInfoList.DataBean.ListShowVOsBean> mDatas;
	private Context context;
	private LayoutInflater inflater;
	private OnClickCallBackHistoryListener onClickCallBackHistoryListener;
	/**
	 * Reassigned on every child bind; only the latest list is held here, while each record's list
	 * lives in mMap.
	 */
	private ArrayList<String> picPathList;
	/**
	 * Photo paths per return-visit id, overwritten each time that record's child is bound.
	 */
	private HashMap<Integer, ArrayList<String>> mMap = new HashMap<Integer, ArrayList<String>>();
    /**
     * Grid adapter most recently created or reused in getChildView; each grid keeps its own
     * adapter, so this field only names the last one touched.
     */
    private CallBackHistoryGvAdapter callBackHistoryGvAdapter;

    public CallBackHistoriesAdapter(List<CallBackInfoList.DataBean.ListShowVOsBean> mDatas, Context context) {
        this.mDatas = mDatas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCurrentDatas(List<CallBackInfoList.DataBean.ListShowVOsBean> mDatas){
        // Appends in place, so mDatas must already be a non-null, modifiable list; setmDatas
        // replaces the list instead.
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void setmDatas(List<CallBackInfoList.DataBean.ListShowVOsBean> mDatas){
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setOnClickCallBackHistoryListener(OnClickCallBackHistoryListener onClickCallBackHistoryListener) {
		this.onClickCallBackHistoryListener = onClickCallBackHistoryListener;
	}

	@Override
    public int getGroupCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each record has exactly one child holding all its items, or none when its item list is
        // null, so a null list never reaches getChildView.
        return (mDatas != null && mDatas.get(groupPosition) != null && mDatas.get(groupPosition).getReturnVistShowList() != null) ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas != null ? mDatas.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (mDatas != null && mDatas.get(groupPosition) != null && mDatas.get(groupPosition).getReturnVistShowList() != null) ? mDatas.get(groupPosition).getReturnVistShowList() : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        CallBackInfoList.DataBean.ListShowVOsBean bean = mDatas != null ? mDatas.get(groupPosition) : null;
        // The return-visit id serves as the stable group id that hasStableIds promises; the
        // position is only a fallback for a null record.
        return bean != null ? bean.getReturnvisit_id() : groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.call_back_history_group_item, null);
            groupHolder.groupTv = (TextView) convertView.findViewById(R.id.callback_history_group_text_tv);
            groupHolder.groupIv = (ImageView) convertView.findViewById(R.id.callback_history_group_node_icon);
            groupHolder.deleteImg = (ImageView) convertView.findViewById(R.id.callback_history_group_delete);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        if (mDatas != null && mDatas.get(groupPosition) != null) {
            groupHolder.groupTv.setText(mDatas.get(groupPosition).getCreate_time() + suffix);
            // The node icon switches between two images with the expanded state.
            if (isExpanded) {
                groupHolder.groupIv.setBackgroundResource(R.mipmap.sanjiaou);
            } else {
                groupHolder.groupIv.setBackgroundResource(R.mipmap.sanjiaod);
            }
        }
		// The record itself becomes the delete icon's tag, because the listener receives only the
		// view and must read the tag to know which record to delete. A new click listener replaces
		// the recycled row's one on every bind.
		groupHolder.deleteImg.setTag(mDatas.get(groupPosition));
        groupHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBackHistoryListener.onClickDeleteCallBackHistoryById(v);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.callback_history_item, null);
            childHolder.childTv = (TextView) convertView.findViewById(R.id.callback_history_tv);
            childHolder.childGv = (GridView) convertView.findViewById(R.id.callback_history_gv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        if (mDatas != null && mDatas.get(groupPosition) != null && mDatas.get(groupPosition).getReturnVistShowList() != null) {
			List<CallBackInfoList.DataBean.ListShowVOsBean.ReturnVistShowListBean> listBeans = mDatas.get(groupPosition).getReturnVistShowList();
            if (listBeans.size() != 0) {
                // Text is cleared first so a recycled child does not keep the previous record's
                // text when this record has no type 3 item.
                childHolder.childTv.setText("");
                picPathList = new ArrayList<String>();
                // Type 3 items supply the text, and with several of them the last non-null one is
                // shown. Type 1 items add a photo path, and other types are ignored. Example:
                // items (3,"ok"), (1,"a.jpg"), (1,"b.jpg") show "ok" and a grid of two photos.
                for (CallBackInfoList.DataBean.ListShowVOsBean.ReturnVistShowListBean listBean : listBeans) {
                    switch (listBean.getType()) {
                        case 3:
                            if (listBean.getContent() != null) {
                                childHolder.childTv.setText(listBean.getContent());
                            }
                            break;
                        case 1:
                            if (listBean.getContent() != null) {
                                picPathList.add(listBean.getContent());
                            }
                            break;
                    }
                }
                mMap.put(mDatas.get(groupPosition).getReturnvisit_id(), picPathList);
                // The grid is hidden when the record has no photo path.
                childHolder.childGv.setVisibility(mMap.get(mDatas.get(groupPosition).getReturnvisit_id()).size() > 0 ? View.VISIBLE : View.GONE);
				// A recycled child already has a grid adapter, which is reused and fed this
				// record's paths. Only a fresh grid gets a new adapter and the bridge that
				// forwards photo taps.
				if (childHolder.childGv.getAdapter() == null) {
                    callBackHistoryGvAdapter = new CallBackHistoryGvAdapter(context, mMap.get(mDatas.get(groupPosition).getReturnvisit_id()));
                    childHolder.childGv.setAdapter(callBackHistoryGvAdapter);
                    callBackHistoryGvAdapter.setOnClickShowPhotoViewListener(new CallBackHistoryGvAdapter.OnClickShowPhotoViewListener() {
                        @Override
                        public void onPhotoShowClick(View view) {
							onClickCallBackHistoryListener.onClickShowPhoto(view);
                        }
                    });
                } else {
                    callBackHistoryGvAdapter = (CallBackHistoryGvAdapter) childHolder.childGv.getAdapter();
                    callBackHistoryGvAdapter.setPicPathList(mMap.get(mDatas.get(groupPosition).getReturnvisit_id()));
                }
            } else {
                // An empty item list clears the text and hides the grid, so nothing from a
                // recycled record shows.
                childHolder.childTv.setText("");
                childHolder.childGv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView groupTv;
        ImageView groupIv;
		ImageView deleteImg;
    }

    class ChildHolder {
        TextView childTv;
        GridView childGv;
    }

	public interface OnClickCallBackHistoryListener{
		void onClickShowPhoto(View view);
		void onClickDeleteCallBackHistoryById(View view);
	}
}
