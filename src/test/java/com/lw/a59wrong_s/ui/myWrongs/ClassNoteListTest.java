/*
 * Drives the student's class-note list end to end against the fake server's store. It seeds a
 * student with twelve copied courses, logs in and opens the list from the home tile. It then
 * checks paging with pull-to-refresh, the subject, grade and type filter popup, the search screen
 * and row taps. The helpers read the list by building each adapter row and reading its name view,
 * so every check goes through what the user would see. Store changes are made under the store's
 * lock before login, so the list's first fetch already sees them.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.search.SearchAllActivity;
import com.lw.a59wrong_s.ui.teachPlan.CoursewareDetailedActivity;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClassNoteListTest extends AppTestBase {

    /** Courses a teacher made for the student: copies of the seeded ones, named "NAME #i". */
    public static List<JsonObject> giveCourses(JsonObject student, int count, int... seedIds) {
        List<JsonObject> made = new ArrayList<>();
        synchronized (server.store) {
            for (int i = 0; i < count; i++) {
                // Seeds are used in turn: with three seeds, copy i comes from seedIds[i % 3], so
                // copies 0, 3, 6 and 9 share the first seed. An empty seedIds with count above
                // zero throws ArithmeticException. deepCopy leaves the seed row itself unchanged.
                JsonObject c = server.store.find("courses", "course_id", seedIds[i % seedIds.length]).deepCopy();
                // Each copy gets its own id so it never clashes with its seed.
                c.addProperty("course_id", server.store.nextId());
                c.addProperty("student_id", student.get("user_id").getAsInt());
                c.addProperty("course_name", c.get("course_name").getAsString() + " #" + i);
                server.store.table("courses").add(c);
                made.add(c);
            }
        }
        return made;
    }

    static String name(JsonObject course) {
        return course.get("course_name").getAsString();
    }

    /** From the home tab's courseware tile to the class-note list, once its first page is shown. */
    public static ClassNoteListActivity openClassNotes(HomeActivity home) {
        click(home, R.id.layoutCourseware);
        final ClassNoteListActivity notes = next(ClassNoteListActivity.class);
        // A non-empty list means the first page has arrived.
        waitUntil("the class notes", () -> !shownNames(notes).isEmpty());
        return notes;
    }

    static CustomPullToRefreshSwipeListView pullList(Activity notes) {
        return notes.findViewById(R.id.classnote_list_pull_lv);
    }

    /** The course names the rows show, in order. */
    public static List<String> shownNames(Activity notes) {
        ListView lv = pullList(notes).getRefreshableView();
        List<String> names = new ArrayList<>();
        // Before the first load there is no adapter, which counts as no rows.
        if (lv.getAdapter() == null) {
            return names;
        }
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            TextView name = lv.getAdapter().getView(i, null, lv).findViewById(R.id.classnote_name);
            // Rows without a classnote_name view are skipped, so only course rows are counted.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static void tapText(GridView grid, String text) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(((TextView) adapter.getView(i, null, grid).findViewById(R.id.sel_stu_gy_item)).getText().toString())) {
                // Only the first matching item is clicked; if nothing matches, the test fails
                // below.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void w5_theClassNotesPageFilterAndSearch() {
        JsonObject student = newStudent();
        List<JsonObject> courses = giveCourses(student, 12, 5001, 5002, 5003);
        synchronized (server.store) {
            // Marks copy 0 as assessed, so the type filter chosen below leaves it out.
            courses.get(0).addProperty("assessment_status", 1);
        }
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        final ClassNoteListActivity notes = openClassNotes(home);
        // The first page holds 10 rows, led by the last copy (#11).
        assertEquals(10, shownNames(notes).size());
        assertEquals(name(courses.get(11)), shownNames(notes).get(0));

        pullList(notes).setRefreshingFromEnd();
        waitUntil("page 2", () -> shownNames(notes).size() > 10);
        // The second page adds the remaining 2 rows; the set size shows that no row came twice.
        assertEquals(12, new HashSet<>(shownNames(notes)).size());
        assertEquals(12, shownNames(notes).size());
        // A pull from the top reloads page 1 and must drop page 2's rows, giving 10 again. Loading
        // page 2 once more must still give 12 distinct rows.
        pullList(notes).setRefreshing();
        waitUntil("page 1 again", () -> shownNames(notes).size() == 10);
        pullList(notes).setRefreshingFromEnd();
        waitUntil("page 2", () -> shownNames(notes).size() > 10);
        assertEquals(12, shownNames(notes).size());
        assertEquals(12, new HashSet<>(shownNames(notes)).size());

        click(notes, R.id.title_right_text);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final GridView subjects = pop.findViewById(R.id.error_list_gv_subject), grades = pop.findViewById(R.id.error_list_gv_grade);
        waitUntil("subjects and grades", () -> subjects.getAdapter() != null && grades.getAdapter() != null);
        tapText(subjects, "数学");
        tapText(grades, "初二");
        tapText((GridView) pop.findViewById(R.id.error_list_gv_type), "未评价");
        pop.findViewById(R.id.errorlist_pop_right).performClick();
        waitUntil("the filtered notes", () -> shownNames(notes).size() == 3);
        // Only the copies of seed 5001 match (i = 0, 3, 6, 9); copy 0 drops out through its
        // assessment_status, leaving 9, 6 and 3 in that order.
        assertEquals(Arrays.asList(name(courses.get(9)), name(courses.get(6)), name(courses.get(3))), shownNames(notes));

        click(notes, R.id.courseware_list_search_rl);
        SearchAllActivity search = next(SearchAllActivity.class);
        EditText input = search.findViewById(R.id.search_all_et_input);
        shadowOf(search).setCurrentFocus(input);
        // "#6" occurs in no other name, since the suffixes run from #0 to #11.
        input.setText("#6");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Hands the search result back to the list, which reloads with it.
        WrongBookTest.returnResult(search, notes);
        waitUntil("the search", () -> shownNames(notes).size() == 1);
        assertEquals(name(courses.get(6)), shownNames(notes).get(0));

        // A tap on the row, or on its name, opens the courseware.
        ListView lv = pullList(notes).getRefreshableView();
        // The course row sits at adapter position 1; the row before it has no classnote_name view,
        // so it never appears in shownNames.
        lv.performItemClick(null, 1, 0);
        // The detail screen receives the chosen course as a serialized ClassNoteInfo under
        // "classNoteInfo"; its id must match course 6's id.
        assertEquals(courses.get(6).get("course_id").getAsLong(), ((ClassNoteInfo) next(CoursewareDetailedActivity.class).getIntent().getSerializableExtra("classNoteInfo")).getCourse_id());
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.classnote_name_rl).performClick();
        assertEquals(courses.get(6).get("course_id").getAsLong(), ((ClassNoteInfo) next(CoursewareDetailedActivity.class).getIntent().getSerializableExtra("classNoteInfo")).getCourse_id());
    }
}
