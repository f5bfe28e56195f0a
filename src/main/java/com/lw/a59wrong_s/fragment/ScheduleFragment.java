/*
 * Shows a pull-to-refresh list of lessons fetched from the server for a date range, and lets the
 * user pick a single day from a calendar, open a lesson's details or post a text rating for it.
 * onCreateView wires the views and requests, then loadData sends the range, and its callback
 * flattens the per-day response into the shared datas list that backs the adapter. The last
 * requested range is kept in startTime and endTime, so pull-to-refresh, the retry buttons and the
 * calendar's default date all reuse it. In choose mode a back button is shown, detail and rating
 * clicks are ignored, and getSelectedItem reports the adapter's picks. Changes posted on the event
 * bus patch matching rows in place.
 */
package com.lw.a59wrong_s.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.ScheduleListAdapter;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.schedule.HttpFindScheduleList;
import com.lw.a59wrong_s.customHttp.schedule.HttpScheduleRating;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.model.httpModel.HttpScheduleItemModel;
import com.lw.a59wrong_s.model.httpModel.HttpScheduleModel;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.IHttpResult2;
import com.lw.a59wrong_s.ui.BaseFragment;
import com.lw.a59wrong_s.ui.teachPlan.ScheduleDetailActivity;
import com.lw.a59wrong_s.utils.SimpleCallback;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.date.DateUtils;
import com.lw.a59wrong_s.utils.dialog.CalendarDialog;
import com.lw.a59wrong_s.utils.dialog.InputDialog;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.ScheduleChangedEvent;
import com.lw.a59wrong_s.utils.json.JsonGetter;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's listener for row taps and rating-button taps.
 */
public class ScheduleFragment extends BaseFragment implements ScheduleListAdapter.OnClickScheduleListAdapter {
    @BindView(R.id.layoutRoot) FrameLayout layoutRoot;
    @BindView(R.id.layoutTitle) HeaderTitleLayout layoutTitle;
    @BindView(R.id.pullToRefreshListView) CustomPullToRefreshListView pullToRefreshListView;
    private ScheduleListAdapter scheduleListAdapter;

    /**
     * Read in onCreateView and initPulltoRefreshListView, so setChooseScheduleMode must be called
     * before the view is created; a later call changes only the click handlers, not the title or
     * the adapter.
     */
    private boolean chooseScheduleMode;
    /**
     * Attached to the title's back image only when choose mode is on, and only if set before the
     * view is created.
     */
    private View.OnClickListener onClickImgBack;
    private View rootView;
    /**
     * Backing list shared with the adapter; loadData clears and refills this same instance, so it
     * must not be replaced by a new list.
     */
    private List<Schedule_Info> datas;

    private LoadingView loadingView;
    @BindView(R.id.layoutListContent) FrameLayout layoutListContent;
    private ErrorInfoView errorInfoView;

    private HttpFindScheduleList httpFindScheduleList;
    private HttpScheduleRating httpScheduleRating;

