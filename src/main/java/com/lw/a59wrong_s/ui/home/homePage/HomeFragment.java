/*
 * Drives the home screen: on view creation it reads the current user's id, builds a
 * HomeFragmentView, shows a loading indicator and requests the home-page data, then fills the
 * banner, next-class line, teacher rating and error counts from the reply. Pull-to-refresh and
 * each ErrorsChangeEvent from EventBus rerun the same request. Clicks reported by the view open
 * other screens. The error-photo flow is a chain: subject chooser, then PicImgHelper picking and
 * cropping images, then SaveErrorPhotoActivity, with each step resumed in onActivityResult.
 * EventBus registration in onCreateView is paired with unregistration in onDestroyView.
 */
package com.lw.a59wrong_s.ui.home.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.activityAnim.ActivityAnimUtils;
import com.lw.a59wrong_s.activityAnim.BaseCustomAnimActivity;
import com.lw.a59wrong_s.activityAnim.CustomAnimInfo;
import com.lw.a59wrong_s.activityAnim.ViewCustomAnimInfo;
import com.lw.a59wrong_s.customHttp.HttpGetTeaCourseWrongClassCount;
import com.lw.a59wrong_s.customHttp.HttpHomePageInfo;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.HomePageInfo;
import com.lw.a59wrong_s.model.Subject;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.BaseFragment;
import com.lw.a59wrong_s.ui.CallBack.CallBackHistoriesActivity;
import com.lw.a59wrong_s.ui.home.uploadErrorPhoto.SaveErrorPhotoActivity;
import com.lw.a59wrong_s.ui.home.uploadErrorPhoto.SubjectChooseActivity;
import com.lw.a59wrong_s.ui.mine.MineStatisticsActivity;
import com.lw.a59wrong_s.ui.myWrongs.ClassNoteListActivity;
import com.lw.a59wrong_s.ui.myWrongs.ErrorsBookActivity;
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.ErrorsChangeEvent;
import com.lw.a59wrong_s.utils.file.FileUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HomeFragmentView.OnClickHomeFragment{


    /**
     * Rebuilt on every onCreateView and set to null by checkRootView, so code that can run after
     * onDestroyView must check it for null.
     */
    private HomeFragmentView homeFragmentView;

    /**
     * Read once per onCreateView from the current user and sent with every home-page request.
     */
    private long userId;
    /**
     * Created on the first load and reused; only its params and callback are replaced on later
     * loads.
     */
    private HttpHomePageInfo httpHomePageInfo;//首页数据获取
    private ArrayList<String> lunbo;//轮播图


    /***********提取错题需要的变量**********/
    private PicImgHelper picImgHelper;
    /**
     * Set only when the subject chooser returns a non-null subject; read later when the cropped
     * images are handed to the save screen.
     */
    private Subject currentSelectedSubject;//当前用户选择的科目
    /**
     * This cap and maxCropImgCount are both passed to SaveErrorPhotoActivity along with the
     * cropped images.
     */
    private int maxPicCountOnceTime = 9;//一次最多选几张图
    /**
     * Request codes matched in onActivityResult; the chooser result is accepted only with result
     * code 120 and the save result only with 132.
     */
    private final static int REQUESTCODE_REQUEST_SUBJECT = 121;//请求获取科目
    private final static int REQUESTCODE_SAVE_ERROR_PHOTOS = 122;//保存错题图片
    private int maxCropImgCount = 9;//最多裁剪图片数

    private HttpGetTeaCourseWrongClassCount httpGetTeaCourseWrongClassCount = new HttpGetTeaCourseWrongClassCount();//获取老师课程专属错题台型列表
    private Intent intent;//跳转页面的intent

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Drops any view left from an earlier creation before a new one is built.
        checkRootView();
        userId = UserDao.getCurrentUser().getUser_id();
        homeFragmentView = new HomeFragmentView(inflater, (BaseActivity) getActivity());
        homeFragmentView.setOnClickHomeFragment(this);
        // The indicator stays until either callback of the request dismisses it.
        homeFragmentView.showLoading();

        getData();

        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists.
        EventBusHelper.reg(this);
        return homeFragmentView.getRootView();
    }

    private void getData() {
        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData(){
        // The request object is made and passed to autoCancelHttp only once; repeated loads reuse
        // it.
        if (httpHomePageInfo==null){
            httpHomePageInfo = new HttpHomePageInfo();
            autoCancelHttp(httpHomePageInfo);
        }
        httpHomePageInfo.setParams(userId);
        // A fresh callback is set on each load. Both branches end the loading indicator and the
        // pull-to-refresh, so a failed refresh does not leave the spinner running.
        httpHomePageInfo.setHttpCallback(new SimpleHttpCallback<HomePageInfo>(){
            @Override
            public void onSuccess(HomePageInfo result) {
                super.onSuccess(result);

                homeFragmentView.dismissLoading();
                homeFragmentView.setRefreshComplete();
                // Content is applied only when the reply exists, its code equals "+1000" and it
                // carries data; otherwise the screen keeps what it showed before.
                if (result!=null&&result.getCode().equals("+1000")&&result.getData()!=null) {
                    // An empty or missing picture list leaves the banner as it was rather than
                    // hiding it.
                    if (result.getData().getHome_pic()!=null&&!result.getData().getHome_pic().isEmpty()) {
                        lunbo = (ArrayList<String>) result.getData().getHome_pic();
                        //设置轮播图数据
                        homeFragmentView.setBannerData(lunbo, new BGABanner.Delegate() {
                            @Override
                            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {

                            }
                        });
                    }

                    //设置即将到来的下节课信息
                    setNextClassData(result.getData().getNextClassInfo());

                    //设置专属老师及其评价
                    setCallBackData(result.getData().getReturnVisitLastInfo());

                    //设置错题数等各种统计数据
                    setStatisticsData(result.getData().getReport());
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);

                homeFragmentView.dismissLoading();
                homeFragmentView.setRefreshComplete();
            }
        });
        httpHomePageInfo.request();
    }

    /**
     * 设置统计数据
     */
    private void setStatisticsData(HomePageInfo.DataBean.ReportBean reportBean){
        // A missing report shows 0 for all three counts instead of keeping the old numbers.
        if (reportBean!=null){
            homeFragmentView.setErrosNum(reportBean.getWeek_wrong_count()
            ,reportBean.getMonth_wrong_count()
            ,reportBean.getTerm_wrong_count());
        }else {
            homeFragmentView.setErrosNum(0,0,0);
        }
    }

    /**
     * 设置回访数据
     */
    private void setCallBackData(HomePageInfo.DataBean.ReturnVisitLastInfoBean returnVisitLastInfoBean){

        // When the whole block is null nothing is changed, so the previous teacher photo, name and
        // text remain.
        if (returnVisitLastInfoBean!=null){
            String callbackInfo = "暂无回访记录!";
            if (returnVisitLastInfoBean.getReturnVisitLast()!=null&&!returnVisitLastInfoBean.getReturnVisitLast().isEmpty()){
                // Every entry of type 3 overwrites callbackInfo, so the last one wins: types [3,
                // 1, 3] give the third entry's content, and a list with no type 3 keeps the
                // default text. A null content from a matching entry is shown as "暂无评价" by
                // setClassRatingInfo.
                for (HomePageInfo.DataBean.ReturnVisitLastInfoBean.ReturnVisitLastBean r:returnVisitLastInfoBean.getReturnVisitLast()){
                    if (r.getType()==3){
                        callbackInfo = r.getContent();
                    }
                }
            }
            homeFragmentView.setClassRatingInfo(returnVisitLastInfoBean.getTea_pic()
                    ,returnVisitLastInfoBean.getTea_name()
                    , callbackInfo);
        }

    }

    /**
     * 设置课程数据
     * @param nextClassInfoBean 课程数据信息
     */
    private void setNextClassData(HomePageInfo.DataBean.NextClassInfoBean nextClassInfoBean) {
        if (nextClassInfoBean!=null){
            String start_time = nextClassInfoBean.getStart_time();
            String end_time = nextClassInfoBean.getEnd_time();

            // Built before the null check; if grade or subject is null, this string is never shown
            // because that branch prints the placeholder.
            String gradeAndSubject = nextClassInfoBean.getGrade_name()+nextClassInfoBean.getSubject_name();
            String teacherName = nextClassInfoBean.getName();
            if (teacherName==null||nextClassInfoBean.getGrade_name()==null||nextClassInfoBean.getSubject_name()==null){
                homeFragmentView.setCurrentClassInfo("暂无下节课信息...");
            }else {
                // Example: name T, grade G, subject S and times 8:00 and 9:00 give
                // "下节课:T老师,GS,开始时间:8:00-9:00"; with either time null, the part from ",开始时间" on is
                // left out.
                teacherName+="老师";
                gradeAndSubject = ","+gradeAndSubject;
                if (start_time==null||end_time==null){
                    homeFragmentView.setCurrentClassInfo("下节课:"+teacherName+gradeAndSubject);
                }else {
                    homeFragmentView.setCurrentClassInfo("下节课:"+teacherName+gradeAndSubject+",开始时间:"+start_time+"-"+end_time);
                }
            }

        }else{
            homeFragmentView.setCurrentClassInfo("暂无下节课信息...");
        }

    }

    /**
     * Detaches the current root view from its parent and forgets the view, so a new
     * HomeFragmentView can be created without the old layout being added twice. Called both when a
     * view is created and when it is destroyed.
     */
    private void checkRootView() {
        if (homeFragmentView != null) {
            if (homeFragmentView.getRootView().getParent() != null) {//根布局已有父布局时先移除
                ViewGroup p = (ViewGroup) homeFragmentView.getRootView().getParent();
                p.removeView(homeFragmentView.getRootView());
            }
            homeFragmentView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-play is stopped while paused and restarted in onResume; the null check
        // covers the time after onDestroyView.
        if (homeFragmentView != null) {
            homeFragmentView.stopAutoPlayBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeFragmentView != null) {
            homeFragmentView.startAutoPlayBanner();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the view state and the EventBus registration made in onCreateView.
        checkRootView();
        EventBusHelper.unReg(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when the fragment itself is destroyed, not on each view teardown.
        FileUtils.clearTempFile();
    }

    /**
     * 弹出选择科目列表
     */
    private void chooseSubject(View view){
        // Opens the subject chooser with an animation from the clicked view; its answer returns to
        // onActivityResult under REQUESTCODE_REQUEST_SUBJECT.
        Intent intent = new Intent(getActivity(), SubjectChooseActivity.class);
        CustomAnimInfo customAnimInfo =
                new ViewCustomAnimInfo((BaseCustomAnimActivity) getActivity(), view);
        ActivityAnimUtils.
                animStartActivity(this, customAnimInfo, intent,REQUESTCODE_REQUEST_SUBJECT);


    }
    /**
     * 拍照片获取图片
     */
    private void picErrorPhoto(){

        // The helper and its listener are created once; later calls just start the take-or-pick
        // step again. The listener reads currentSelectedSubject when cropping ends, so it uses the
        // subject chosen most recently.
        if (picImgHelper==null){
            picImgHelper = new PicImgHelper(this);
            picImgHelper.setMaxPicCount(maxPicCountOnceTime);
            picImgHelper.setOnGetPics(new PicImgHelper.OnGetPics() {
                @Override
                public void onGetPics(ArrayList<String> pics, int type) {
                    //得到文件列表
                    if (pics!=null&&!pics.isEmpty()){
                        // Picked images go straight to cropping, at most maxCropImgCount of them.
                        picImgHelper.cropImg(pics, maxCropImgCount);
                    }

                }

                @Override
                public void onCropPics(ArrayList<String> pics,
                                       ArrayList<EditImgInfo> editImgInfos,
                                       ArrayList<Boolean> succFlags, boolean allSuccess) {
                    //得到裁剪后的图片列表
                    if (editImgInfos!=null&&!editImgInfos.isEmpty()){
                        // Opens the save screen only when there are edited images; its outcome
                        // comes back under REQUESTCODE_SAVE_ERROR_PHOTOS.
                        startActivityForResult(SaveErrorPhotoActivity.getStartIntent(getActivity(), editImgInfos,
                                currentSelectedSubject,maxPicCountOnceTime,maxCropImgCount),REQUESTCODE_SAVE_ERROR_PHOTOS);
                    }
                }
            });
        }
        picImgHelper.getPicFromTakeAndPhoto();
    }

    /**
     * 点击提取错题图片
     * @param view
     */
    @Override
    public void onClickTakeErrorPhoto(View view) {
        // Starts the error-photo flow by choosing a subject first; the camera or album step starts
        // only after a subject comes back.
        chooseSubject(view);
    }

    /**
     * 错题本
     * @param view
     */
    @Override
    public void onClickErrorsBook(View view) {
        ActivityAnimUtils.animStartActivityWithView(this,view,new Intent(getActivity(), ErrorsBookActivity.class));

    }

    /**
     * 每节课的讲义
     */
    @Override
    public void onClickCoursewareList(View view) {
        ActivityAnimUtils.animStartActivityWithView(this,view,new Intent(getActivity(), ClassNoteListActivity.class));
    }

    @Override
    public void onClickCallBackHistory(View view) {
        // Passes -1 as the request code, which no branch of onActivityResult matches.
        ActivityAnimUtils.animStartActivity(this,new ViewCustomAnimInfo((BaseCustomAnimActivity) getActivity(),view),new Intent(getActivity(), CallBackHistoriesActivity.class),-1);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // refreshView is not used; the load's callbacks end the refresh through
        // setRefreshComplete.
        getData();
    }

    @Override
    public void onClickStatistical(View v) {
        //点击统计
        ActivityAnimUtils.animStartActivityWithView(this,v,new Intent(getActivity(), MineStatisticsActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the helper first, once it exists; the two request codes below are
        // then checked on their own.
        if (picImgHelper!=null){
            picImgHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode==REQUESTCODE_REQUEST_SUBJECT&&resultCode==120){
            // The subject arrives in the "data" extra; a null one stops the flow and leaves the
            // previous subject in place.
            Subject subject = (Subject) data.getSerializableExtra("data");
            if (subject!=null){
                currentSelectedSubject = subject;
                //弹出相机相册对话框,请求错题照片
                picErrorPhoto();
            }

        }
        // After a successful save, the error book is opened.
        if (requestCode==REQUESTCODE_SAVE_ERROR_PHOTOS&&resultCode==132){
            //添加错题成功
            intent = new Intent(getActivity(), ErrorsBookActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, so getData starts from the UI thread like the other loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorsChanged(ErrorsChangeEvent errorsChangeEvent){
        //收到错误变化事件后重新获取首页全部数据:顶部统计区域
        getData();
    }




}
