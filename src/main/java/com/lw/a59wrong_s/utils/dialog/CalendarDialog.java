/*
 * A calendar picker dialog that sits full width at the top of the screen and lets the user page
 * through months and tap a day. On first show, onCreate binds the views, fills in a default date
 * and gives it to the CalendarViewPager as the selected date. The pager's listener keeps the
 * header title in step with the page and moves the selection to each tapped day. Pressing OK
 * passes the pager's selected year, month and day to the OnGetData callback, then dismisses.
 * setDefaultSelectedDate has to be called before the first show() to take effect.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.calendar.CalendarViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.imgBackMonth)
    ImageView imgBackMonth;
    @BindView(R.id.imgForwardMonth)
    ImageView imgForwardMonth;
    @BindView(R.id.calendarViewPager)
    CalendarViewPager calendarViewPager;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.btnOk)
    TextView btnOk;
    /**
     * Month is 1-based, as everywhere else in this class. A year of 0, the field default, means no
     * default date was set.
     */
    private int defaultYear, defaultMonth, defaultDay;
    private OnGetData onGetData;

    public CalendarDialog(Context context) {
        this(context, R.style.calendarDialogStyle);
    }

    public CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar);
        //调整位置到上层
        resetParams();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The annotated view fields stay null until this bind, so it must come before initTitle
        // and every later use of the views.
        ButterKnife.bind(this);
        initTitle();
        // onCreate runs only once, on the first show, so this reads whatever
        // setDefaultSelectedDate stored before that point.
        setDefaultDate();

        //显示今天的日期
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January comes back as 0 and is shown as 1. The label is
        // not zero-padded.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        tvToday.setText("今天:" + year + "-" + month + "-" + date);
        calendarViewPager.setSelectedDate(defaultYear, defaultMonth, defaultDay);
        imgBackMonth.setOnClickListener(this);
        imgForwardMonth.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // The pager reports page changes and day taps through this listener. The dialog itself
        // only changes the title and the selection.
        calendarViewPager.setCalendarViewPagerListener(new CalendarViewPager.CalendarViewPagerListener() {
            @Override
            public void onPageChanged(CalendarViewPager calendarViewPager, int year, int month) {
                // Replaces the title that initTitle set. Here the month is not padded, so March
                // shows as "-3" rather than "-03".
                headerTitleLayout.setTitle(year + "-" + month);
            }

            @Override
            public void onClicedItem(CalendarViewPager calendarViewPager, int year, int month, int selectedDay) {
                // Makes the tapped day the selection. The OK button later reads it back from the
                // pager.
                calendarViewPager.setSelectedDate(year, month, selectedDay);
            }
        });
    }

    /**
     * 设置默认日期
     *
     * @param year
     * @param mouth
     * @param day
     */
    public void setDefaultSelectedDate(int year, int mouth, int day) {
        // The values are stored as given, with no range check. The month must be 1-based to match
        // what the pager receives in onCreate.
        this.defaultYear = year;
        this.defaultMonth = mouth;
        this.defaultDay = day;

    }

    private void setDefaultDate() {
        // Only the year is tested. If it is zero or negative, all three fields are replaced with
        // today, whatever month and day were set.
        if (defaultYear <= 0) {
            Calendar c = Calendar.getInstance();
            defaultYear = c.get(Calendar.YEAR);
            defaultMonth = c.get(Calendar.MONTH) + 1;
            defaultDay = c.get(Calendar.DATE);
        }
    }

    private void resetParams() {
        // Full-width layout params with TOP gravity move the dialog window to the upper edge of
        // the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
    }

    private void initTitle() {
        // The "yyyy-MM" pattern zero-pads the month. The title starts at the current month even
        // when the default date falls in another month, until the pager reports a page change.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        headerTitleLayout.setTitle(format.format(new Date()));
        headerTitleLayout.setRightBtnVisible(false);
        headerTitleLayout.setImgBackVisible(View.INVISIBLE);
    }


    @Override
    public void show() {
        super.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackMonth:
                //后退
                calendarViewPager.scrollBack();
                break;
            case R.id.imgForwardMonth:
                calendarViewPager.scrollForward();
                break;
            case R.id.btnOk:
                if (onGetData != null) {
                    // The selected date is read from the pager, not from the default fields. The
                    // callback runs before dismiss and may be absent.
                    onGetData.onGetDate(this, calendarViewPager.getSelectedYear(), calendarViewPager.getSelectedMonth(), calendarViewPager.getSelectedDay());
                }
                dismiss();
                break;
        }
    }

    public interface OnGetData {
        /**
         * 获取选中的日期们
         *
         * @param calendarDialog
         * @param year
         * @param month
         * @param day
         */
        void onGetDate(CalendarDialog calendarDialog, int year, int month, int day);
    }

    public void setOnGetData(OnGetData onGetData) {
        this.onGetData = onGetData;
    }
}