    /**
     * Pattern used both to format dates sent to the server and to parse startTime back in the
     * calendar handler.
     */
    private String dateFormat = "yyyy-MM-dd";
    /**
     * Range of the latest request: both null means the default range, and equal values mean a
     * single day.
     */
    private String startTime;
    private String endTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_schedule, null);
        ButterKnife.bind(this, rootView);

        // Created before any loadData call, because loadData dismisses it first thing.
        errorInfoView = new ErrorInfoView(getActivity(), layoutListContent);

        // Choose mode shows a back button that runs the host's listener; otherwise the button is
        // INVISIBLE, so it still keeps its space in the title.
        if (chooseScheduleMode) {
            layoutTitle.setImgBackVisible(View.VISIBLE);
            layoutTitle.onClickImgBack(onClickImgBack);
        } else {
            layoutTitle.setImgBackVisible(View.INVISIBLE);
        }
        layoutTitle.setTitle("课表");
        layoutTitle.onClickRightBtn("日历", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarDialog calendarDialog = new CalendarDialog(getActivity());
                calendarDialog.setOnGetData(new CalendarDialog.OnGetData() {
                    @Override
                    public void onGetDate(CalendarDialog dialog, int year, int month, int day) {
                        // The spinner is shown here because loadData never shows it itself; only
                        // its callbacks dismiss it.
                        loadingView.show();
                        // 选中日期，查询选中日期的课表信息
                        loadData(DateUtils.format(dateFormat, DateUtils.getDate(year, month, day).getTime()));
                    }
                });
                // The day on screen is preselected only when the last query was for a single day;
                // after the default null-range load, startTime is null and today is used.
                Calendar c;
                if (startTime != null && startTime.equals(endTime)) {
                    // 当前查询的内容不是连续的查询（有可能是查询当前一天的）
                    c = DateUtils.getDate(dateFormat, startTime);
                } else {
                    // 没有任何数据，默认都查询当天的
                    c = Calendar.getInstance();
                }
                // Calendar.MONTH is zero-based, so it is shifted by one for the dialog: a date in
                // the eighth month yields 7 and is passed as 8.
                calendarDialog.setDefaultSelectedDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
                calendarDialog.show();
            }
        });
        // Order matters: the adapter, the request objects and loadingView must all exist before
        // loadDefaultTimeData, because the request callback uses all of them.
        initPulltoRefreshListView();
        initHttp();

        loadingView = new LoadingView(getActivity(), layoutRoot);
        loadingView.show();
        // 刚进来，加载默认时间段的数据
        loadDefaultTimeData();
        // Registered here and removed in onDestroyView, so schedule events are handled only while
        // this view exists.
        EventBusHelper.reg(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unReg(this);
    }

    /**
     * Delivered on the main thread, so the adapter can be refreshed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChanged(ScheduleChangedEvent scheduleChangedEvent) {
        // Before onCreateView has built the list, there is nothing to patch.
        if (scheduleListAdapter == null || datas == null) {
            return;
        }
        try {
            boolean findTheScheduleInfo = false;
            // Rows are matched by paike_id. Only the first match is updated, and only its discuss,
            // finish and teaching-plan flags are copied. Any exception, such as one from a row
            // with a null id, is caught and printed, so an event never breaks the list.
            for (Schedule_Info data : datas) {
                if (data.getPaike_id().equals(scheduleChangedEvent.getSchedule_info().getPaike_id())) {
                    findTheScheduleInfo = true;
                    data.setIsdiscuss(scheduleChangedEvent.getSchedule_info().getIsdiscuss());
                    data.setIsFinish(scheduleChangedEvent.getSchedule_info().getIsFinish());
                    data.setIsteachingPlan(scheduleChangedEvent.getSchedule_info().getIsteachingPlan());
                    break;
                }
            }
            // The list is redrawn only when a row actually changed.
            if (findTheScheduleInfo) {
                scheduleListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChooseScheduleMode(boolean chooseScheduleMode) {
        this.chooseScheduleMode = chooseScheduleMode;
    }

    public void setOnClickImgBack(View.OnClickListener onClickImgBack) {
        this.onClickImgBack = onClickImgBack;
    }

    /**
     * Delegates to the adapter, so it may only be called after onCreateView.
     */
    public ArrayList<Schedule_Info> getSelectedItem() {
        return scheduleListAdapter.getSelectedItem();
    }

    // 加载默认时间段的数据（不指定起止时间）
    private void loadDefaultTimeData() {
        // Storing null for both ends also makes the calendar fall back to today's date.
        loadData(null, null);
    }

    private void initHttp() {
        httpFindScheduleList = new HttpFindScheduleList();
        autoCancelHttp(httpFindScheduleList);

        httpScheduleRating = new HttpScheduleRating();
        autoCancelHttp(httpScheduleRating);
    }

    /**
     * Builds the adapter around the datas list and passes it the choose mode and this fragment as
     * click listener. Pull-to-refresh then repeats the last requested range.
     */
    private void initPulltoRefreshListView() {
        datas = new ArrayList<>();
        scheduleListAdapter = new ScheduleListAdapter(getActivity(), datas);
        scheduleListAdapter.setChooseMode(chooseScheduleMode);
        scheduleListAdapter.setOnClickScheduleListAdapter(this);

        pullToRefreshListView.setOnRefreshListener(new CustomRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(startTime, endTime);
            }

            @Override
            public void onLoadMore(PullToRefreshBase<ListView> refreshView) {

            }
        });
        pullToRefreshListView.setAdapter(scheduleListAdapter);
    }

    /**
     * A single-day query; equal start and end values are what the calendar handler later checks to
     * preselect that day.
     */
    private void loadData(String startTime) {
        loadData(startTime, startTime);
    }

    /**
     * Stores the range first, so refresh and retry repeat this query. It then clears any error
     * view, installs a fresh callback on the one shared request object, sets the parameters and
     * sends the request.
     */
    private void loadData(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        errorInfoView.dismiss();

        httpFindScheduleList.setHttpCallback(new SimpleHttpCallback<HttpWithArrayResult<HttpScheduleModel>>() {
            @Override
            public void onSuccess(HttpWithArrayResult<HttpScheduleModel> httpScheduleModelHttpWithArrayResult) {
                super.onSuccess(httpScheduleModelHttpWithArrayResult);
                // The list is replaced only when the server reports success; on failure the
                // previous rows stay in datas under the error view.
                if (HttpHelper.isSuccess(httpScheduleModelHttpWithArrayResult)) {
                    // 返回的数据正常
                    ArrayList<Schedule_Info> newDataList = getScheduleInfoList(httpScheduleModelHttpWithArrayResult.getData());
                    // datas会把新的内容添加上去
                    datas.clear();
                    if (newDataList != null) {
                        datas.addAll(newDataList);
                    }
                    // Setting the adapter again makes the list rebuild from the refilled datas.
                    pullToRefreshListView.setAdapter(scheduleListAdapter);
                }
                // Both outcomes end in onLoadComplete, which stops the refresh animation and the
                // spinner.
                onLoadComplete(httpScheduleModelHttpWithArrayResult);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onLoadComplete(status);
            }

            // Shared ending for success and failure. A successful but empty result shows the
            // no-data view, and any failure shows the error view plus a toast. Both views offer a
            // retry that shows the spinner and reloads the stored range.
            private void onLoadComplete(IHttpResult2 httpResult) {
                pullToRefreshListView.onRefreshComplete();
                loadingView.dismiss();
                if (HttpHelper.isSuccess(httpResult)) {
                    if (datas.isEmpty()) {
                        // 没有数据
                        errorInfoView.showNoData(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.show();
                                // Reads the fields rather than this call's arguments, so a retry
                                // repeats whatever range was requested last.
                                loadData(ScheduleFragment.this.startTime, ScheduleFragment.this.endTime);
                            }
                        });
                    }
                } else {
                    // 加载失败，显示异常界面
                    errorInfoView.show(httpResult, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.show();
                            loadData(ScheduleFragment.this.startTime, ScheduleFragment.this.endTime);
                        }
                    });
                    HttpHelper.toast(httpResult);
                }
            }
        });
        httpFindScheduleList.setParams(startTime, endTime);
        httpFindScheduleList.request();
    }

    private String getTestString() {
        return JsonGetter.object()
                .add("code", "+1000")
                .add("msg", "成功")
                .add("data", JsonGetter.array()
                        .add(JsonGetter.object()
                                .add("school_time", "2016-08-03")
                                .add("school_time_day", "08月03日")
                                .add("week_time", "星期三")
                                .add("timetableDetailList", JsonGetter.array()
                                        .add(JsonGetter.object()
                                                .add("paike_id", (12970296 + SimpleTools.getRandomInt(100)) + "")
                                                .add("slot_id", (13264712 + SimpleTools.getRandomInt(100)) + "")
                                                .add("teacher_id", "13846")
                                                .add("teacher_name", "示例老师")
                                                .add("teacher_pic", "https://203.0.113.10/lwSystem/ewebeditor/upload/2016/10/21/13846/13846_20161021150859859.jpg")
                                                .add("teacher_sex", "2")
                                                .add("student_id", 13851)
                                                .add("student_name", "示例学生")
                                                .add("student_pic", "https://203.0.113.10/lwSystem/ewebeditor/upload/2016/10/21/13846/13846_20161021150859859.jpg")
                                                .add("grade_id", 3)
                                                .add("grade_name", "小三")
                                                .add("subject_id", 2)
                                                .add("subject_name", "数学")
                                                .add("start_time", "8:00")
                                                .add("end_time", "10:00")
                                                .add("school_name", "示例教学点")
                                                .add("is_finishClass", 0)
                                                .add("is_course", 0)
                                                .add("is_assess", 0)
                                                .get())
                                        .get())
                                .get())
                        .get())
                .toString();
    }


    /**
     * Flattens the per-day groups into one row per lesson and copies the day's date, display date
     * and weekday into each row. The first lesson of each day gets showLeftDate true and line type
     * 1; later ones get false and 0, so a day with three lessons gives true, false, false. A null
     * list, or a day with a null lesson list, adds nothing, so the result is never null. The local
     * list shadows the field.
     */
    private ArrayList<Schedule_Info> getScheduleInfoList(ArrayList<HttpScheduleModel> httpDataList) {
        ArrayList<Schedule_Info> datas = new ArrayList<>();
        if (httpDataList != null) {
            // 获取今天的日期，用于判断是否是当前日期
            String todayTime = DateUtils.format("yyyy-MM-dd", new Date());
            String todayTime2 = DateUtils.format("yyyy-M-dd", new Date());

            for (HttpScheduleModel httpData : httpDataList) {
                // 当前item是否是日期的第一项数据
                boolean showLeftDate = true;
                if (httpData.getTimetableDetailList() != null) {
                    for (HttpScheduleItemModel item : httpData.getTimetableDetailList()) {
                        Schedule_Info data = new Schedule_Info();
                        data.setSchoolTime(httpData.getSchool_time());
                        data.setSchedule_info_date(httpData.getSchool_time_day());
                        data.setSchedule_info_week(httpData.getWeek_time());

                        data.setPaike_id(item.getPaike_id());
                        data.setSlot_id(item.getSlot_id());
                        data.setSelectedCurrentDate(todayTime.equals(httpData.getSchool_time()) || todayTime2.equals(httpData.getSchool_time()));

                        data.setTeacher_id(item.getTeacher_id());
                        data.setTeacher_name(item.getTeacher_name());
                        data.setTeacher_pic(item.getTeacher_pic());
                        data.setTeacher_sex(item.getTeacher_sex());

                        data.setStudent_id(item.getStudent_id());
                        data.setStudent_name(item.getStudent_name());
                        data.setStudent_photo_url(item.getStudent_pic());
                        data.setStudent_grade_id(item.getGrade_id());
                        data.setStudent_grade(item.getGrade_name());
                        data.setStudent_subject_id(item.getSubject_id());
                        data.setStudent_subject(item.getSubject_name());

                        data.setStudent_teach_school(item.getSchool_name());
                        data.setLearnStartTime(item.getStart_time());
                        data.setLearnEndTime(item.getEnd_time());
                        // The display span joins the two times with a dash, for example
                        // 8:00-10:00.
                        data.setStudent_learn_time(item.getStart_time() + "-" + item.getEnd_time());

                        data.setIsFinish(item.getIs_finishClass());
                        data.setIsteachingPlan(item.getIs_course());
                        data.setIsdiscuss(item.getIs_assess());

                        data.setShowLeftDate(showLeftDate);
                        data.setLineType(showLeftDate ? 1 : 0);
                        showLeftDate = false;

                        datas.add(data);
                    }
                }
            }
        }
        return datas;
    }

    /**
     * True only for a null row; the click handlers act only when it is false.
     */
    private boolean checkNoBindAccount(Schedule_Info data) {
        return data == null;
    }

    @Override
    public void onClickItem(ScheduleListAdapter.HolderView holderView, int position, Schedule_Info data, View view) {
        if (!chooseScheduleMode && !checkNoBindAccount(data)) {
            ScheduleDetailActivity.startSelf(getContext(), data);
        }
    }

    @Override
    public void onClickGoRatingButton(ScheduleListAdapter.HolderView holderView, int position, Schedule_Info data, View view) {
        if (!chooseScheduleMode && !checkNoBindAccount(data)) {
            showInputRatingDialog(holderView, position, data, null);
        }
    }

    /**
     * originalString refills the box after a failed submit, so the user does not have to retype
     * the rating; null or empty leaves only the hint.
     */
    private void showInputRatingDialog(final ScheduleListAdapter.HolderView holderView, final int position, final Schedule_Info data, String originalString) {
        InputDialog inputDialog = new InputDialog(getActivity());
        inputDialog.setMsgHint("请对该老师的上课情况进行评价~");
        if (!TextUtils.isEmpty(originalString)) {
            inputDialog.setMsg(originalString);
        }
        inputDialog.setOnClickOk(new SimpleCallback<InputDialog>() {
            @Override
            public void onCallback(InputDialog dialog) {
                // The input is trimmed, so text made only of whitespace is rejected with a toast
                // and no request is sent.
                final String inputString = dialog.getInputMsg().toString().trim();
                if (TextUtils.isEmpty(inputString)) {
                    T.tOnTop("评价不能为空");
                } else {
                    // 把文案上传，并修改状态(调用接口)
                    userDoRating(holderView, position, data, inputString);
                }
            }
        });
        inputDialog.show();
    }

    /**
     * Sends the rating for the row with the spinner shown. On success the row stores the text and
     * is marked as discussed, and only that holder is rebound; the list is not reloaded.
     */
    private void userDoRating(final ScheduleListAdapter.HolderView holderView, final int position, final Schedule_Info data, final String inputString) {
        loadingView.show();
        httpScheduleRating.setHttpCallback(new SimpleHttpCallback<Status>() {
            @Override
            public void onSuccess(Status status) {
                super.onSuccess(status);
                // A response that arrives but reports failure shows the server's message and then
                // reopens the dialog with the typed text; a transport failure below only reopens
                // it.
                if (HttpHelper.isSuccess(status)) {
                    data.setStuRating(inputString);
                    data.setIsdiscuss(1);
                    holderView.bindView(position, data);
                    T.tOnTop("评价成功~");
                } else {
                    // 提交评价的时候，显示异常，目前的处理方式是吐出提示信息，再显示已填写的评价内容，循环循环此操作，知道填写评价成功或者取消
                    HttpHelper.toast(status);
                    showInputRatingDialog(holderView, position, data, inputString);
                }
                loadingView.dismiss();
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                // 提交评价的时候，发生了异常，目前的处理方式是连续显示填写内容的界面，知道填写评价成功或者取消
                showInputRatingDialog(holderView, position, data, inputString);
                loadingView.dismiss();
            }
        });
        // The request is keyed by slot_id, not paike_id.
        httpScheduleRating.setParams(data.getSlot_id(), inputString);
        httpScheduleRating.request();
    }
}
