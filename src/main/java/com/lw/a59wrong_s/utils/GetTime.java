/*
 * Formats dates relative to the current moment as strings: today, the current month, this week's
 * Monday and Sunday, and the first and last day of this and the previous month. Each call builds a
 * fresh Calendar in the default time zone and returns yyyy-MM-dd, or yyyy-MM for the month.
 */
package com.lw.a59wrong_s.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetTime {
    public static String getToday() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String s = df.format(new Date());
        return s;
    }

    public static String getMonth() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        String s = df.format(new Date());
        return s;
    }

    /**
     * The first day of the week is set to Monday before DAY_OF_WEEK is set to 2 (Calendar.MONDAY).
     * This makes Sunday count as the last day of the week, so on a Sunday the 14th the result is
     * Monday the 8th, not the 15th.
     */
    public static String getMonday() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, 2);
        String s = df.format(cal.getTime());
        return s;
    }

    public static String getSunday() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, 2);
        // Starts from that Monday and adds six days, which gives the 14th in the same example, so
        // Monday and Sunday bound one week.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        String s = df.format(cal.getTime());
        return s;
    }

    public static String getMonthFirst() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale = null;
        cale = Calendar.getInstance();
        cale.set(Calendar.DAY_OF_MONTH, 1);
        String firstday;
        firstday = df.format(cale.getTime());
        return firstday;
    }

    public static String getMonthLast() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String last;
        Calendar cal_1 = Calendar.getInstance();
        // Moves to next month first, then day 0 rolls back to the last day of the current month.
        // From the 31st, the month add clamps to the next month's last day, and day 0 still
        // returns the 31st.
        cal_1.add(Calendar.MONTH, 1);
        cal_1.set(Calendar.DAY_OF_MONTH, 0);
        last = df.format(cal_1.getTime());
        return last;
    }

    public static String getLastMonthFirst() {
        String firstDay;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal_1 = Calendar.getInstance();
        // Steps back one month, then pins the day to 1. Any clamping from a long month is
        // overwritten.
        cal_1.add(Calendar.MONTH, -1);
        cal_1.set(Calendar.DAY_OF_MONTH, 1);
        firstDay = df.format(cal_1.getTime());
        return firstDay;
    }

    public static String getLastMonthLast() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cale = null;
        cale = Calendar.getInstance();
        // Day 0 of the current month resolves to the last day of the previous month, which
        // correctly gives 28, 29, 30 or 31.
        cale.set(Calendar.DAY_OF_MONTH, 0);
        String lastday = df.format(cale.getTime());
        return lastday;
    }
}
