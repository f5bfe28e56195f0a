/*
 * Runs the timetable tab end to end for a newly registered student: classes are put into the
 * server's store at day offsets from today before logging in, so the tab's first load already
 * holds them. The test then checks the order and contents of the rows, rates a finished class
 * through its dialog, loads one chosen day from the calendar dialog, reloads that day by pulling
 * down, and reopens the calendar on it. The helpers find the fragment and its list, read the
 * adapter's rows and lay out the list so row views exist. They also tap a day cell in the
 * calendar's month view with synthetic touch events.
 */
package com.lw.a59wrong_s.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.dialog.CalendarDialog;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.calendar.CalendarViewPager;
import com.lw.a59wrong_s.widget.calendar.MonthView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: the timetable tab of a student with classes of its own. */
public class ScheduleFragmentTest extends AppTestBase {

    /** Adds a class of the student, as a school plans it, dayOffset days from today. */
    public static JsonObject addClass(JsonObject student, int dayOffset, String start, String end, int teacherId, JsonArray courseIds) {
        // newStudent locks the same store, so the server's threads never see a half-filled row.
        synchronized (server.store) {
            JsonObject c = server.store.insert("timetable", "slot_id");
            c.addProperty("paike_id", server.store.nextId());
            c.addProperty("student_id", student.get("user_id").getAsInt());
            c.addProperty("teacher_id", teacherId);
            // The subject follows the teacher: 201 gives 2, 202 gives 3, any other id gives 4.
            c.addProperty("subject_id", teacherId == 201 ? 2 : teacherId == 202 ? 3 : 4);
            c.addProperty("grade_id", 8);
            // An ISO date counted from today keeps the test valid whatever day it runs.
            c.addProperty("school_time", LocalDate.now().plusDays(dayOffset).toString());
            c.addProperty("start_time", start);
            c.addProperty("end_time", end);
            // A null course list is stored as an empty array.
            c.add("course_ids", courseIds == null ? new JsonArray() : courseIds);
            return c;
        }
    }

