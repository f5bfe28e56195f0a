/*
 * Builds a horizontal row of numbered labels above a ViewPager of photo pages, kept in step
 * through the shared simpleNumLabels list. Picking a page marks only its label selected and
 * refreshes the row. Tapping a label moves the pager to that page, which in turn fires the page
 * listener. The constructor inflates the layout, binds the views, and sets up the header and the
 * label row. onCreate must be called afterwards to attach the pager adapter and listener, and the
 * owning activity supplies the Go Home and Found handlers.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.bucket.SimpleRecyclerViewHolder;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.util.ArrayList;

public class FindExistErrorPhotoActivityView {
    private Activity activity;
    private View root;
    /**
     * Holds one entry per page; both adapters read their counts from it, so pages and labels
     * always number the same.
     */
    private ArrayList<SimpleNumLabel> simpleNumLabels = null;
    /**
     * Kept as a field so the page listener can ask it to rebind after changing the selected flags.
     */
    RecyclerView.Adapter numAdapter;

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.recyclerViewNumLabels)
    RecyclerView recyclerViewNumLabels;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvGoHome)
    TextView tvGoHome;
    @BindView(R.id.btnFound)
    Button btnFound;

    public FindExistErrorPhotoActivityView(Activity activity) {
        this.activity = activity;
        root = activity.getLayoutInflater().inflate(R.layout.activity_find_exist_error_photo, null);
        ButterKnife.bind(this, root);
        initHeader();
        initRecyclerView();
    }

    /**
     * 内部的一些初始化需要onCreate之后进行
     */
    public void onCreate(){
        initViewPager();
    }

    private void initViewPager() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Filled in the constructor, so the list has 4 entries by the time onCreate sets
                // this adapter.
                return simpleNumLabels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                // Every page shows the same drawable; the position is not used.
                imageView.setImageResource(R.drawable.error_photo_test);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                viewPager.addView(imageView);
                return imageView;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 2 sets selected true only on label "3" and false on the
                // other three. notifyDataSetChanged then rebinds every row, so each RadioButton's
                // checked state follows.
                for (int i = 0; i < simpleNumLabels.size(); i++) {
                    simpleNumLabels.get(i).selected = (i == position);
                }
                numAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initRecyclerView() {
        simpleNumLabels = new ArrayList<>();
        // Label "1" starts selected to match the pager's first page.
        simpleNumLabels.add(new SimpleNumLabel("1", true));
        simpleNumLabels.add(new SimpleNumLabel("2", false));
        simpleNumLabels.add(new SimpleNumLabel("3", false));
        simpleNumLabels.add(new SimpleNumLabel("4", false));
        numAdapter = new RecyclerView.Adapter<SimpleRecyclerViewHolder>(){
            @Override
            public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The row layout holds the RadioButton that onBindViewHolder looks up by R.id.rb.
                View view = activity.getLayoutInflater().inflate(R.layout.item_circle_num_label, null);
                return new SimpleRecyclerViewHolder(view);
            }

            @Override
            public void onBindViewHolder(SimpleRecyclerViewHolder holder, final int position) {
                RadioButton rb = (RadioButton) holder.getView(R.id.rb);
                rb.setText(simpleNumLabels.get(position).name);
                rb.setChecked(simpleNumLabels.get(position).selected);
                // A tap on the row only moves the pager; the checked state changes later, when
                // onPageSelected updates the list and rebinds.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return simpleNumLabels.size();
            }
        };
        recyclerViewNumLabels.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewNumLabels.setAdapter(numAdapter);
    }

    public void onClickGoHome(View.OnClickListener onClick){
        tvGoHome.setOnClickListener(onClick);
    }

    private void initHeader() {
        headerTitleLayout.setRightBtnVisible(false);
        headerTitleLayout.setTitle("");
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header back finishes without setting a result, unlike the Go Home handler the
                // activity passes in.
                activity.finish();
            }
        });
    }

    public View getRootView() {
        return root;
    }

    public void setOnClickBtnFound(View.OnClickListener onClick) {
        btnFound.setOnClickListener(onClick);
    }

    /**
     * Inner, mutable holder for a label's text and selected flag; the page listener writes
     * selected directly.
     */
    public class SimpleNumLabel {
        String name;
        boolean selected;

        public SimpleNumLabel(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }
}
