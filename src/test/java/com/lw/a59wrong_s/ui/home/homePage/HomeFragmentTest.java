/*
 * Seeds the test server's store with a timetable slot, errors and teacher return visits for a new
 * student, then logs in and checks the home dashboard against them. The next-class line and the
 * latest visit's teacher and text are checked. The week, month and term error counts are compared
 * with the report the server itself returns for the student over HTTP. A visit added afterwards
 * must appear after a pull-to-refresh, which must also end. A second test clicks each shortcut
 * tile and checks which screen it starts.
 */
package com.lw.a59wrong_s.ui.home.homePage;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.CallBack.CallBackHistoriesActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.home.HomeTestBase;
import com.lw.a59wrong_s.ui.mine.MineStatisticsActivity;
import com.lw.a59wrong_s.ui.myWrongs.ClassNoteListActivity;
import com.lw.a59wrong_s.ui.myWrongs.ErrorsBookActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends HomeTestBase {

    /**
     * Every create_time seeded here is written in this form.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A teacher's return visit of the student: text parts (type 3) around a picture (type 1). */
    static void visit(String studentId, int teacherId, LocalDateTime at, String... texts) {
        // Holds the store's lock for the whole insert and fill, as the other store accesses in
        // these tests do.
        synchronized (server.store) {
            JsonObject v = server.store.insert("return_visits", "returnvisit_id");
            v.addProperty("student_id", Integer.parseInt(studentId));
            v.addProperty("teacher_id", teacherId);
            v.addProperty("create_time", at.format(TIME));
            JsonArray items = new JsonArray();
            // Each text becomes a type-3 item followed by a type-1 picture item, so two texts give
            // four items: text, picture, text, picture.
            for (String text : texts) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 3);
                item.addProperty("content", text);
                items.add(item);
                JsonObject pic = new JsonObject();
                pic.addProperty("type", 1);
                // The picture key comes from the text's hash, so each distinct text gets its own
                // served picture.
                pic.addProperty("content", server.picture("visit_" + text.hashCode()));
                items.add(pic);
            }
            v.add("items", items);
        }
    }

    /** The report part of the server's own answer for the student. */
    static JsonObject serverReport(String studentId) throws Exception {
        // Asks the server directly, outside the app, so the dashboard counts are checked against
        // the server's own numbers rather than fixed ones.
        HttpURLConnection con = (HttpURLConnection) new URL(server.host() + "/lwSystem/report/homePageStu.action").openConnection();
        // setDoOutput makes HttpURLConnection send a POST; the body is the form field user_id,
        // written unencoded, which suits a numeric id.
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(("user_id=" + studentId).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
            // Reads data.report from the reply; a missing member on that path gives a
            // NullPointerException.
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("report");
        }
    }

    @Test
    public void h1_theDashboardShowsWhatTheServerHoldsAndPullingReloadsIt() throws Exception {
        // A fresh student, so the only timetable slot, errors and visits are the ones seeded
        // below.
        JsonObject student = newStudent();
        String id = student.get("user_id").getAsString();
        LocalDate today = LocalDate.now();
        synchronized (server.store) {
            // The school plans a maths class for tomorrow; the student uploaded errors before.
            JsonObject c = server.store.insert("timetable", "slot_id");
            c.addProperty("student_id", Integer.parseInt(id));
            c.addProperty("teacher_id", 201);
            c.addProperty("subject_id", 2);
            c.addProperty("grade_id", 8);
            // Tomorrow, so the slot lies ahead and counts as the next class.
            c.addProperty("school_time", today.plusDays(1).toString());
            c.addProperty("start_time", "9:00");
            c.addProperty("end_time", "11:00");
            c.add("course_ids", new JsonArray());
            // Five errors, two today and the rest 9, 45 and 200 days back, spread so the week,
            // month and term counts can differ; their expected values come from the server's
            // report, not from this list.
            for (int daysAgo : new int[]{0, 0, 9, 45, 200}) {
                JsonObject w = server.store.insert("wrongs", "id");
                w.addProperty("student_id", Integer.parseInt(id));
                w.addProperty("subject_id", 2);
                w.addProperty("create_time", today.minusDays(daysAgo).atTime(10, 0).format(TIME));
            }
        }
        // One visit by teacher 202, yesterday evening, with two texts; the dashboard is expected
        // to show the last of them.
        visit(id, 202, today.minusDays(1).atTime(20, 0), "回访:作文结构清楚。", "回访:单词要多读。");

        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        final View page = homeFragment(home).getView();
        // The dashboard fills asynchronously; the class line gets its prefix only once loaded.
        waitUntil("the dashboard", () -> text(page, R.id.tvCurrentClassInfo).startsWith("下节课"));

        assertEquals(3, ((BGABanner) page.findViewById(R.id.topBanner)).getItemCount());
        assertEquals("下节课:王老师,初二数学,开始时间:9:00-11:00", text(page, R.id.tvCurrentClassInfo));
        // The teacher shown here follows the latest visit, not the class: it changes when teacher
        // 203's visit arrives.
        assertEquals("李老师", text(page, R.id.tvTeacherName));
        assertEquals("回访:单词要多读。", text(page, R.id.tvClassRatingInfo));
        JsonObject report = serverReport(id);
        assertEquals(report.get("week_wrong_count").getAsString(), text(page, R.id.tvWeekErrors));
        assertEquals(report.get("month_wrong_count").getAsString(), text(page, R.id.tvMonthErrors));
        assertEquals(report.get("term_wrong_count").getAsString(), text(page, R.id.tvTermErros));

        // Another teacher calls back; a pull down shows it.
        visit(id, 203, LocalDateTime.now(), "回访:浮力公式已掌握。");
        final PullToRefreshBase<?> pull = page.findViewById(R.id.pullToRefreshScrollView);
        // Starts the refresh as a pull down would, running the view's refresh listener.
        pull.setRefreshing();
        waitUntil("the new visit", () -> text(page, R.id.tvClassRatingInfo).equals("回访:浮力公式已掌握。"));
        assertEquals("张老师", text(page, R.id.tvTeacherName));
        // The screen must also end the refresh after reloading.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void h2_theShortcutTilesOpenTheirScreens() {
        HomeActivity home = logIn(SEEDED_MOBILE, SEEDED_PASSWORD);
        // tiles[i] must start screens[i]; the two arrays are read in step.
        int[] tiles = {R.id.layoutErrorBook, R.id.layoutCourseware, R.id.callbackRl, R.id.layoutStatistical};
        Class<?>[] screens = {ErrorsBookActivity.class, ClassNoteListActivity.class, CallBackHistoriesActivity.class, MineStatisticsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each round sees
            // only what its own click started; a click that starts nothing leaves null and fails
            // on getComponent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
