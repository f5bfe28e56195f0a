/*
 * Holds the home screen's widgets. The constructor inflates fragment_home into a FrameLayout,
 * attaches a LoadingView, binds the annotated fields with ButterKnife, then sets up the banner and
 * the click listeners. Binding must come before initBannerView and addEvent, because both use
 * bound fields. Clicks and pull-to-refresh are forwarded to one OnClickHomeFragment listener,
 * which is checked for null at each event, so it may be set after construction. The fragment
 * pushes data in through the setters, most of which substitute fallback text or skip missing
 * input.
 */
package com.lw.a59wrong_s.ui.home.homePage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshScrollView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentView {

    /***区域:轮播图*****/
    //无任何数据时不显示轮播图
    @BindView(R.id.topBanner)
    BGABanner topBanner;
    /**
     * Handed to the banner only in initBannerView, which runs in the constructor, so changing it
     * later has no effect.
     */
    private int autoPlayInterval = 3000;//轮播图自动滚动的时间间隔


    /***区域:课程信息********/
    @BindView(R.id.tvCurrentClassInfo)
    TextView tvCurrentClassInfo;//当前正在上课或即将上课的的信息(包括课程授课老师,几点到几点上课)


    /************区域:老师信息**********/
    @BindView(R.id.imgTeacherPhoto)
    ImageView imgTeacherPhoto;//老师照片
    @BindView(R.id.tvTeacherName)
    TextView tvTeacherName;//老师姓名
    @BindView(R.id.tvClassRatingInfo)
    TextView tvClassRatingInfo;//老师评价信息

    /*************区域:如何统计时间错题数**********/
    @BindView(R.id.tvWeekErrors)
    TextView tvWeekErrors;//一周错题数
    @BindView(R.id.tvMonthErrors)
    TextView tvMonthErrors;//一月错题数
    @BindView(R.id.tvTermErros)
    TextView tvTermErrosl;//一学期错题数

    /*************区域:快捷功能列表**********/
    @BindView(R.id.layoutTakeErrorPhoto)
    LinearLayout layoutTakeErrorPhoto;//拍下错题获取照片
    @BindView(R.id.layoutErrorBook)
    RelativeLayout layoutErrorBook;//错题本
    @BindView(R.id.layoutCourseware)
    RelativeLayout layoutCourseware;//讲义
    @BindView(R.id.callbackRl)
    RelativeLayout callbackRl;//回访记录

    /**外界监听事件**/
    private OnClickHomeFragment onClickHomeFragment;


    @BindView(R.id.pullToRefreshScrollView)
    CustomPullToRefreshScrollView pullToRefreshScrollView;

    private FrameLayout rootView;
    private LayoutInflater inflater;
    private BaseActivity baseActivity;
    private LoadingView loadingView;

    @BindView(R.id.layoutStatistical)
    LinearLayout layoutStatistical;//统计


    public HomeFragmentView(LayoutInflater inflater, BaseActivity baseActivity) {
        this.inflater = inflater;
        this.baseActivity = baseActivity;
        // Inflated without a parent so the fragment can return it and later detach it.
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_home,null);
        loadingView = new LoadingView(baseActivity,rootView);
        ButterKnife.bind(this,rootView);
        initBannerView();
        addEvent();
    }

    /**
     * 显示加载条
     */
    public void showLoading(){
        loadingView.show();
    }

    /**
     * 取消显示加载条
     */
    public void dismissLoading(){
        loadingView.dismiss();
    }





    //定义事件监听列表
    public interface OnClickHomeFragment{
        /**刷新数据**/
        void onRefresh(PullToRefreshBase<ScrollView> refreshView);

        /**拍下错题获取照片**/
        void onClickTakeErrorPhoto(View view);
        /**错题本**/
        void onClickErrorsBook(View view);
        /**讲义**/
        void onClickCoursewareList(View view);
        /**回访记录**/
        void onClickCallBackHistory(View view);

        /**点击统计**/
        void onClickStatistical(View view);
    }

    public void setOnClickHomeFragment(OnClickHomeFragment onClickHomeFragment) {
        this.onClickHomeFragment = onClickHomeFragment;
    }

    /**
     * 设置刷新完成
     */
    public void setRefreshComplete(){
        // Ends the pull-to-refresh animation; the fragment calls it after both success and
        // failure.
        pullToRefreshScrollView.onRefreshComplete();
    }

    private void addEvent() {

        // Pull-down refresh is forwarded to the listener.
        pullToRefreshScrollView.setOnRefreshListener(new CustomRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (onClickHomeFragment != null) {
                    onClickHomeFragment.onRefresh(refreshView);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshBase<ScrollView> refreshView) {

            }
        });


        layoutTakeErrorPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHomeFragment != null) {
                    onClickHomeFragment.onClickTakeErrorPhoto(v);
                }
            }
        });
        layoutErrorBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHomeFragment != null) {
                    onClickHomeFragment.onClickErrorsBook(v);
                }
            }
        });
        layoutCourseware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHomeFragment != null) {
                    onClickHomeFragment.onClickCoursewareList(v);
                }
            }
        });
        callbackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHomeFragment!=null){
                    onClickHomeFragment.onClickCallBackHistory(v);
                }
            }
        });

        layoutStatistical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickHomeFragment!=null){
                    onClickHomeFragment.onClickStatistical(v);
                }
            }
        });

    }

    /**
     * 获取轮播图控件
     */
    public BGABanner getTopBanner(){
        return topBanner;
    }

    /**
     * 设置轮播图数据
     * @param imgsUrl 轮播图数据
     */
    public void setBannerData(List<String> imgsUrl, BGABanner.Delegate onItemClickListener){
        // Null is treated like an empty list.
        if (imgsUrl==null){
            imgsUrl = new ArrayList<>();
        }
        if (imgsUrl.isEmpty()){
            // INVISIBLE hides the banner but keeps its space in the layout, and auto-play is
            // stopped so it does not cycle while hidden.
            topBanner.setVisibility(View.INVISIBLE);
            stopAutoPlayBanner();
        }else {
            topBanner.setVisibility(View.VISIBLE);
            // No tip texts are passed with the images; the delegate is set before auto-play
            // starts.
            topBanner.setData(imgsUrl,null);
            topBanner.setDelegate(onItemClickListener);
            startAutoPlayBanner();
        }

    }

    public void stopAutoPlayBanner(){
        // The null check covers the banner field after it has been cleared by unbind.
        if (topBanner!=null){
            topBanner.stopAutoPlay();
        }
    }

    public void startAutoPlayBanner(){
        if (topBanner!=null){
            topBanner.startAutoPlay();
        }
    }

    /**
     * 设置当前上课的老师以及课程信息
     */
    public void setCurrentClassInfo(String text){
        // Null or empty text is ignored, leaving the previous text on screen.
        if (!TextUtils.isEmpty(text)){
            tvCurrentClassInfo.setText(text);
        }
    }

    /**
     * 设置老师照片以及评价内容
     * @param teacherPhotoUrl 老师照片路径
     * @param teacherName 老师姓名
     * @param ratingInfo 老师评价信息
     */
    public void setClassRatingInfo(String teacherPhotoUrl, String teacherName, String ratingInfo){
        // The photo URL goes to ImageLoader as received; only the name and the rating get fallback
        // text.
        ImageLoader.displayPhotoImage(imgTeacherPhoto, teacherPhotoUrl);

        // A null name shows "无名" and a null rating shows "暂无评价"; an empty string is shown as is.
        if (teacherName==null){
            teacherName = "无名";
        }
        tvTeacherName.setText(teacherName);
        if (ratingInfo==null){
            ratingInfo = "暂无评价";
        }
        tvClassRatingInfo.setText(ratingInfo);
    }

    /**
     * 设置错题数
     * @param weekErrors 周
     * @param monthErrors 月
     * @param termErrors 学期
     */
    public void setErrosNum(int weekErrors, int monthErrors, int termErrors){
        // Counts are turned into strings because TextView.setText(int) would treat the number as a
        // string resource id; for example, 5 is shown as "5".
        tvWeekErrors.setText(weekErrors+"");
        tvMonthErrors.setText(monthErrors+"");
        tvTermErrosl.setText(termErrors+"");
    }

    /**
     * 初始化轮播图
     */
    private void initBannerView(){
        // 设置适配器
        topBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                // String models are loaded as image URLs with a loading placeholder. Any other
                // model is cast to Integer and used as a drawable resource id, so only these two
                // types may be given to setData.
                if (model instanceof String){
                    ImageLoader.displayImageWithHolder((ImageView) view, (String)model,R.mipmap.img_loading_rect);
                }else {
                    ((ImageView) view).setImageResource((Integer)model);
                }

            }
        });
        topBanner.setAutoPlayInterval(autoPlayInterval);
    }

    public View getRootView(){
        return rootView;
    }
}
