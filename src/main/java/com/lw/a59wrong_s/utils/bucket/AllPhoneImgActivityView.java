/*
 * Builds the picker screen from activity_all_phone_img. The picker has a header with a back button
 * and a grid of images. The activity must call onCreate to create the grid's adapter before
 * calling setImgData. Selection is stored in each MediaImg, so it stays correct when tiles are
 * recycled. The paths of the selected images are collected in the list's own order.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.util.ArrayList;

/**
 * View half of AllPhoneImgActivity: one grid of every image on the device. A tap toggles an
 * image's selection; the activity reads the selection through getSelectedImageList.
 */
public class AllPhoneImgActivityView {
    /**
     * Sets both the number of grid columns and the tile size: each tile is the screen width
     * divided by this value.
     */
    private static final int COLUMN_COUNT = 3;

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.recyclerViewImgs)
    RecyclerView recyclerViewImgs;

    private Activity activity;
    private View rootView;
    private ArrayList<MediaImg> allImgs = new ArrayList<>();
    private RecyclerView.Adapter<SimpleRecyclerViewHolder> imgAdapter;

    public AllPhoneImgActivityView(Activity activity) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_all_phone_img, null);
        // Fills the annotated fields from rootView. This must happen before initHeader, which uses
        // headerTitleLayout.
        ButterKnife.bind(this, rootView);
        initHeader();
    }

    private void initHeader() {
        headerTitleLayout.setTitle("选择图片");
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the activity without a result.
                activity.finish();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public void onCreate() {
        // imgAdapter stays null until this runs, so setImgData called earlier would throw.
        recyclerViewImgs.setLayoutManager(new GridLayoutManager(activity, COLUMN_COUNT));
        imgAdapter = new RecyclerView.Adapter<SimpleRecyclerViewHolder>() {
            @Override
            public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = activity.getLayoutInflater().inflate(R.layout.item_take_and_pic_img, parent, false);
                // Square tiles, COLUMN_COUNT to a row.
                int size = SimpleTools.getScreenWidth() / COLUMN_COUNT;
                // For example, a screen 1080 pixels wide gives 360 by 360 pixel tiles.
                view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new SimpleRecyclerViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final SimpleRecyclerViewHolder holder, int position) {
                final MediaImg mediaImg = allImgs.get(position);
                ImageView img = holder.getView(R.id.img);
                ImageLoader.displayImage(img, mediaImg.get_data());
                bindSelected(holder, mediaImg);
                // The click listener is set again on every bind. A recycled tile therefore toggles
                // the image it shows now, not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is flipped first, then only this tile is redrawn from it.
                        mediaImg.setSelected(!mediaImg.isSelected());
                        bindSelected(holder, mediaImg);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return allImgs.size();
            }
        };
        recyclerViewImgs.setAdapter(imgAdapter);
    }

    private void bindSelected(SimpleRecyclerViewHolder holder, MediaImg mediaImg) {
        View viewSelected = holder.getView(R.id.viewSelected);
        CheckBox cbSelected = holder.getView(R.id.cbSelected);
        // The overlay and the checkbox both follow the model on every bind. This clears any state
        // left over from the tile's last image.
        viewSelected.setVisibility(mediaImg.isSelected() ? View.VISIBLE : View.GONE);
        cbSelected.setChecked(mediaImg.isSelected());
    }

    public void setOnClickCompleteListener(View.OnClickListener onClickListener) {
        // Puts the handler on the header's right button, with the label given here.
        headerTitleLayout.onClickRightBtn("完成", onClickListener);
    }

    /**
     * The paths of the selected images, in grid order.
     */
    public ArrayList<String> getSelectedImageList() {
        ArrayList<String> selectedList = new ArrayList<>();
        for (MediaImg mediaImg : allImgs) {
            // Null entries are skipped.
            if (mediaImg != null && mediaImg.isSelected()) {
                selectedList.add(mediaImg.get_data());
            }
        }
        return selectedList;
    }

    /**
     * Replaces the grid's images; null shows an empty grid.
     */
    public void setImgData(ArrayList<MediaImg> mediaImgs) {
        // The entries are copied, so later changes to the caller's list do not affect the grid.
        // notifyDataSetChanged then redraws every tile.
        allImgs.clear();
        if (mediaImgs != null) {
            allImgs.addAll(mediaImgs);
        }
        imgAdapter.notifyDataSetChanged();
    }
}
