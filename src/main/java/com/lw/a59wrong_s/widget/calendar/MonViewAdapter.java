/*
 * Answers, for one year and month, what each cell of a Monday-first, seven-column month grid
 * shows, mapping a cell index to a day number. A single Calendar is reused: each query first
 * resets it to day 1 of the held month, then derives weekday, length or day from it. Month is
 * 1-based, and values outside 1–12 roll into neighbouring years through Calendar's leniency. The
 * selected date is stored separately and compared on each cell.
 */
package com.lw.a59wrong_s.widget.calendar;

import java.util.Calendar;

public class MonViewAdapter {
    /**
     * Package-visible so CalendarViewPager can read them directly; 0 until setSelectedDate is
     * called.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    private int year;
    private int month;
    private Calendar mCalendar;

    public MonViewAdapter(int year, int month) {
        this.year = year;
        this.month = month;
        mCalendar = Calendar.getInstance();
        mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Any partial first week counts as a row, whatever the device locale says.
        mCalendar.setMinimalDaysInFirstWeek(1);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;

    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }


    public void setSelectedDate(int selectedYear,int selectedMonth,int selectedDay){
        this.selectedYear=selectedYear;
        this.selectedMonth=selectedMonth;
        this.selectedDay=selectedDay;
    }

    public int getWeekCount() {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Number of week rows the month spans under the Monday-first, one-day-minimum rules set in
        // the constructor.
        return mCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
    }


    public boolean needBg(int row, int col, int blockIndex) {
        // Returns true for every cell.
        return true;
    }

    public boolean needBorder(int row, int col, int blockIndex) {
        return true;
    }

    public String getText(int row, int col, int blockIndex) {
        // Decimal day number for the cell, including the spill-over days of neighbouring months.
        return "" + getDay(row, col, blockIndex);
    }


    public int getDay(int row, int col, int blockIndex) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int realWeek=getRealWeek(mCalendar);
        // Cell 0 is Monday, so a cell's offset from the 1st is blockIndex - (realWeek - 1); e.g. a
        // month starting on Wednesday (realWeek 3): cell 0 → day -1, which rolls back to the
        // second-last day of the previous month, and cell 2 → day 1.
        mCalendar.set(Calendar.DAY_OF_MONTH,blockIndex-realWeek+2);
        int day=mCalendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    private int getRealWeek(Calendar calendar){
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // 把 Calendar 的星期(周日=1,周一=2...)换算成以周一为 1、周日为 7 的序号
        int realWeek = week - (calendar.getFirstDayOfWeek() - 1);
        //周日排在最后
        if (realWeek <= 0) {
            realWeek = 7 + realWeek;
        }
        return realWeek;
    }

    public boolean positionIsValid(int row, int col, int blockIndex) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int realWeek=getRealWeek(mCalendar);
        int maxDay=mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // True only for cells holding days 1 to maxDay of this month; for a 30-day month starting
        // on Wednesday, cells 2 to 31.
        return blockIndex+2>realWeek &&(blockIndex+2-realWeek)<=maxDay;

    }

    public boolean isSelected(int row, int col, int blockIndex){
        // Compares against the wrapped day number, so a spill-over cell carrying the same number
        // as the selected day also matches when year and month agree.
        return selectedMonth==month&&selectedYear==year&&selectedDay==getDay(row,col,blockIndex);
    }

    private int getIndex(int row, int col) {
        // Row-major index in a seven-column grid; row 1, column 2 gives 9.
        return row * 7 + col;
    }

    public String getDataID() {
        return year + "," + month;
    }
}
