/*
 * Calendar helpers for adding days, building a date from year, month and day, and formatting or
 * parsing with a pattern.
 */
package com.lw.a59wrong_s.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static Calendar getNewDateAddDays(Calendar calendar, int addDayNum) {
        // Mutates and returns the given calendar; lenient rollover carries overflow, so day 30
        // plus 5 in a 31-day month becomes day 4 of the next month.
        calendar.set(calendar.DAY_OF_MONTH, calendar.get(calendar.DAY_OF_MONTH) + addDayNum);
        return calendar;
    }

    public static Calendar getDate(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.YEAR, y);
        // Callers pass a 1-based month, while Calendar months start at 0; the time of day stays at
        // the current time.
        calendar.set(calendar.MONTH, m - 1);
        calendar.set(calendar.DAY_OF_MONTH, d);
        return calendar;
    }

    public static String format(String formatStr, Date date) {
        return new SimpleDateFormat(formatStr).format(date);
    }

    public static Calendar getDate(String formatStr, String dateStr) {
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails the calendar keeps the current date and time.
            calendar.setTime(new SimpleDateFormat(formatStr).parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
