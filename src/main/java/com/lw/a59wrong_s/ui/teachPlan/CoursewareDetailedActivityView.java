/*
 * Builds and drives the courseware detail screen by inflating one layout, binding its views, and
 * keeping a ViewPager of page objects and a horizontal bottom strip of "错题" labels in step.
 * setPageData fills a list that the pager adapter shares by reference, rebuilds the labels from
 * the original-problem entries, and refreshes the pager. Page changes and label clicks then keep
 * each other in sync through bottomSelectedIndex. Each page's root view carries its
 * ICoursewareFragment as its tag, which is how pages are found again for saving, refreshing and
 * lifecycle hooks. User actions leave through one OperatorCallback, which should be set before
 * pages are created because each page receives it at creation.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.ErrorsTeachPlanFragmentDataInfo;
import com.lw.a59wrong_s.model.SimpleLabel;
import com.lw.a59wrong_s.model.httpModel.CoursewareDetail;
import com.lw.a59wrong_s.ui.teachPlan.widget.OriginalBlockView;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.bucket.SimpleRecyclerViewHolder;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.util.ArrayList;
import java.util.List;

public class CoursewareDetailedActivityView {
    private Activity activity;
    @BindView(R.id.recyclerViewErrors)
    RecyclerView recyclerViewErrors;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ContentViewPagerAdapter contentViewPagerAdapter;
    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.tvMyLeftTitle)
    TextView tvMyLeftTitle;

    private View rootView;

    /**
     * One label per original-problem page, rebuilt by udpateBottomBtns; setBottomSelectedIndex
     * treats a label's list position as a problem index.
     */
    private ArrayList<SimpleLabel> bottomErrorsData;
    private RecyclerView.Adapter bottomErrorsAdapter;

    /**
     * This is the same list instance the pager adapter reads (handed over in initViewPager), so
     * setPageData changes it in place and then only needs notifyDataSetChanged; reassigning it
     * would detach it from the adapter.
     */
    private ArrayList<ErrorsTeachPlanFragmentDataInfo> errorsTeachPlanFragmentDataInfos;

    public void setTitle(CharSequence title){
        tvMyLeftTitle.setText(title);
    }

    public void hideRatingButton(){
        // 隐藏下课与评价按钮
        tvComplete.setVisibility(View.GONE);
    }
    /**
     * 设置完成按钮状态
     * @param coursewareDetailData 课程的数据
     */
    public void setTvCompleteStatus(CoursewareDetail coursewareDetailData) {
        int status = coursewareDetailData.getCourse_status();
        int assessment_status = coursewareDetailData.getAssessment_status();
        int assessment_level = coursewareDetailData.getAssessment_level();
        // Status 1 and 2 keep the edit button and turn the complete button into an action ("完成备课"
        // or "下课"); any other status, such as 3, hides edit and turns the same button into the
        // rating display.
        switch (status){
            case 1:
                tvUpdate.setVisibility(View.VISIBLE); // 编辑
                tvComplete.setVisibility(View.VISIBLE);
                tvComplete.setText("完成备课"); //完成备课
                break;
            case 2:
                tvUpdate.setVisibility(View.VISIBLE); // 编辑
                tvComplete.setVisibility(View.VISIBLE);
                tvComplete.setText("下课"); // 下课
                break;
            default: // 不可编辑，显示评价
                tvUpdate.setVisibility(View.GONE); // 编辑
                setTvRatingStatus(assessment_status, assessment_level);
                break;
        }
        // The status is stored on the button so the View handed to onClickComplete carries which
        // state it was shown for.
        tvComplete.setTag(status);
    }

    /**
     * 设置评价
     * @param assessment_status 评价的状态
     * @param assessment_level 评价的等级
     */
    private void setTvRatingStatus(int assessment_status, int assessment_level) {
        tvComplete.setVisibility(View.VISIBLE);
        if (assessment_status == 0){ // 未评价
            tvComplete.setText("评价");
        }else { // 评价的等级
            String msg = "";
            // Only levels 1, 2 and 4 have text; any other level, such as 3, leaves the button with
            // an empty label.
            switch (assessment_level){
                case 1: //一般
                    msg = "一般";
                    break;
                case 2: //满意
                    msg = "满意";
                    break;
                case 4: //非常满意
                    msg = "非常满意";
                    break;
            }
            tvComplete.setText(msg);
        }
    }

    /**
     * Passed unchanged to the pages: all three go to original and similar pages, and only
     * picImgHelper goes to add pages.
     */
    private PicImgHelper picImgHelper;
    private PhotoViewHelper photoViewHelper;
    private RecorderHelper recorderHelper;
    /**
     * 构造器
     * @param activity  当前Activity
     * @param picImgHelper
     * @param photoViewHelper
     * @param recorderHelper
     */
    public CoursewareDetailedActivityView(Activity activity, PicImgHelper picImgHelper, PhotoViewHelper photoViewHelper, RecorderHelper recorderHelper) {
        this.activity = activity;
        this.picImgHelper = picImgHelper;
        this.photoViewHelper = photoViewHelper;
        this.recorderHelper = recorderHelper;
        // Order matters: views must be bound before the init methods touch them, and the init
        // methods create the lists and adapters that setPageData later assumes exist.
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_coureswaredetailed_layout, null);
        ButterKnife.bind(this, rootView);
        initHeader();
        initRecyclerView();
        initViewPager();
        addEvent();
    }

    private void addEvent() {
        // Both listeners read operatorCallback at click time, so clicks before setOperatorCallback
        // are ignored rather than failing.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorCallback != null) {
                    operatorCallback.onClickUpdateErrors(v);
                }
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorCallback != null) {
                    operatorCallback.onClickComplete(v);
                }
            }
        });
    }

    /**
     * Also passed to every page in instantiateItem at creation time, so pages created before
     * setOperatorCallback received null.
     */
    private OperatorCallback operatorCallback;
    //这里定义一个接口回调并设置好set方法。
    public interface OperatorCallback {

        int ADDTYPE_FROM_PICTURE = 0; //从系统图库图片添加
        int ADDTYPE_FROM_STU_ERRORS = 1; //从学生错题中添加
        int ADDTYPE_FROM_LW_ERRORS = 2; //从平台错题库中添加
        int ADDTYPE_FROM_MY_ERRORS = 3; //从我的错题库中添加

        void onStudentAnswerImgChanged(OriginalProblemFragment origianlFragment, OriginalBlockView originalBlockView, String oldPath, String newPath);

        void onJiangTouPointTxtChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldText, String newText);
        void onJiangTouPointImgChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldPath, String newPath);
        void onJiangTouPointRecordChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldPath, int duration, String oldText, int mode);

        void onErrorReasonsChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldText, String newText);

        void onJiangTouErrorTxtChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldText, String newText);
        void onJiangTouErrorImgChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldPath, String newPath);
        void onJiangTouErrorRecordChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldPath, int duration, String oldText, int mode);

        void onJiangTouSimilarTxtChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldText, String s);
        void onJiangTouSimilarImgChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldPath, String newPath);
        void onJiangTouSimilarRecordChanged(ICoursewareFragment origianlFragment, OriginalBlockView originalBlockView, String oldPath, int duration, String oldText, int mode);

        void onDeleteSimilar(SimilarProblemImgFragment f);
        void onAddSimilarProblem(AddProblemFragment f, int addType);

        void onClickSearchOriginal(OriginalProblemFragment originalProblemFragment, View v);

        void onClickComplete(View v);

        void onClickUpdateErrors(View v);


    }
    /**
     * 用来设置init View 的回调事件处理
     * @param operatorCallback
     */
    public void setOperatorCallback(OperatorCallback operatorCallback) {
        this.operatorCallback = operatorCallback;
    }

    /**
     * Problem index of the highlighted label, or -1 when there is no data; onPageSelected compares
     * against it to skip refreshing an already correct strip.
     */
    private int bottomSelectedIndex = 0;
    private void initRecyclerView() {
        bottomErrorsData = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewErrors.setLayoutManager(linearLayoutManager);
        // Labels are plain CheckBoxes whose checked state comes from SimpleLabel.isSelected, so
        // highlighting is done by changing the data and notifying, not by the box itself.
        bottomErrorsAdapter = new RecyclerView.Adapter<SimpleRecyclerViewHolder>() {
            @Override
            public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SimpleRecyclerViewHolder(activity.getLayoutInflater().inflate(R.layout.item_errors_bottom_label, null));
            }

            @Override
            public void onBindViewHolder(SimpleRecyclerViewHolder holder, final int position) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cbLabel);
                checkBox.setText(bottomErrorsData.get(position).getTxt());
                checkBox.setChecked(bottomErrorsData.get(position).isSelected());
                // A click goes through setCurrentItemSelected with the label's list position,
                // which is used as a problem index to move the pager and re-check the strip.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItemSelected(position);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return bottomErrorsData.size();
            }
        };
        recyclerViewErrors.setAdapter(bottomErrorsAdapter);

    }

    /**
     * 获取ViewPager当前数据项
     */
    public int getCurrentItemPagerIndex(){
        // This is a pager position, not a problem index.
        return viewPager.getCurrentItem();
    }

    public void setCurrentItemSelected(int problemIndex){
        setViewPagerSelectedByProblemIndex(problemIndex);
        setBottomSelectedIndex(problemIndex);
    }
    /**
     * Counts pages until the original-problem page (type 0) with this problem index. With pages
     * [original 0, similar, add, original 1] and index 1, the counter reaches 3 and the pager
     * moves there; if nothing matches, the counter ends equal to the list size.
     */
    private void setViewPagerSelectedByProblemIndex(int index){
        int next = 0;
        for (ErrorsTeachPlanFragmentDataInfo info: errorsTeachPlanFragmentDataInfos) {
            if(info.getFragmentType() == 0){ // 原题
                if(info.getProblemIndex() == index){
                    break;
                }
            }
            next ++;
        }

        viewPager.setCurrentItem(next, true);
    }

    /**
     * Marks only the label at position as selected (position 1 of three labels gives false, true,
     * false), then defers the scroll with post so it is requested after the current update.
     */
    private void setBottomSelectedIndex(final int position) {
        for(int i = 0;i<bottomErrorsData.size();i++){
            bottomErrorsData.get(i).setSelected(position==i);
        }
        bottomSelectedIndex = position;
        bottomErrorsAdapter.notifyDataSetChanged();
        recyclerViewErrors.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewErrors.smoothScrollToPosition(position);
            }
        });
    }


    /**
     * lastScrolledPageIndex is -1 while idle and otherwise holds the page already told about the
     * current gesture. lastSelectedPageIndex starts at 0, so page 0 gets no onPageEyeVisible when
     * it is first shown.
     */
    private int lastScrolledPageIndex = -1;
    private int lastSelectedPageIndex = 0;

    private void initViewPager() {
        errorsTeachPlanFragmentDataInfos = new ArrayList<>();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom strip following swipes by highlighting the label of the
                // selected page's problem index.
                ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = errorsTeachPlanFragmentDataInfos.get(position);
                if(bottomSelectedIndex != errorsTeachPlanFragmentDataInfo.getProblemIndex()){
                    setBottomSelectedIndex(errorsTeachPlanFragmentDataInfo.getProblemIndex());
                }
                if(lastSelectedPageIndex != position){
                    lastSelectedPageIndex = position;
                    // getCachedFragment matches on the data's pager index, so the page is found
                    // only when each data info's pager index equals its list position.
                    ICoursewareFragment cachedFragment = getCachedFragment(position);
                    if(cachedFragment != null){
                        cachedFragment.onPageEyeVisible();
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling both count as scrolling. The page that is current when a
                // gesture starts is told once per gesture, and returning to idle resets the guard
                // so the next gesture notifies again.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    int pagerIndex = viewPager.getCurrentItem();
                    if(lastScrolledPageIndex != pagerIndex){
                        ICoursewareFragment cachedFragment = getCachedFragment(pagerIndex);
                        if(cachedFragment != null){
                            cachedFragment.pageStartHorizontalScroll();
                        }
                        lastScrolledPageIndex = pagerIndex;
                    }
                }else{
                    lastScrolledPageIndex = -1;
                }
            }
        });

        contentViewPagerAdapter = new ContentViewPagerAdapter();
        // The adapter gets this very list, so later in-place changes are visible to it.
        contentViewPagerAdapter.setDataInfos(errorsTeachPlanFragmentDataInfos);
        viewPager.setAdapter(contentViewPagerAdapter);

    }

    public class ContentViewPagerAdapter extends PagerAdapter {
        ArrayList<ErrorsTeachPlanFragmentDataInfo> dataInfos = new ArrayList<>();

        public ArrayList<ErrorsTeachPlanFragmentDataInfo> getDataInfos() {
            return dataInfos;
        }

        public void setDataInfos(ArrayList<ErrorsTeachPlanFragmentDataInfo> dataInfos) {
            this.dataInfos = dataInfos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dataInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ICoursewareFragment fragment;
            View objView = null;
            // Type 2 builds an add-problem page and type 1 a similar-problem page; every other
            // type, including 0, builds an original-problem page. Each page gets the shared
            // callback before its data is set and its view is built.
            switch (dataInfos.get(position).getFragmentType()) {
                case 2:
                    AddProblemFragment addProblemFragment = new AddProblemFragment(activity, picImgHelper);
                    addProblemFragment.setOnOperator(operatorCallback);
                    fragment = addProblemFragment;
                    break;
                case 1: //高仿题
                    SimilarProblemImgFragment similarProblemImgFragment = new SimilarProblemImgFragment(activity, picImgHelper,photoViewHelper,recorderHelper);
                    similarProblemImgFragment.setOnOperator(operatorCallback);
                    fragment = similarProblemImgFragment;
                    break;
                default:
                    OriginalProblemFragment originalProblemFragment = new OriginalProblemFragment(activity,picImgHelper, photoViewHelper,recorderHelper);
                    originalProblemFragment.setOnOperator(operatorCallback);
                    fragment = originalProblemFragment;
                    break;
            }
            fragment.setData(dataInfos.get(position));
            fragment.initViewWithData();
            // The tag links the view back to its page object; destroyItem, getCachedFragments and
            // updateView all read it.
            fragment.getRootView().setTag(fragment);
            container.addView(fragment.getRootView());
            objView = fragment.getRootView();
            return objView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ICoursewareFragment fragment = (ICoursewareFragment) ((View)object).getTag();
            // Lets the page release its state before its view leaves the pager.
            fragment.onDestroyView();
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate
            // all live pages, which is how setPageData shows new data.
            return POSITION_NONE;
        }
    }

    private void initHeader() {
        headerTitleLayout.setTitle("");
        headerTitleLayout.setRightBtnVisible(false);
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


    //外部使用这个方法可以对错题进行更新，更新本页所有
    public void setPageData(ArrayList<ErrorsTeachPlanFragmentDataInfo> errorsTeachPlanFragmentDataInfos) {
        // Keeps the current page index; the overload clamps it if the new list is shorter.
        setPageData(errorsTeachPlanFragmentDataInfos, viewPager.getCurrentItem());
    }

    public void setPageData(ArrayList<ErrorsTeachPlanFragmentDataInfo> errorsTeachPlanFragmentDataInfos,int selectePagerIndex) {
        // Both lists are cleared before refilling, so a null argument leaves an empty screen.
        this.errorsTeachPlanFragmentDataInfos.clear();
        bottomErrorsData.clear();
        if(errorsTeachPlanFragmentDataInfos != null){
            this.errorsTeachPlanFragmentDataInfos.addAll(errorsTeachPlanFragmentDataInfos);
        }


        // Clamps the index: five entries with index 7 gives 4. An empty list gives -1, which sets
        // bottomSelectedIndex to -1 and highlights nothing.
        if(selectePagerIndex >= this.errorsTeachPlanFragmentDataInfos.size()){
            selectePagerIndex = this.errorsTeachPlanFragmentDataInfos.size()-1;
        }
        // 没有数据时没有选中的错题
        bottomSelectedIndex = selectePagerIndex >= 0 ? this.errorsTeachPlanFragmentDataInfos.get(selectePagerIndex).getProblemIndex() : -1;
        udpateBottomBtns(bottomSelectedIndex);

        // This works because the adapter shares this list; getItemPosition makes every page
        // rebuild.
        contentViewPagerAdapter.notifyDataSetChanged();

        // Jumps without animation, and only when the index actually differs.
        if(viewPager.getCurrentItem() != selectePagerIndex){
            viewPager.setCurrentItem(selectePagerIndex, false);
        }
    }

    //获得浅复制的数据，如果获取数据时数据是最新的
    public ArrayList<ErrorsTeachPlanFragmentDataInfo> getPageData() {
        return getPageData(true);
    }

    /**
     *
     * @param isGetLatestData 为true时先保存各页面上的数据
     * @return 数据的浅复制
     */
    public ArrayList<ErrorsTeachPlanFragmentDataInfo> getPageData(boolean isGetLatestData) {
        // Only pages the pager currently keeps instantiated are asked to save.
        if(isGetLatestData){
            saveFragmentViewData();
        }
        // A new list holding the same element objects: adding or removing entries stays private to
        // the caller, but changes to an element are shared with the pages.
        ArrayList<ErrorsTeachPlanFragmentDataInfo> errorsTeachPlanFragmentDataInfos = new ArrayList<>();
        for (ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo: this.errorsTeachPlanFragmentDataInfos) {
            errorsTeachPlanFragmentDataInfos.add(errorsTeachPlanFragmentDataInfo);
        }
        return errorsTeachPlanFragmentDataInfos;
    }

    private void saveFragmentViewData() {
        List<ICoursewareFragment> allCachedFragments = getCachedFragments();
        if(allCachedFragments != null){
            for (ICoursewareFragment f: allCachedFragments) {
                f.saveData();
            }
        }
    }


    //刷新底层的按钮数据
    private void udpateBottomBtns(int selctedProblemIndex) {
        // Appends to bottomErrorsData, so callers must clear it first as setPageData does. Only
        // type 0 entries get labels, named from the problem index plus one; for example, problem
        // index 0 becomes "错题1".
        for(int i=0;i<errorsTeachPlanFragmentDataInfos.size();i++){
            if(errorsTeachPlanFragmentDataInfos.get(i).getFragmentType() == 0){ // 原题
                bottomErrorsData.add(new SimpleLabel("","错题"+(errorsTeachPlanFragmentDataInfos.get(i).getProblemIndex()+1),errorsTeachPlanFragmentDataInfos.get(i).getProblemIndex() == selctedProblemIndex));
            }
        }
        bottomErrorsAdapter.notifyDataSetChanged();
    }

    /**
     * Pager children are only the pages it currently keeps instantiated, not the whole data list;
     * every child's tag is cast to ICoursewareFragment.
     */
    public ArrayList<ICoursewareFragment> getCachedFragments() {
        ArrayList<ICoursewareFragment> allViewFragment = new ArrayList<>();
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewPager.getChildAt(i);
            ICoursewareFragment errorsTeachPlanFragment = (ICoursewareFragment) childAt.getTag();
            allViewFragment.add(errorsTeachPlanFragment);
        }
        return allViewFragment;
    }

    /**
     * getType is compared with each live page's data pager index; the method returns null if no
     * live page matches, for example after that page was destroyed.
     */
    public ICoursewareFragment getCachedFragment(int getType) {
        ICoursewareFragment findFragment = null;
        ArrayList<ICoursewareFragment> fragments = getCachedFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if(getType == fragments.get(i).getData().getPagerIndex()){
                findFragment = fragments.get(i);
                break;
            }
        }
        return findFragment;
    }

    public void updateView() {
        // Rebuilds each live page's view from its current data without recreating the page;
        // children without a fragment tag are skipped.
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewPager.getChildAt(i);
            if(childAt.getTag()!= null && childAt.getTag() instanceof ICoursewareFragment){
                ICoursewareFragment o = (ICoursewareFragment)childAt.getTag();
                o.initViewWithData();
            }

        }

    }
}
