/*
 * Lets the user pick a start and end date and returns them to the caller. Incoming "startDate" and
 * "endDate" extras in yyyy-MM-dd form are split into year, month and day strings that seed two
 * wheel pickers, and a missing extra falls back to today's date. Each picker's callback writes the
 * chosen text into its label and its string field. Confirm re-splits both strings and rejects a
 * start later than the end by comparing year, then month, then day. Otherwise it returns both
 * dates plus a joined display string with RESULT_OK.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.CustomTimeWheelViewPopWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetDateActivity extends BaseActivity implements View.OnClickListener {

	private TextView start_tv ;
	private TextView end_tv ;
	
	private CustomTimeWheelViewPopWindow endCustomTimePopWindow ;
	private CustomTimeWheelViewPopWindow customTimeWheelViewPopWindow ;
	private String startDateStr ;
	private String endDateStr ;
	
	/**
	 * The pattern gives three dash-separated parts, which is what getTimeDate's split and length
	 * check expect.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private TextView title_center_tv ;
	private ImageView title_left_iv ;
	private TextView title_right_tv ;
	
	private String dateStr ;
	private Intent intent ;
	
	/**
	 * The _a fields hold the start parts and the _b fields the end parts. Only getTimeDate fills
	 * them, so they stay null at launch unless both extras were passed.
	 */
	private String year_a ;
	private String year_b ;
	private String month_a ;
	private String month_b ;
	private String day_a ;
	private String day_b ;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_date);
		getIntentDate();
		initView();
	}

	private void getIntentDate() {
		intent = getIntent();
		
		startDateStr = intent.getStringExtra("startDate");
		endDateStr  = intent.getStringExtra("endDate");
		// Both extras must be present. If only one is passed, neither is split and both pickers
		// are built with null parts.
		if(startDateStr != null && endDateStr != null){
			getTimeDate();
		}
	}
	
	private void getTimeDate(){
		String[] startTime = startDateStr.split("-");
		String[] endTime = endDateStr.split("-");
		
		// The parts are taken only when the split gives exactly three pieces. Otherwise the fields
		// keep their earlier values.
		if(startTime != null && startTime.length == 3){
			year_a = startTime[0];
			month_a = startTime[1];
			day_a = startTime[2];
		}
		
		if(endTime != null && endTime.length == 3){
			year_b = endTime[0];
			month_b = endTime[1];
			day_b = endTime[2];
		}
		
	}

	private void initView() {
		title_center_tv = (TextView) findViewById(R.id.title_center_text);
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText(R.string.selet_date);
		
		title_left_iv = (ImageView) findViewById(R.id.title_left_img_back);
		title_left_iv.setVisibility(View.VISIBLE);
		title_left_iv.setOnClickListener(this);
		
		title_right_tv = (TextView) findViewById(R.id.title_right_text);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText(R.string.ok_text);
		title_right_tv.setOnClickListener(this);
		
		start_tv = (TextView) findViewById(R.id.set_date_start_tv);
		end_tv = (TextView) findViewById(R.id.set_date_end_tv);
		start_tv.setOnClickListener(this);
		end_tv.setOnClickListener(this);
		
		// Today's date is formatted with the same pattern, so confirm can later split it into
		// three parts.
		if(startDateStr == null){
			startDateStr = dateFormat.format(new Date());
		}
		start_tv.setText(startDateStr);
		
		if(endDateStr == null){
			endDateStr = dateFormat.format(new Date());
		}
		end_tv.setText(endDateStr);
		
		// The picker is seeded with the parts captured at launch. Later picks update only the
		// label and startDateStr, not this seed.
		customTimeWheelViewPopWindow = new CustomTimeWheelViewPopWindow(this,year_a,month_a,day_a);
		customTimeWheelViewPopWindow.setOnPopWindowClickListener(new CustomTimeWheelViewPopWindow.OnPopWindowClickListener() {
			@Override
			public void onClickView(String timeStr, String year, String month, String day) {
				// A null timeStr is ignored, so the label and the field keep their previous value.
				if(timeStr != null){
					start_tv.setText(timeStr);
					startDateStr = timeStr;
				}
			}
		});
		
		endCustomTimePopWindow = new CustomTimeWheelViewPopWindow(this,year_b,month_b,day_b);
		endCustomTimePopWindow.setOnPopWindowClickListener(new CustomTimeWheelViewPopWindow.OnPopWindowClickListener() {
			@Override
			public void onClickView(String timeStr, String year, String month, String day) {
				if(timeStr != null){
					end_tv.setText(timeStr);
					endDateStr = timeStr;
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img_back: //后退
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.title_right_text: //确定
			// initView makes both strings non-null and the callbacks only assign non-null text, so
			// the comparison below runs on every confirm.
			if(endDateStr != null && startDateStr != null ){
				// The dates are re-split so the parts reflect the latest picks rather than the
				// launch values. For example, with equal years, start month and day 3 and 5
				// against end 3 and 4, the months tie and 5 > 4, so a toast shows and nothing is
				// returned.
				getTimeDate();
				// 开始时间 年份大于 结束时间年份
				if(Integer.parseInt(year_a) > Integer.parseInt(year_b)){
					T.t("结束时间不可小于开始时间，请重新设定！");
					return;
				}
				// 开始时间年份等于 结束时间年份  开始时间月份大于结束时间月份
				else if(Integer.parseInt(year_a) == Integer.parseInt(year_b) &&
						Integer.parseInt(month_a) > Integer.parseInt(month_b)){
					T.t("结束时间不可小于开始时间，请重新设定！");
					return;
				}
				// 开始时间年份等于 结束时间年份  开始时间月份 等 结束时间月份  开始时间 日 大于结束时间 日
				else if(Integer.parseInt(year_a) == Integer.parseInt(year_b) &&
						Integer.parseInt(month_a) == Integer.parseInt(month_b) && 
						Integer.parseInt(day_a) > Integer.parseInt(day_b)){
					T.t("结束时间不可小于开始时间，请重新设定！");
					return;
				}
			}
			
			if(String.valueOf(start_tv.getText()) != null && String.valueOf(end_tv.getText()) != null){
				// The display string joins both label texts with 到. It is the same text as the two
				// date strings, because the callbacks set label and field together.
				dateStr =  start_tv.getText()+"到"+end_tv.getText();
			}
			
			intent = new Intent();
			intent.putExtra("startDate", startDateStr);
			intent.putExtra("endDate", endDateStr);
			intent.putExtra("dateStr", dateStr);
			
			// The caller reads the "startDate", "endDate" and "dateStr" extras from this result.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.set_date_start_tv://选择开始时间
			customTimeWheelViewPopWindow.showPopwindow(2);
			break;
		case R.id.set_date_end_tv://选择结束时间
			endCustomTimePopWindow.showPopwindow(2);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pickers, the intent and the formatter are released once the screen is gone.
		endCustomTimePopWindow = null;
		customTimeWheelViewPopWindow = null;
		intent = null;
		dateFormat = null;
	}
}
