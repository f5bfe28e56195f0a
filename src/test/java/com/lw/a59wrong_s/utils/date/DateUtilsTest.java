package com.lw.a59wrong_s.utils.date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * The timetable's dates: a day added across a month's end, and a date string read back.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void addingDaysRollsOverTheMonthAndParsedDatesFormatBack() {
        Calendar lastOfJanuary = DateUtils.getDate(2026, 1, 31);
        Calendar next = DateUtils.getNewDateAddDays(lastOfJanuary, 1);
        assertEquals("2026-02-01", DateUtils.format("yyyy-MM-dd", next.getTime()));

        Calendar parsed = DateUtils.getDate("yyyy-MM-dd", "2026-12-17");
        assertEquals("2026/12/17", DateUtils.format("yyyy/MM/dd", parsed.getTime()));
    }
}
