/*
 * Shows a year/month/day picker made of three cyclic wheels inside a popup and reports the chosen
 * date. The constructor fixes the start date, builds a 200-entry year list around it, wires the
 * wheels to this object and then moves them to the start values. onChanged is registered on all
 * three wheels and refreshes the current selection in year_a, moth_a and day_a. A change of year
 * or month rebuilds the day list through getday, so its length fits that month. Confirm formats
 * the selection as yyyy-MM-dd for the listener and closes the popup opened by showPopwindow.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.wheel.OnWheelChangedListener;
import com.lw.a59wrong_s.widget.wheel.WheelView;
import com.lw.a59wrong_s.widget.wheel.adapters.ArrayWheelAdapter;
import com.lw.a59wrong_s.widget.wheel.adapters.ListWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomTimeWheelViewPopWindow extends PopupWindow implements
		View.OnClickListener, OnWheelChangedListener {
	private Context context;
	private View conentView;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button mBtnCancel;
	private Button mBtnConfirm;
	private OnPopWindowClickListener clickListener;
	private PopupWindow window;
	protected List<String> year = new ArrayList<String>();
	protected String[] moth = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月", "11月", "12月" };
	/**
	 * Day labels for the current year and month. Each getday call replaces the list, and it is
	 * null until the first call.
	 */
	protected List<String> day;
	/**
	 * The _b values keep the start date as given, as plain numbers, and only setTime reads them.
	 * The _a values hold the current selection, which carries the 年, 月 or 日 suffix once a wheel
	 * update has run, e.g. "2020年", "3月", "7日".
	 */
	String year_b,year_a,moth_b,moth_a,day_b,day_a;

	public interface OnPopWindowClickListener {

		void onClickView(String date, String year, String moth, String day);
	}

	public void setOnPopWindowClickListener(OnPopWindowClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * @param position 1 center 2 bottom
	 */
	public void showPopwindow(int position) {
		// Each call creates a new PopupWindow around the same content view, 550 pixels high, with
		// a translucent black background. This window, not the enclosing PopupWindow, is the one
		// shown and later dismissed by the buttons.
		window = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT,
				550);
		window.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
	//	窗口背景
		window.setBackgroundDrawable(dw);
		// 设置popWindow进出动画
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		switch (position) {
			case 1://中央
				window.showAtLocation(conentView, Gravity.CENTER, 0, 0);
				break;
			case 2://底部
				window.showAtLocation(conentView, Gravity.BOTTOM, 0, 0);
				break;
			// A position other than 1 or 2 builds the window without showing it.
			default:
				break;
		}
	}

	/**
	 * yee, moo and dd are plain numbers without the 年/月/日 suffixes, e.g. "2020", "03", "7". If
	 * any of them is null, today's date is used for all three.
	 */
	public CustomTimeWheelViewPopWindow(Context context,String yee, String moo, String dd) {

		this.context = context;
		// 导入布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_time_wheelview, null);
		if(yee!=null&&moo!=null&&dd!=null){
			year_b = yee;
			year_a = yee;
			moth_b = moo;
			moth_a = moo;
			day_b = dd;
			day_a = dd;
		}else {
			 Calendar calendar = Calendar.getInstance();
			 year_b = year_a = calendar.get(Calendar.YEAR)+"";
			 // Calendar.MONTH is 0-based, so +1 gives 1 to 12, matching the month labels.
			 moth_b = moth_a = (calendar.get(Calendar.MONTH)+1)+"";
			 day_b = day_a = calendar.get(Calendar.DAY_OF_MONTH)+"";
		}
		// The order matters: getyear needs year_a, listeners and adapters need the wheels found by
		// setUpViews, and setTime needs the year and day lists built by the earlier steps.
		getyear();
		setUpViews();
		setUpListener();
		setUpData();
		setTime();
	}

	/**
	 * Moves each wheel to the entry that equals the start value plus its suffix ("03" finds 3月). If
	 * no entry matches, that wheel stays at index 0.
	 */
	private void setTime() {

		int yy = 0,mm = 0,dd = 0;
		// With a start year of 2020 the list runs from 1920年 to 2119年, and the match lands at
		// index 100.
		for (int i = 0; i < year.size(); i++) {
			if(year.get(i).equals(year_b+"年")){
				yy = i;
				System.out.println("yy  " + yy);
			}
			
		}
		for (int i = 0; i < moth.length; i++) {
			// parseInt drops leading zeros, so a start month of "03" matches "3月" at index 2. A
			// non-numeric value throws NumberFormatException out of the constructor.
			if(moth[i].equals(Integer.parseInt(moth_b)+"月")){
				mm = i;
				System.out.println("mm  " + mm);
			}
		}
		for (int i = 0; i < day.size(); i++) {
			if(day.get(i).equals(Integer.parseInt(day_b)+"日")){
				dd = i;
				System.out.println("dd  " + dd);
			}
		}
		// This runs last, so each wheel already has its adapter when its position is set.
		mViewProvince.setCurrentItem(yy);
		mViewCity.setCurrentItem(mm);
		mViewDistrict.setCurrentItem(dd);
	}

	private void setUpViews() {
		mViewProvince = (WheelView) conentView.findViewById(R.id.id_province);
		mViewCity = (WheelView) conentView.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) conentView.findViewById(R.id.id_district);
		mBtnConfirm = (Button) conentView.findViewById(R.id.btn_confirm);
		mBtnCancel = (Button) conentView.findViewById(R.id.btn_cancel);
		// 设置循环滚动
		mViewProvince.setCyclic(true);
		mViewCity.setCyclic(true);
		mViewDistrict.setCyclic(true);
	}

	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	private void setUpData() {

		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		upyear();
		upmoth();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Year and month changes both recompute the day list for the new pair, while a day change
		// only records the picked day.
		if (wheel == mViewProvince) {
			upyear();
		} else if (wheel == mViewCity) {
			upmoth();
		} else if (wheel == mViewDistrict) {
			upday();
		}
	}

	private void upyear() {
		// The year adapter is rebuilt on every year change, and its label's 年 suffix is stripped
		// before parsing.
		mViewProvince.setViewAdapter(new ListWheelAdapter<>(context, year));

		// A parse failure happens before getday runs, so it is printed and swallowed and the day
		// list built earlier stays in use.
		try {
			int pCurrent = mViewProvince.getCurrentItem();
			year_a = year.get(pCurrent);
			if (moth_a != null) {
				getday(Integer.parseInt(year_a.replace("年", "")),
						Integer.parseInt(moth_a.replace("月", "")));
			}
		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void upmoth() {
		mViewCity.setViewAdapter(new ArrayWheelAdapter<>(context, moth));
		try {
			int pCurrent = mViewCity.getCurrentItem();
			// year_a may still be the plain start year or a "年" label, and replace handles both
			// forms.
			moth_a = moth[pCurrent];
			getday(Integer.parseInt(year_a.replace("年", "")), Integer.parseInt(moth_a.replace("月", "")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void upday() {
		try {

			int pCurrent = mViewDistrict.getCurrentItem();
			day_a = day.get(pCurrent);
		} catch (Exception e) {
			// Take an index past the end, e.g. 31日 (index 30) after switching to a 28-day
			// February. get throws, so the wheel snaps to the last day and day_a becomes "28日".
			mViewDistrict.setCurrentItem(day.size() - 1);
			day_a = day.get(day.size() - 1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// popwindow消失
			if (window != null) {
				window.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// If any part is empty, nothing happens and the popup stays open.
			if (year_a.length() == 0 || moth_a.length() == 0
					|| day_a.length() == 0) {
			} else {
				// Example: year_a "2020年", moth_a "3月" and day_a "7日" give "2020-03-07". The
				// listener receives year_a still with its 年 suffix, and month and day as "03" and
				// "07".
				moth_a = moth_a.split("月")[0];
				day_a = day_a.split("日")[0];
				if (moth_a.length() < 2) {
					moth_a = "0" + moth_a;
				}
				if (day_a.length() < 2) {
					day_a = "0" + day_a;
				}
				String dateStr = year_a.split("年")[0] + "-" + moth_a + "-"
						+ day_a;
				clickListener.onClickView(dateStr,year_a,moth_a,day_a);
				// popwindow消失
				if (window != null) {
					window.dismiss();
				}

			}
		}

	}

	private void getyear() {
		// Builds 200 labels: the 100 years before year_a, then year_a and the 99 years after it.
		int firstYear = Integer.parseInt(year_a);

		firstYear = firstYear - 100;
		for (int i = 0; i < 100; i++) {
			year.add(firstYear + i + "年");
		}
		for (int i = 0; i < 100; i++) {
			year.add(Integer.parseInt(year_a) + i + "年");
		}
	}

	private void getday(int year, int month) {
		day = new ArrayList<>();
		Calendar calendar = null;
		calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// month is 1-based, so this points at the following month; day -1 then falls
		// on the second-to-last day of the chosen month
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.DATE, -1);
		int maxdate = calendar.get(Calendar.DATE);
		// Example: month 2 of 2021 moves the calendar to 1 March. Date -1 then gives 27 February,
		// so maxdate is 27 and the loop adds 1日 through 28日.
		for (int i = 1; i <= maxdate + 1; i++) {
			day.add(i + "日");
		}
		mViewDistrict.setViewAdapter(new ListWheelAdapter<>(context, day));
		// upday re-reads the day wheel against the new list and clamps to the last day when the
		// old index no longer fits.
		upday();
	}
}
