/*
 * Builds the image-picker screen from activity_take_and_pic_img, binds its views in the
 * constructor, and leaves all data to the activity. The activity hands in albums with
 * setAllBuckets and one album's tiles with setCurrentBucket; the grid and the album list redraw
 * from those lists. Every tile tap goes to OnClickTakePhoto together with its holder, so the
 * caller can redraw just that tile with rebindData. onCreate must run before setAllBuckets,
 * setCurrentBucket or notifyBucketListChanged, because it creates the adapters those methods
 * notify.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SimpleAdapterHolder;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.util.ArrayList;

/**
 * View half of TakeAndPicImgActivity: a grid of the current album (the camera tile first in the
 * all-images album), a bottom bar with the album name and the selected count, and an album list
 * that slides over the grid. Selection itself is kept on the MediaImg objects by the activity.
 */
public class TakeAndPicImgActivityView implements View.OnClickListener {
    /**
     * Sets the number of grid columns and also divides the screen width to size each square tile,
     * so changing it changes both.
     */
    private static final int COLUMN_COUNT = 3;

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.recyclerViewImgs)
    RecyclerView recyclerViewImgs;
    @BindView(R.id.layoutBucketList)
    FrameLayout layoutBucketList;
    @BindView(R.id.listViewBuckets)
    ListView listViewBuckets;
    @BindView(R.id.tvBucketName)
    TextView tvBucketName;
    @BindView(R.id.tvSelectedCount)
    TextView tvSelectedCount;

    private Activity activity;
    private View rootView;
    /**
     * Stays 1 until setMaxSelectedCount is called; it is only shown in the count text and is never
     * enforced here.
     */
    private int maxSelectedCount = 1;
    /**
     * Last count passed to setCurrentSelectedCount, kept so setMaxSelectedCount can redraw the
     * text with the new maximum.
     */
    private int currentSelectedCount = 0;

    /**
     * A list owned by this view: setAllBuckets refills it in place, so BucketAdapter always reads
     * the same list object.
     */
    private ArrayList<MediaImg> allBuckets = new ArrayList<>();
    private BucketAdapter bucketAdapter;
    /**
     * Starts empty, so the grid counts zero tiles until the first album is set.
     */
    private ArrayList<TakeAndPicImgModel> currentBucketData = new ArrayList<>();
    private ImgAdapter imgAdapter;
    private OnClickTakePhoto onClickTakePhoto;

    /**
     * Called for every tile; a model whose mediaImg is null is the camera tile.
     */
    public interface OnClickTakePhoto {
        /**
         * position comes from getAdapterPosition at tap time, so it can be
         * RecyclerView.NO_POSITION (-1) while the tile is being removed or laid out.
         */
        void onClickImage(ImgHolder imgHolder, View view, TakeAndPicImgModel model, int position);
    }

    public TakeAndPicImgActivityView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so nothing shows until the caller puts getRootView on screen.
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_take_and_pic_img, null);
        // Binding must come before initHeader, which uses the bound header.
        ButterKnife.bind(this, rootView);
        initHeader();
    }

    private void initHeader() {
        headerTitleLayout.setTitle("选择图片");
        // The back arrow finishes the activity directly and sets no result.
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Sets up the grid and the album list; call once the content view is set.
     */
    public void onCreate() {
        recyclerViewImgs.setLayoutManager(new GridLayoutManager(activity, COLUMN_COUNT));
        imgAdapter = new ImgAdapter();
        recyclerViewImgs.setAdapter(imgAdapter);

        bucketAdapter = new BucketAdapter();
        listViewBuckets.setAdapter(bucketAdapter);

        tvBucketName.setOnClickListener(this);
        // A tap on the dimmed area around the list closes it.
        layoutBucketList.setOnClickListener(this);
        // Visibility is the only record of whether the album list is open; toggleBucketList and
        // isBucketListIsShowing both read it.
        layoutBucketList.setVisibility(View.GONE);
        // Draws the count text with 0 before the activity reports any selection.
        setCurrentSelectedCount(0);
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
        // Passes the unchanged count only to redraw the text: count 2 with the maximum raised from
        // 1 to 9 now reads 已选2/9张.
        setCurrentSelectedCount(currentSelectedCount);
    }

    public void setCurrentSelectedCount(int count) {
        this.currentSelectedCount = count;
        // No range check, so a count above the maximum is shown as given, e.g. 已选5/3张.
        tvSelectedCount.setText("已选" + count + "/" + maxSelectedCount + "张");
    }

    public void setOnClickCompleteListener(View.OnClickListener onClickListener) {
        headerTitleLayout.onClickRightBtn("完成", onClickListener);
    }

    public void setOnClickTakePhoto(OnClickTakePhoto onClickTakePhoto) {
        this.onClickTakePhoto = onClickTakePhoto;
    }

    public void setBucketListOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // The position this listener receives indexes allBuckets as last set, the same list
        // BucketAdapter.getItem reads.
        listViewBuckets.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Opens the album list when it is closed and closes it when it is open.
     */
    public void toggleBucketList() {
        layoutBucketList.setVisibility(isBucketListIsShowing() ? View.GONE : View.VISIBLE);
    }

    public boolean isBucketListIsShowing() {
        return layoutBucketList.getVisibility() == View.VISIBLE;
    }

    public void notifyBucketListChanged() {
        // Covers changes made to MediaImg objects already in the list, such as their selected
        // counts, without passing a new list.
        bucketAdapter.notifyDataSetChanged();
    }

    /**
     * The albums, "全部图片" first. A null list shows none.
     */
    public void setAllBuckets(ArrayList<MediaImg> allBuckets) {
        // Clearing first makes each call replace the albums rather than append to them.
        this.allBuckets.clear();
        if (allBuckets != null) {
            this.allBuckets.addAll(allBuckets);
        }
        bucketAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the tiles of one album. The list is shown as given (not copied), so the activity's
     * cached lists keep their state.
     */
    public void setCurrentBucket(MediaImg bucket, ArrayList<TakeAndPicImgModel> bucketData) {
        // A null bucket is labelled as the all-images album.
        tvBucketName.setText(bucket == null ? "全部图片" : bucket.getBucket_display_name());
        // A null list becomes a new empty one, so getItemCount returns 0 instead of failing.
        currentBucketData = bucketData == null ? new ArrayList<TakeAndPicImgModel>() : bucketData;
        imgAdapter.notifyDataSetChanged();
        // A newly chosen album always starts from its first tile.
        recyclerViewImgs.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBucketName:
            case R.id.layoutBucketList:
                // Both the album name and the dimmed frame toggle the list; other ids are ignored.
                toggleBucketList();
                break;
        }
    }

    /**
     * One grid tile. rebindData redraws it from its model, e.g. after its selection changed.
     */
    public class ImgHolder extends SimpleRecyclerViewHolder {
        private TakeAndPicImgModel model;

        public ImgHolder(View itemView) {
            super(itemView);
        }

        void bindData(TakeAndPicImgModel model) {
            // Kept so rebindData can redraw later without being handed the model again.
            this.model = model;
            rebindData();
        }

        public void rebindData() {
            ImageView img = getView(R.id.img);
            View viewSelected = getView(R.id.viewSelected);
            CheckBox cbSelected = getView(R.id.cbSelected);
            // A holder that has no model yet keeps whatever it last showed.
            if (model == null) {
                return;
            }
            if (model.getMediaImg() == null) {
                // The camera tile: its drawable only, no check mark.
                img.setImageResource(model.getDrawableID());
                viewSelected.setVisibility(View.GONE);
                cbSelected.setVisibility(View.GONE);
            } else {
                // Selection is read from the MediaImg each time, so calling rebindData after the
                // activity flips isSelected updates the overlay and the check box.
                boolean selected = model.getMediaImg().isSelected();
                ImageLoader.displayImage(img, model.getMediaImg().get_data());
                viewSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
                cbSelected.setVisibility(View.VISIBLE);
                cbSelected.setChecked(selected);
            }
        }
    }

    private class ImgAdapter extends RecyclerView.Adapter<ImgHolder> {
        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself.
            View view = activity.getLayoutInflater().inflate(R.layout.item_take_and_pic_img, parent, false);
            // Square tiles, COLUMN_COUNT to a row.
            int size = SimpleTools.getScreenWidth() / COLUMN_COUNT;
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new ImgHolder(view);
        }

        @Override
        public void onBindViewHolder(final ImgHolder holder, int position) {
            // The listener is set again on every bind, so a recycled holder reports the model it
            // shows now and not one it showed earlier.
            final TakeAndPicImgModel model = currentBucketData.get(position);
            holder.bindData(model);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickTakePhoto != null) {
                        onClickTakePhoto.onClickImage(holder, v, model, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return currentBucketData.size();
        }
    }

    private class BucketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allBuckets.size();
        }

        @Override
        public Object getItem(int position) {
            return allBuckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids follow list order, not album identity.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SimpleAdapterHolder holder;
            // A recycled row reuses the holder stored in its tag instead of looking its views up
            // again.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.item_take_and_pic_img_bucket, parent, false);
                holder = new SimpleAdapterHolder(view);
                view.setTag(holder);
            } else {
                holder = (SimpleAdapterHolder) view.getTag();
            }
            MediaImg bucket = allBuckets.get(position);
            ImageView img = holder.getView(R.id.img);
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvCount = holder.getView(R.id.tvCount);
            // An album with a null son list counts as 0 images, and its own path is used as the
            // cover.
            int size = bucket.getSon() == null ? 0 : bucket.getSon().size();
            // The cover is the album's first image.
            ImageLoader.displayImage(img, size > 0 ? bucket.getSon().get(0).get_data() : bucket.get_data());
            tvName.setText(bucket.getBucket_display_name());
            // Example: 12 images with 3 selected reads 12张(已选3张); with none selected it reads 12张.
            tvCount.setText(bucket.getSelectedCount() > 0
                    ? size + "张(已选" + bucket.getSelectedCount() + "张)"
                    : size + "张");
            return view;
        }
    }
}
