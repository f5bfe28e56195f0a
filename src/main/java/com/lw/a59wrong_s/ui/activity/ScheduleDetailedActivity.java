/*
 * Shows the detail screen for one schedule entry. It sets up the title bar with a back arrow and a
 * "分享" label, then reads the Schedule_Info passed under the extra "extra_schedule_info" and shows
 * its student name. Clicks are acted on only for the back arrow, which closes the screen.
 */
package com.lw.a59wrong_s.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.ui.BaseActivity;

/**
 * 课程详情界面
 */
public class ScheduleDetailedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_left_img_back;
    private TextView  titleTextView;
    private TextView  titleRightTextView;
    private LinearLayout schedule_courseware_ll;
    private TextView textView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduledetailed);
        // Looked up before getParameterData runs, because that method writes the student name into
        // this view.
        textView=(TextView)findViewById(R.id.detailed_info_name);
        Log.e("=================","onCreate=");
        initView();
        // Runs after initView, so the title bar is already set up when the intent's data is read.
        getParameterData(getIntent());
    }

    private void initView() {
        title_left_img_back = (ImageView) findViewById(R.id.title_left_img_back);
        titleTextView = (TextView) findViewById(R.id.title_center_text);
        titleRightTextView = (TextView) findViewById(R.id.title_right_text);
        schedule_courseware_ll = (LinearLayout) findViewById(R.id.schedule_courseware_ll);
        schedule_courseware_ll.setOnClickListener(this);
        titleTextView.setText("课程详情");
        title_left_img_back.setVisibility(View.VISIBLE);
        title_left_img_back.setOnClickListener(this);
        titleRightTextView.setVisibility(View.VISIBLE);
        titleRightTextView.setText("分享");
    }

    private void getParameterData(Intent intent) {
            // The caller must put a Schedule_Info under this key, because the lines that follow
            // call methods on it without a null check.
            Schedule_Info info = (Schedule_Info) intent.getSerializableExtra("extra_schedule_info");
            Log.e("=================","info="+info.getStudent_name());
            textView.setText(info.getStudent_name());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_img_back:
                finish();
                break;
        }
    }


}
