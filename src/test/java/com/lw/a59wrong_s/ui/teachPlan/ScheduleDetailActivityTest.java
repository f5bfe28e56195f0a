/*
 * Checks the timetable's detail screen for a finished class. One test gives a new student a copy
 * of an existing course and a class that links it. It then checks the teacher's name and comment
 * and the link to the courseware detail. It also checks that the student's own comment is sent to
 * the server and shows up on the timetable row. The other test removes the class from the server
 * after the timetable has loaded and expects the detail screen to close itself.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.lw.a59wrong_s.fragment.ScheduleFragmentTest.addClass;
import static com.lw.a59wrong_s.fragment.ScheduleFragmentTest.openScheduleTab;
import static com.lw.a59wrong_s.fragment.ScheduleFragmentTest.rowView;
import static com.lw.a59wrong_s.fragment.ScheduleFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C2: a finished class's detail, opened from the timetable. */
public class ScheduleDetailActivityTest extends AppTestBase {

    @Test
    public void detailShowsCommentsLinksItsCoursewareAndSendsTheStudentsComment() {
        JsonObject me = newStudent();
        JsonObject course;
        // The store stays locked while a record is copied and added, so the server never reads the
        // courses table half changed.
        synchronized (server.store) {
            // A deep copy leaves course 5001 itself untouched; the copy gets a fresh id and this
            // student as its owner.
            course = server.store.find("courses", "course_id", 5001).deepCopy();
            course.addProperty("course_id", server.store.nextId());
            course.addProperty("student_id", me.get("user_id").getAsInt());
            server.store.table("courses").add(course);
        }
        JsonArray courses = new JsonArray();
        courses.add(course.get("course_id"));
        JsonObject lesson = addClass(me, -1, "19:00", "21:00", 201, courses);
        // The teacher's comment is set on the stored lesson after addClass returns, so the server
        // serves it when the detail loads.
        lesson.addProperty("tea_assess_content", "专注,二次根式还要多练。");

        ListView list = openScheduleTab(logIn(me.get("mobile").getAsString(), "123456"));
        rowView(list, lesson).performClick();
        ScheduleDetailActivity detail = next(ScheduleDetailActivity.class);
        // The content layout becomes visible only once the lesson's detail has loaded.
        waitUntil("the lesson's detail", () -> detail.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);

        assertEquals("王老师", text(detail, R.id.tvTcName));
        assertEquals("专注,二次根式还要多练。", text(detail, R.id.tvTeacherRating));
        assertEquals(View.GONE, detail.findViewById(R.id.tvStuRating).getVisibility());
        // Hidden because the class links one courseware.
        assertEquals(View.GONE, detail.findViewById(R.id.tvNoCourseware).getVisibility());

        // The courseware's name opens its detail with that course.
        TextView link = (TextView) ((ViewGroup) detail.findViewById(R.id.layoutClassNote)).getChildAt(1);
        assertEquals("勾股定理与二次根式", link.getText().toString());
        link.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoursewareDetailedActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the course as a ClassNoteInfo, and its course id must be the copied
        // course's new id.
        assertEquals(course.get("course_id").getAsLong(), ((ClassNoteInfo) started.getSerializableExtra("classNoteInfo")).getCourse_id());

        // The student's comment is sent, then shown in place of the input, and the timetable row is rated.
        type(detail, R.id.etRatingContent, "听懂了勾股定理");
        click(detail, R.id.tvSubmit);
        expectToast("评论成功");
        assertEquals("听懂了勾股定理", text(detail, R.id.tvStuRating));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvStuRating).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.etRatingContent).getVisibility());
        // The comment must have reached the stored timetable row for this slot.
        assertEquals("听懂了勾股定理", server.store.find("timetable", "slot_id", lesson.get("slot_id")).get("stu_assess_content").getAsString());
        // The first timetable row must be marked as commented (isdiscuss 1) without the tab being
        // opened again.
        assertEquals(1, rows(list).get(0).getIsdiscuss());
    }

    @Test
    public void aClassTheServerNoLongerHoldsClosesTheDetail() {
        JsonObject me = newStudent();
        JsonObject lesson = addClass(me, -1, "19:00", "21:00", 202, null);
        ListView list = openScheduleTab(logIn(me.get("mobile").getAsString(), "123456"));
        synchronized (server.store) {
            // Removing the lesson after the list has loaded leaves its row on screen while the
            // server no longer holds it.
            server.store.table("timetable").remove(lesson);
        }
        rowView(list, lesson).performClick();
        ScheduleDetailActivity detail = next(ScheduleDetailActivity.class);
        waitUntil("the detail to close", detail::isFinishing);
    }

    /**
     * Reads a TextView's text by id from an activity instead of from a view.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
