package com.lw.a59wrong_s.widget.calendar;

import org.junit.Test;

import java.time.YearMonth;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The calendar's dates: each month laid out from Monday, six rows of seven cells, the days of the
 * month valid and in place, as many week rows as the month touches; the pages beside December and
 * January (months 13 and 0) are the next and the previous year's.
 */
public class MonViewAdapterTest {

    @Test
    public void everyMonthPutsItsDaysUnderTheirWeekdays() {
        // The week rows follow the default locale's week rules: the app's users are in China.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            for (YearMonth ym = YearMonth.of(2026, 1); ym.isBefore(YearMonth.of(2028, 1)); ym = ym.plusMonths(1)) {
                check(new MonViewAdapter(ym.getYear(), ym.getMonthValue()), ym);
            }
            check(new MonViewAdapter(2026, 13), YearMonth.of(2027, 1));
            check(new MonViewAdapter(2027, 0), YearMonth.of(2026, 12));
            // A locale whose first week needs 4 days still gets a row for a shorter one.
            Locale.setDefault(Locale.GERMANY);
            check(new MonViewAdapter(2026, 3), YearMonth.of(2026, 3));
            check(new MonViewAdapter(2026, 2), YearMonth.of(2026, 2));
        } finally {
            Locale.setDefault(before);
        }
    }

    private static void check(MonViewAdapter a, YearMonth ym) {
        int first = ym.atDay(1).getDayOfWeek().getValue() - 1;
        for (int cell = 0; cell < 42; cell++) {
            boolean inMonth = cell >= first && cell < first + ym.lengthOfMonth();
            assertEquals(ym + " cell " + cell, inMonth, a.positionIsValid(cell / 7, cell % 7, cell));
            if (inMonth) {
                assertEquals(ym + " cell " + cell, cell - first + 1, a.getDay(cell / 7, cell % 7, cell));
            }
        }
        assertEquals(ym + " weeks", (first + ym.lengthOfMonth() + 6) / 7, a.getWeekCount());
        a.setSelectedDate(a.getYear(), a.getMonth(), 14);
        assertTrue(ym + " selected", a.isSelected(0, 0, first + 13));
    }
}