    /** Opens the schedule tab and waits for its first load. */
    public static ListView openScheduleTab(HomeActivity home) {
        click(home, R.id.layoutKebiao);
        // The fragment and its view only exist once the tab switch has run on the main looper.
        waitUntil("the schedule tab", () -> scheduleFragment(home) != null && scheduleFragment(home).getView() != null);
        final ListView list = ((CustomPullToRefreshListView) scheduleFragment(home).getView().findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The first load arrives from an HTTP answer, so the list fills later.
        waitUntil("the timetable", () -> rows(list).size() > 0);
        return list;
    }

    static ScheduleFragment scheduleFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleFragment) {
                return (ScheduleFragment) f;
            }
        }
        return null;
    }

    /** The rows the list shows. */
    public static List<Schedule_Info> rows(ListView list) {
        List<Schedule_Info> rows = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A missing adapter yields no rows; items that are not Schedule_Info are skipped.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Schedule_Info) {
                rows.add((Schedule_Info) a.getItem(i));
            }
        }
        return rows;
    }

    /** The row view that shows the class. */
    public static View rowView(ListView list, JsonObject c) {
        // Nothing lays the list out under test, so it is measured and laid out by hand at a fixed
        // size, tall enough that the rows of this test become child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child indexes count from the first visible position, so that position is added to
            // reach the adapter item.
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof Schedule_Info && ((Schedule_Info) item).getSlot_id().equals(c.get("slot_id").getAsString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for slot " + c.get("slot_id"));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void timetableShowsClassesByDayLoadsAChosenDayReloadsAndRatesAFinishedClass() {
        JsonObject me = newStudent();
        LocalDate today = LocalDate.now();
        // The chosen day stays in today's month, so the calendar shows it without paging:
        // tomorrow, unless today is the month's last day, when it is yesterday.
        int chosenOffset = today.plusDays(1).getMonthValue() == today.getMonthValue() ? 1 : -1;
        JsonObject finished = addClass(me, -2, "19:00", "21:00", 201, null);
        // 23:58 keeps today's class unfinished for nearly the whole day.
        JsonObject todays = addClass(me, 0, "23:58", "23:59", 202, null);
        JsonObject afternoon = addClass(me, 3, "14:00", "16:00", 202, null);
        // Added after the afternoon class on the same day, it must still be listed first, and it
        // carries the day's date.
        JsonObject morning = addClass(me, 3, "8:00", "10:00", 201, null);
        JsonObject chosen = addClass(me, chosenOffset, "10:00", "11:00", 203, null);
        // Thirty days back falls outside the loaded range, so five rows are expected, not six.
        addClass(me, -30, "10:00", "11:00", 203, null);

        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");
        ListView list = openScheduleTab(home);
        View tab = scheduleFragment(home).getView();

        // A week back to two weeks ahead, one row per class in time order; a day's date on its first
        // row only, today's date marked.
        assertEquals(5, rows(list).size());
        assertEquals(finished.get("slot_id").getAsString(), rows(list).get(0).getSlot_id());
        View first = rowView(list, finished);
        assertEquals("王老师", text(first, R.id.tvName));
        assertEquals("19:00-21:00", text(first, R.id.tvLearnTime));
        assertEquals("已下课", text(first, R.id.cbFinish));
        assertEquals("无教案", text(first, R.id.cbHasTeachPlan));
        assertEquals("未评价", text(first, R.id.cbRating));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvGoRating).getVisibility());
        assertFalse(first.findViewById(R.id.cbDate).isSelected());
        assertTrue(rowView(list, todays).findViewById(R.id.cbDate).isSelected());
        assertEquals(View.VISIBLE, rowView(list, morning).findViewById(R.id.cbDate).getVisibility());
        View later = rowView(list, afternoon);
        // A second class on the same day hides its date but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, later.findViewById(R.id.cbDate).getVisibility());
        assertEquals("未下课", text(later, R.id.cbFinish));
        assertEquals(View.INVISIBLE, later.findViewById(R.id.tvGoRating).getVisibility());

        // Rating the finished class.
        first.findViewById(R.id.tvGoRating).performClick();
        // Tapping the rate button opens the input dialog, which is now the latest one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.tvMsg)).setText("讲得很清楚");
        input.findViewById(R.id.tvOK).performClick();
        expectToast("评价成功~");
        assertEquals("已评价", text(first, R.id.cbRating));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tvGoRating).getVisibility());
        // The server's row holds the submitted text, not just the updated screen.
        assertEquals("讲得很清楚", server.store.find("timetable", "slot_id", finished.get("slot_id")).get("stu_assess_content").getAsString());

        // The calendar: tap the chosen day; OK loads that day only.
        tab.findViewById(R.id.btnRight).performClick();
        CalendarDialog calendar = (CalendarDialog) ShadowDialog.getLatestDialog();
        tapDay(calendar, today.plusDays(chosenOffset));
        calendar.findViewById(R.id.btnOk).performClick();
        // After OK, the list holds the chosen day's single class in place of the range.
        waitUntil("the chosen day", () -> rows(list).size() == 1);
        assertEquals(chosen.get("slot_id").getAsString(), rows(list).get(0).getSlot_id());

        // Pull down asks for the same day again and shows what the server holds now.
        JsonObject added = addClass(me, chosenOffset, "15:00", "16:00", 202, null);
        ((CustomPullToRefreshListView) tab.findViewById(R.id.pullToRefreshListView)).setRefreshing();
        // Pulling down requests the same day again, which now has two classes.
        waitUntil("the reload", () -> rows(list).size() == 2);
        assertEquals(added.get("slot_id").getAsString(), rows(list).get(1).getSlot_id());
        assertEquals(View.INVISIBLE, rowView(list, added).findViewById(R.id.cbDate).getVisibility());

        // The calendar opens again on the day shown.
        tab.findViewById(R.id.btnRight).performClick();
        CalendarViewPager again = ShadowDialog.getLatestDialog().findViewById(R.id.calendarViewPager);
        LocalDate shown = today.plusDays(chosenOffset);
        // The selection is compared as dates, so a wrong year, month or day all fail the same
        // check.
        assertEquals(shown.toString(), LocalDate.of(again.getSelectedYear(), again.getSelectedMonth(), again.getSelectedDay()).toString());
    }

    /** Taps the day's cell in the month the calendar shows (Monday first, the weekday names on top). */
    static void tapDay(CalendarDialog dialog, LocalDate day) {
        // The pager may build the month's view after the dialog shows, hence the wait.
        waitUntil("the calendar's month", () -> monthShown(dialog, day) != null);
        MonthView month = monthShown(dialog, day);
        // The month view is measured, laid out and drawn at a fixed size, as on screen, before its
        // cell rects are read.
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(820, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 700, 820);
        month.draw(new Canvas(Bitmap.createBitmap(700, 820, Bitmap.Config.ARGB_8888)));
        // The cell index counts blank cells before day 1 (Monday is 1, so a month starting
        // Wednesday has two) plus the day's offset: day 10 of that month is cell 11, and adding
        // the seven weekday names gives rect 18.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() - 1 + day.getDayOfMonth() - 1;
        Rect r = month.getAllRects().get(7 + cell);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the cell's centre, 50 ms apart, form one tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        // Handlers posted by the tap run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MonthView monthShown(CalendarDialog dialog, LocalDate day) {
        for (View v : allViews(dialog.getWindow().getDecorView())) {
            // Only the month number is compared, so a view for the same month of another year
            // would also match.
            if (v instanceof MonthView && ((MonthView) v).getAdapter().getMonth() == day.getMonthValue()) {
                return (MonthView) v;
            }
        }
        return null;
    }

    /**
     * Collects the root and all its descendants depth first.
     */
    static List<View> allViews(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                all.addAll(allViews(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
