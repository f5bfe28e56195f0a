/*
 * Shows one timetable entry's details and lets the student post a comment on it. onCreate reads
 * the entry, the caller name and an optional courseware item from the intent, and marks whether
 * the lesson's end time has passed. It then builds the view helper, wires its callbacks to this
 * activity and loads data. getData either shows the passed entry as is, or fetches the detail by
 * slot id, merges the ratings and courseware into the same Schedule_Info, recomputes its flags and
 * posts a ScheduleChangedEvent. That one Schedule_Info instance is shared by the view, the share
 * text and the rating request, so every update changes it in place before re-rendering.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.text.ShortMessage;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.schedule.HttpFindSchedureDetail;
import com.lw.a59wrong_s.customHttp.schedule.HttpScheduleRating;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.ScheduleDetailModel;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.date.DateUtils;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.dialog.ShowShareDialog;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.ScheduleChangedEvent;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the view helper's click interface, so share, courseware and submit clicks from the
 * layout arrive here through addEvent's setOnClickScheduleDetail(this).
 */
public class ScheduleDetailActivity extends BaseActivity implements ScheduleDetailActivityView.OnClickScheduleDetail{
    private Schedule_Info schedule_info;
    /**
     * Holds the launching class name (the one-argument startSelf fills it from the caller's
     * context) and is compared against CoursewareDetailedActivity's name to choose the
     * back-confirmation and courseware-merge behaviour.
     */
    private String from;
    /**
     * 如果from是CoursewareDetailedActivity，则上一页带过来的课件数据
     */
    private ClassNoteInfo coursewareClassNoteInfo;

    private ScheduleDetailActivityView scheduleDetailActivityView;
    private HttpFindSchedureDetail httpFindSchedureDetail;
    private HttpScheduleRating httpScheduleRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schedule_info = (Schedule_Info) getIntent().getSerializableExtra("schedule_info");
        from = getIntent().getStringExtra("from");
        coursewareClassNoteInfo = (ClassNoteInfo) getIntent().getSerializableExtra("coursewareClassNoteInfo");
        if(schedule_info == null){finish();return;}
        if(schedule_info != null){
            // The trimmed date and the end time are joined by one space, so the result must match
            // the minute-precision pattern "yyyy-MM-dd HH:mm" below; the start time plays no part
            // in whether the lesson has passed.
            String schoolTime = schedule_info.getSchoolTime().trim()+" "+schedule_info.getLearnEndTime();
            long schoolTimeLong = DateUtils.getDate("yyyy-MM-dd HH:mm", schoolTime).getTimeInMillis();
            // A strict comparison is used, so an end time exactly equal to now still counts as not
            // passed.
            boolean learntimePassedNow = schoolTimeLong < System.currentTimeMillis();//true：上课结束时间已经过了

            schedule_info.setLearnTimePassedNow(learntimePassedNow);
        }

