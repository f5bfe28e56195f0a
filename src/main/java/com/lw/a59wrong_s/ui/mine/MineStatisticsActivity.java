/*
 * Shows a student's class-hour, lesson-plan and wrong-question counts for a chosen period. The
 * period is either one of three preset buttons (week, month, last month) or a custom start and end
 * date picked from calendar dialogs. Each selection sets seach_type and the date bounds, then
 * getStatistics runs an HTTP request on a new thread. The result goes through onLoginComplete,
 * which hides the loading view and fills the three counters or shows an error toast. The dates are
 * kept twice: as yyyy-MM-dd strings for the request and as yyyyMMdd integers for the
 * start-before-end check.
 */
package com.lw.a59wrong_s.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpGetStuCourseWrongClassCount;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.CourseWrongClassCount2;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.GetTime;
import com.lw.a59wrong_s.utils.dialog.CalendarDialog;

import java.util.ArrayList;
import java.util.List;

public class MineStatisticsActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_ll;
    private ImageView title_back;
    private Button bt_start_time,bt_end_time,bt_week,bt_month,bt_lastmonth;
    /**
     * The list order is the index that choose() compares against: week is 0, month is 1 and last
     * month is 2.
     */
    private List<Button> buttonList = new ArrayList<Button>();
    private LinearLayout my_statistics_ll_custom;
    private String[] str_time;
    private String str_starttime,start_time, end_time;
    private ArrayAdapter<String> arr_adapter;
    /**
     * starttime and endtime hold dates as eight-digit yyyyMMdd integers, so plain integer
     * comparison orders them by day. seach_type is 2 for week, 3 for month, 1 for last month and 4
     * for a custom range; its initial 2 is replaced by choose(1) during initView.
     */
    private int starttime, endtime,seach_type = 2;
    private TextView tv_classhours,tv_jiaoan,tv_wrong;
    private int user_id;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_statistics);
        // The user id is read once here and sent as a string with every statistics request.
        user_id = UserDao.getCurrentUser().getUser_id();
        initView();
    }

    private void initView(){
        title_ll = (TextView)findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("统计");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        tv_classhours = (TextView)findViewById(R.id.my_statistics_classhours);
        tv_jiaoan = (TextView)findViewById(R.id.my_statistics_jiaoan);
        tv_wrong = (TextView)findViewById(R.id.my_statistics_wrong);


        bt_start_time = (Button)findViewById(R.id.my_statistics_bt_starttime);
        bt_start_time.setOnClickListener(this);
        bt_end_time = (Button)findViewById(R.id.my_statistics_bt_endtime);
        bt_end_time.setOnClickListener(this);

        bt_week = (Button)findViewById(R.id.my_statistics_bt_weeks);
        bt_week.setOnClickListener(this);
        bt_month = (Button)findViewById(R.id.my_statistics_bt_month);
        bt_month.setOnClickListener(this);
        bt_lastmonth = (Button)findViewById(R.id.my_statistics_bt_lastmonth);
        bt_lastmonth.setOnClickListener(this);

        buttonList.add(bt_week);
        buttonList.add(bt_month);
        buttonList.add(bt_lastmonth);

        bt_start_time.setText("");
        bt_end_time.setText("");
        // Both string bounds start at today, so preset requests have values to send before any
        // date is picked.
        start_time = GetTime.getToday();
        end_time = GetTime.getToday();

        // The pieces of today's string between '-' separators are joined into one number, so a
        // value shaped yyyy-MM-dd becomes yyyyMMdd; both integer bounds start as that same day.
        str_time   = GetTime.getToday().split("-");
        for(int i = 0; i < str_time.length; i++){
            if(i == 0){
                str_starttime = str_time[i];
            }else {
                str_starttime = str_starttime + str_time[i];
            }
        }
        starttime = Integer.parseInt(str_starttime);
        endtime = Integer.parseInt(str_starttime);
        // The month preset is highlighted first and triggers the first fetch.
        choose(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_statistics_bt_starttime:
                calendar(1);
                break;
            case R.id.my_statistics_bt_endtime:
                calendar(2);
                break;
            case R.id.my_statistics_bt_weeks:
                choose(0);
                break;
            case R.id.my_statistics_bt_month:
                choose(1);
                break;
            case R.id.my_statistics_bt_lastmonth:
                choose(2);
                break;
            case R.id.title_left_img_back:
                finish();
                break;
        }
    }


    /**
     * Clears both custom-date labels so a later calendar pick must set both ends again. It
     * highlights only the button at index i, maps i to seach_type and fetches. start_time and
     * end_time are not reset, so the request still carries today or the last dates picked.
     */
    private void choose(int i){
        bt_start_time.setText("");
        bt_end_time.setText("");
        for(int y =0; y < buttonList.size(); y++){
            if(i == y){
                buttonList.get(y).setTextColor(getResources().getColor(R.color.red_f59e78));
                buttonList.get(y).setBackgroundResource(R.drawable.shap_stroke_selected);
            }else {
                buttonList.get(y).setTextColor(getResources().getColor(R.color.black));
                buttonList.get(y).setBackgroundResource(R.drawable.shap_stroke_default);
            }
        }
        if(i==0){
            seach_type = 2;
        }else if(i ==1){
            seach_type = 3;
        }else if(i ==2){
            seach_type = 1;
        }

        getStatistics();
    }

    private void getStatistics() {
        // The loading view is shown before the worker thread starts and is dismissed in
        // onLoginComplete on both the success and the failure path.
        loadingView.show("正在获取最新数据.......");
        new Thread() {
            @Override
            public void run() {
                // A fresh request object is built on each call, and its callback is attached
                // before setParams and request run.
                HttpGetStuCourseWrongClassCount httpGetstuCourseWrongClassCount = new HttpGetStuCourseWrongClassCount();
                httpGetstuCourseWrongClassCount.setHttpCallback(new SimpleHttpCallback<CourseWrongClassCount2>() {
                    @Override
                    public void onSuccess(CourseWrongClassCount2 status) {
                        super.onSuccess(status);
                        onLoginComplete(status);
                    }

                    @Override
                    public void onFailure(Status status) {
                        super.onFailure(status);
                        // A failure passes null, so onLoginComplete handles it through the same
                        // isSuccess check as a bad response.
                        onLoginComplete(null);
                    }
                });
                httpGetstuCourseWrongClassCount.setParams(user_id+"",start_time,end_time,seach_type);
                httpGetstuCourseWrongClassCount.request();
            }
        }.start();
    }

    private void onLoginComplete(CourseWrongClassCount2 status) {
        loadingView.dismiss();
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            // The three counts come from the response's data object and are turned into text by
            // concatenating them with an empty string.
            tv_classhours.setText(status.getData().getClass_count() + "");
            tv_jiaoan.setText(status.getData().getCourse_count() + "");
            tv_wrong.setText(status.getData().getWrong_count() + "");
        }
    }

    /**
     * type 1 sets the start bound and type 2 sets the end bound. A pick is accepted only if it
     * keeps start less than or equal to end, compared against the other integer bound, which may
     * still be today or an earlier pick after a preset was chosen.
     */
    private void calendar(final int type){
        CalendarDialog calendarDialog = new CalendarDialog(MineStatisticsActivity.this);
        calendarDialog.setOnGetData(new CalendarDialog.OnGetData() {
            @Override
            public void onGetDate(CalendarDialog dialog, int year, int month, int day) {
                String str_year = year+"", str_month,str_day;
                // Month and day are zero-padded to two digits so the joined number always has
                // eight digits; for example month 3 and day 9 give "03" and "09".
                if(month < 10){
                    str_month = "0" + month;
                }else{
                    str_month = month + "";
                }
                if(day < 10){
                    str_day = "0" + day;
                } else {
                    str_day = day + "";
                }
                // An accepted start pick switches to custom mode (seach_type 4) and un-highlights
                // all presets.
                if(type == 1){
                    int picked = Integer.parseInt(str_year + str_month + str_day);
                    if(endtime >= picked){
                        starttime = picked; // a refused pick leaves the bound as it was
                        bt_start_time.setText(str_year + "-" + str_month + "-" + str_day);
                        start_time = str_year + "-" + str_month + "-" + str_day;
                        seach_type = 4;
                        for(int y =0; y < buttonList.size(); y++){
                            buttonList.get(y).setTextColor(getResources().getColor(R.color.black));
                            buttonList.get(y).setBackgroundResource(R.drawable.shap_stroke_default);
                        }
                        // The fetch runs only when the end label is non-empty, which means both
                        // ends were picked since the last preset cleared them.
                        if(!bt_end_time.getText().equals(""))
                            getStatistics();
                    }else {
                        toastCommon.ToastShowSHORT(MineStatisticsActivity.this,"结束时间不能早于起始时间！");
                    }
                }

                // This mirrors the start branch. An end pick equal to the start day is accepted,
                // giving a one-day range.
                if(type == 2){
                    int picked = Integer.parseInt(str_year + str_month + str_day);
                    if(picked >= starttime){
                        endtime = picked;
                        bt_end_time.setText(str_year + "-" + str_month + "-" + str_day);
                        end_time = str_year + "-" + str_month + "-" + str_day;
                        seach_type = 4;
                        for(int y =0; y < buttonList.size(); y++){
                            buttonList.get(y).setTextColor(getResources().getColor(R.color.black));
                            buttonList.get(y).setBackgroundResource(R.drawable.shap_stroke_default);
                        }
                        // The fetch runs only when the start label has been set since the last
                        // preset, the same as the start-side rule.
                        if(!bt_start_time.getText().equals(""))
                            getStatistics();
                    }else {
                        toastCommon.ToastShowSHORT(MineStatisticsActivity.this,"结束时间不能早于起始时间！");
                    }
                }
            }
        });
        calendarDialog.show();
    }

}
