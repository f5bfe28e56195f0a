/*
 * Shows months as an endless swipe by keeping three pages (previous, current, next month) and,
 * whenever the pager settles on a side page, moving the date one month that way and jumping back
 * to the middle without animation. Each page is a MonthView bound to one of three MonViewAdapters
 * whose months are always the current month -1, 0 and +1. An internal page-change listener does
 * the month switch and forwards every callback to one optional user listener. Date clicks and
 * month changes are reported through CalendarViewPagerListener.
 */
package com.lw.a59wrong_s.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarViewPager extends ViewPager {
    /**
     * 保存着三个MonViewAdapter: 分别对应前一个月,当前月,后一个月
     */
    private ArrayList<MonViewAdapter> adapters;


    /**
     * Maps page position to the MonthView last created for it, so date changes can refresh pages
     * already on screen; destroyItem does not remove entries.
     */
    private HashMap<Integer, MonthView> cachedMonthView;

    //当前月视图
    private int year;
    /**
     * Stored 1-based, while Calendar.MONTH is 0-based.
     */
    private int month;

    public CalendarViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        cachedMonthView = new HashMap<>();
        adapters = new ArrayList<>();
        // The side adapters may get month 0 or 13; MonViewAdapter sets Calendar.MONTH to month - 1
        // on a lenient Calendar, so 0 rolls to December of the previous year and 13 to January of
        // the next.
        adapters.add(new MonViewAdapter(year, month + 0 - 1));
        adapters.add(new MonViewAdapter(year, month + 1 - 1));
        adapters.add(new MonViewAdapter(year, month + 2 - 1));
        this.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Always three pages; the month moves by rewriting the adapters, not by adding
                // pages.
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView monthView = new MonthView(getContext());
                monthView.setAdapter(adapters.get(position));
                // Row 0 gets a fixed 120-pixel height and the other rows share the rest of the
                // view's height.
                monthView.addFixRowHeight(0, 120);
                container.addView(monthView);
                monthView.setOnClickDate(new MonthView.OnClickDate() {
                    @Override
                    public void onClickDate(MonthView monthView1, int row, int col, int index) {
                        int year = monthView1.getAdapter().getYear();
                        int mon = monthView1.getAdapter().getMonth();
                        int day = monthView1.getAdapter().getDay(row, col, index);
                        if (calendarViewPagerListener != null) {
                            calendarViewPagerListener.onClicedItem(CalendarViewPager.this, year, mon, day);
                        }

                    }
                });
                // Cached by position so setCurrentDate and setSelectedDate can redraw the view
                // when its adapter changes.
                cachedMonthView.put(position, monthView);
                return monthView;
            }

        });

        myOnPageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //当滑动偏移量等于0表示静止,停在中间页(初始状态)时不切换月份
                if (positionOffset == 0 && position != 1) {
                    // Page 0 means one month back and page 2 one month forward; e.g. current month
                    // 1 on page 0 sets Calendar.MONTH to -1, which yields December of year - 1.
                    int dMonth = 1;
                    if (position == 0) {
                        dMonth = -1;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    // Day 1 keeps the month arithmetic from spilling over: with today's day left
                    // at 31, moving to a 30-day month would land on the first of the following
                    // month.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, month - 1 + dMonth);
                    setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                    //移动回中间
                    setCurrentItem(1, false);
                }
                // The user listener sees each callback after any internal month switch has been
                // applied.
                if (userOnPageChangeListener != null) {
                    userOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (userOnPageChangeListener != null) {
                    userOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userOnPageChangeListener != null) {
                    userOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        // Goes through super because this class's own override would otherwise store the internal
        // listener as the user listener.
        super.setOnPageChangeListener(myOnPageChangeListener);
        // Start on the middle page so the user can swipe either way.
        setCurrentItem(1, false);
    }

    private CalendarViewPagerListener calendarViewPagerListener;

    public void setCalendarViewPagerListener(CalendarViewPagerListener calendarViewPagerListener) {
        this.calendarViewPagerListener = calendarViewPagerListener;
    }

    private OnPageChangeListener myOnPageChangeListener;


    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Any listener other than the internal one becomes the single user listener, replacing the
        // previous one; passing null clears it.
        if (!myOnPageChangeListener.equals(listener)) {
            userOnPageChangeListener = listener;
        } else {
            super.setOnPageChangeListener(listener);
        }
    }

    private OnPageChangeListener userOnPageChangeListener;


    /**
     * Acts only from the middle page; the animated scroll to page 0 triggers the month switch once
     * it comes to rest.
     */
    public void scrollBack() {
        if (getCurrentItem() == 1) {
            setCurrentItem(0, true);
        }
    }

    public void scrollForward() {
        if (getCurrentItem() == 1) {
            setCurrentItem(2, true);
        }
    }

    //设置当前显示的年月
    public void setCurrentDate(int year, int month) {
        this.year = year;
        this.month = month;
        //设置视图的日期
        for (int i = 0; i < 3; i++) {
            // Each adapter i gets month + i - 1, keeping the three pages on consecutive months
            // around the new current month.
            adapters.get(i).setYear(year);
            adapters.get(i).setMonth(month + i - 1);
            if (cachedMonthView.get(i) != null) {
                cachedMonthView.get(i).update(cachedMonthView.get(i).getAdapter(), false);
            }
        }
        // Fires on every call, including the ones made internally after a swipe.
        if (this.calendarViewPagerListener != null) {
            calendarViewPagerListener.onPageChanged(this, year, month);
        }
    }

    public void setSelectedDate(int year, int month, int day) {
        for (int i = 0; i < 3; i++) {
            // Every adapter gets the same selection so the highlight appears on whichever page
            // shows that month.
            adapters.get(i).setSelectedDate(year, month, day);
            if (cachedMonthView.get(i) != null) {
                cachedMonthView.get(i).setAdapter(cachedMonthView.get(i).getAdapter());
            }
        }
    }

    public int getSelectedYear() {
        // Reads adapter 0, which is enough because setSelectedDate writes all three alike; all
        // three getters return 0 until a date is selected.
        return adapters.get(0).selectedYear;
    }

    public int getSelectedMonth() {
        return adapters.get(0).selectedMonth;
    }

    public int getSelectedDay() {
        return adapters.get(0).selectedDay;
    }


    public interface CalendarViewPagerListener {
        void onClicedItem(CalendarViewPager calendarViewPager, int year, int month, int day);

        void onPageChanged(CalendarViewPager calendarViewPager, int year, int month);
    }
}