        // The order matters: the view must exist before addEvent wires it, and initHttp must
        // create the request objects before getData uses them.
        scheduleDetailActivityView = new ScheduleDetailActivityView(this);
        setContentView(scheduleDetailActivityView.getRootView());
        addEvent();
        initHttp();
        getData();
    }

    private void addEvent() {
        scheduleDetailActivityView.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFinish();//返回
            }
        });
        scheduleDetailActivityView.setOnClickScheduleDetail(this);
    }

    private void onClickFinish() {
        // Confirmation is asked only when the page was opened from the courseware page and the
        // lesson is not marked finished (isFinish other than 1); every other case closes at once.
        if(CoursewareDetailedActivity.class.getName().equals(from) && schedule_info.getIsFinish()!=1){
            //从课件跳过来的，而且课表没有上过的～ 退出前让用户确认
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMsg("再次操作请到\"首页\"-\"课表\"页面。确定放弃本次操作吗?");
            confirmDialog.setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            confirmDialog.show();
            return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same path as the header back button, and
        // returning true consumes it so the activity is not closed before the dialog answers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
    }

    private void initHttp() {
        // Each request object is created once and reused; getData and onClickRatingSchedule only
        // replace its callback and params before each request.
        httpFindSchedureDetail = new HttpFindSchedureDetail();
        autoCancelHttp(httpFindSchedureDetail);

        httpScheduleRating = new HttpScheduleRating();
        autoCancelHttp(httpScheduleRating);
    }

    private void getData() {
        //slot_id为0时不请求详情，直接显示传过来的数据
        if(SimpleTools.getInt(schedule_info.getSlot_id()) == 0){
            scheduleDetailActivityView.setData(schedule_info,canShare(schedule_info));
            scheduleDetailActivityView.showContent();
            return;
        }

        // The loading view is dismissed in both the success and failure callbacks.
        loadingView.show();
        httpFindSchedureDetail.setHttpCallback(new SimpleHttpCallback<HttpWithArrayResult<ScheduleDetailModel>>() {
            @Override
            public void onSuccess(HttpWithArrayResult<ScheduleDetailModel> scheduleDetailModelHttpWithArrayResult) {
                super.onSuccess(scheduleDetailModelHttpWithArrayResult);
                loadingView.dismiss();

                if(HttpHelper.isSuccess(scheduleDetailModelHttpWithArrayResult) && scheduleDetailModelHttpWithArrayResult.getData() != null && !scheduleDetailModelHttpWithArrayResult.getData().isEmpty()){
                    // Only the first element of the result array is used; any further elements are
                    // ignored.
                    ScheduleDetailModel model = scheduleDetailModelHttpWithArrayResult.getData().get(0);
                    schedule_info.setTcRating(model.getTea_assess_content());//老师评论
                    schedule_info.setStuRating(model.getStu_assess_content());//学生评论

                    // When opened from the courseware page, existing notes are kept and the passed
                    // courseware item is appended, instead of being replaced by the server's
                    // course_info list.
                    if(CoursewareDetailedActivity.class.getName().equals(from)){
                        if(schedule_info.getClassNoteInfos() == null){
                            schedule_info.setClassNoteInfos(new ArrayList<ClassNoteInfo>());
                        }
                        schedule_info.getClassNoteInfos().add(coursewareClassNoteInfo);
                    }else{
                        schedule_info.setClassNoteInfos(model.getCourse_info());//课件
                    }

                    // Must run after the class notes and student rating are set, because the two
                    // flags are derived from them.
                    resetScheduleStatus(schedule_info);

                    scheduleDetailActivityView.setData(schedule_info,canShare(schedule_info));
                    scheduleDetailActivityView.showContent();
                    //通知列表更新
                    EventBusHelper.post(new ScheduleChangedEvent(schedule_info));
                }else{
                    // On a non-success or empty result the page closes instead of showing partial
                    // data. A failed request closes it the same way.
                    finish();
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
                finish();
            }
        });
        // The slot id is sent as is, without the getInt conversion used in the zero check above.
        httpFindSchedureDetail.setParams(schedule_info.getSlot_id());
        httpFindSchedureDetail.request();
    }

    /**
     * Derives the flags from current content, e.g. one class note and an empty student rating give
     * isteachingPlan 1 and isdiscuss 0; the teacher rating never affects isdiscuss.
     */
    private void resetScheduleStatus(Schedule_Info schedule_info) {
        boolean isteachingPlan = schedule_info.getClassNoteInfos() != null && !schedule_info.getClassNoteInfos().isEmpty();
        schedule_info.setIsteachingPlan(isteachingPlan ? 1 : 0);//是否有教学计划 1有 0没有

        boolean isdiscuss = !TextUtils.isEmpty(schedule_info.getStuRating());
        schedule_info.setIsdiscuss(isdiscuss ? 1 : 0);//是否有讨论 1有 0没有
    }

    /**
     * Convenience form: the caller's own class name becomes "from" and no courseware item is
     * passed.
     */
    public static void startSelf(Context mContext, Schedule_Info schedule_info){
        startSelf(mContext,schedule_info,mContext.getClass().getName(),null);
    }
    public static void startSelf(Context mContext, Schedule_Info schedule_info,String from,ClassNoteInfo coursewareClassNoteInfo){
        Intent intent = new Intent(mContext,ScheduleDetailActivity.class);
        intent.putExtra("schedule_info", schedule_info);
        // The extra is only added when present, so onCreate reads null for it otherwise; the cast
        // selects the Serializable overload of putExtra.
        if(coursewareClassNoteInfo != null) intent.putExtra("coursewareClassNoteInfo", (Serializable) coursewareClassNoteInfo);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    /**
     * Empty or null fields become the 未知 placeholder and empty ratings become 暂无评论, giving five
     * lines: teacher, student with subject and grade, time, teacher rating, student rating.
     */
    private String buildShareString(String teacherName,String stuName,String subjectName,String gradeName,String learnTime,String teachRating,String stuRating){
        String scheduleString = String.format("老师:%s\n学生:%s  %s  %s\n时间:%s\n老师评论:%s\n学生评论:%s",
                TextUtils.isEmpty(teacherName) ? "未知" : teacherName,
                TextUtils.isEmpty(stuName) ? "未知" : stuName,
                TextUtils.isEmpty(subjectName) ? "未知" : subjectName,
                TextUtils.isEmpty(gradeName) ? "未知" : gradeName,
                TextUtils.isEmpty(learnTime) ? "未知" : learnTime,
                TextUtils.isEmpty(teachRating) ? "暂无评论" : teachRating,
                TextUtils.isEmpty(stuRating) ? "暂无评论" : stuRating
        );
        return scheduleString;
    }

    private boolean canShare(Schedule_Info schedule_info) {
        return false;
    }
    @Override
    public void onClickShare(View view) {
        if(!canShare(schedule_info)){T.t("暂无评论~不能分享");return;}
        // The time line is the date, weekday and learn time joined by two spaces each.
        String receiptOrderString = buildShareString(schedule_info.getTeacher_name(),schedule_info.getStudent_name(),schedule_info.getStudent_subject(),schedule_info.getStudent_grade(),
                schedule_info.getSchedule_info_date() + "  " + schedule_info.getSchedule_info_week() + "  " + schedule_info.getStudent_learn_time(),
                schedule_info.getTcRating(), schedule_info.getStuRating());
        String title = "59错题";
        // The launcher icon is drawn on white and written to a random temporary jpg, whose local
        // path is handed to the share dialog as the image.
        File fileImg = FileUtils.getTempRandomFile("jpg");
        Bitmap shareBitmap = BitmapUtils.getResourceBitmapWithBg(this, R.mipmap.ic_launcher, Color.WHITE);
        BitmapUtils.saveBitmapToFile(shareBitmap,fileImg);
        String imgUrlOrPath = fileImg.getAbsolutePath();//需要网络图片地址，或者本地路径
        String commentText = null;
        String url = API.host_lwSystem;
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Text messaging gets no success toast; other platforms show 分享成功 on completion.
                if(!(platform instanceof ShortMessage)){
                    T.t("分享成功");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                T.t("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                T.t("分享取消");
            }
        };
        ShowShareDialog.show(this,title,receiptOrderString,imgUrlOrPath,commentText,url,listener);
    }

    @Override
    public void onClickCoursewareName(View view, int index, ClassNoteInfo classNoteInfo) {
        CoursewareDetailedActivity.startSelf(this,classNoteInfo);
    }

    @Override
    public void onClickRatingSchedule(View view, final String ratingString) {
        // Empty input is rejected before any request; the view already trims the text, so
        // whitespace-only input lands here too.
        if(TextUtils.isEmpty(ratingString)){T.tOnTop("评论不能为空~");return;}
        loadingView.show("正在操作...");
        // The callback is replaced on each submit, and the loading view is dismissed after both
        // the success and error branches.
        httpScheduleRating.setHttpCallback(new SimpleHttpCallback<Status>() {
            @Override
            public void onSuccess(Status status) {
                super.onSuccess(status);
                if(HttpHelper.isSuccess(status)){
                    T.tOnTop("评论成功");
                    // The local entry is updated only after the server accepts the rating. With a
                    // non-empty student rating, setData moves to a branch that hides the input box
                    // and submit button.
                    schedule_info.setStuRating(ratingString);
                    resetScheduleStatus(schedule_info);
                    scheduleDetailActivityView.setData(schedule_info,canShare(schedule_info));
                    EventBusHelper.post(new ScheduleChangedEvent(schedule_info));//课表评论成功，通知更新课表数据
                }else{
                    HttpHelper.toast(status);
                }
                loadingView.dismiss();
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });
        httpScheduleRating.setParams(schedule_info.getSlot_id(),ratingString);
        httpScheduleRating.request();
    }
}
