/*
 * Shows a list of photo paths as grid cells, each image loaded fit-center, and reports a tap on an
 * image to an OnClickShowPhotoViewListener as the tapped view. The selection overlay view in each
 * cell is hidden when the cell is created.
 */
package com.lw.a59wrong_s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.ArrayList;

public class CallBackHistoryGvAdapter extends BaseAdapter {

	/**
	 * May be null, in which case the grid is empty; setPicPathList swaps it.
	 */
	private ArrayList<String> picPathList;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private OnClickShowPhotoViewListener onClickShowPhotoViewListener;

	public CallBackHistoryGvAdapter(Context context, ArrayList<String> pathList) {
		this.context = context;
		this.picPathList = pathList;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
	}

	/**
	 * Used when a recycled grid is given another record's photos; the list is stored by reference,
	 * not copied.
	 */
	public void setPicPathList(ArrayList<String> picPathList) {
		this.picPathList = picPathList;
		notifyDataSetChanged();
	}

    public void setOnClickShowPhotoViewListener(OnClickShowPhotoViewListener onClickShowPhotoViewListener) {
        this.onClickShowPhotoViewListener = onClickShowPhotoViewListener;
    }

    @Override
    public int getCount() {
		return picPathList != null ? picPathList.size() : 0;
	}

    @Override
    public Object getItem(int position) {
		return picPathList != null ? picPathList.get(position) : null;
	}

    @Override
    public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if ( convertView == null ) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_crop_recyclerview_editpic_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.viewSelected = convertView.findViewById(R.id.viewSelected);
			// Hidden once at creation and never shown again here, so recycled cells stay without
			// it.
			viewHolder.viewSelected.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (picPathList != null) {
			if (picPathList.get(position) != null) {
				imageLoader.displayImageFitCenter(viewHolder.img, picPathList.get(position));
			}
		}
		// The path is stored on a keyed tag (Glide keeps its request in the plain tag) so the click
		// listener, which only gets the view, can tell which photo was tapped.
		viewHolder.img.setTag(R.id.img, picPathList.get(position));
		// A fresh listener is set on each bind. It passes only the view on, and the receiver reads
		// the path from the keyed tag set above.
		viewHolder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickShowPhotoViewListener.onPhotoShowClick(v);
			}
		});
		return convertView;
	}

	public interface OnClickShowPhotoViewListener{
		void onPhotoShowClick(View view);
	}

	class ViewHolder {

		ImageView img;
		View viewSelected;

	}

}
