/*
 * Opens screens that no screen starts by building their Intents directly, and checks each one
 * against rows in the server's store. The screens are the grade spinner, a teacher's picker for
 * class notes, the timetable picker, and the picture picker. The picture picker reads from a
 * content provider registered under the media store authority. The row helpers leave out list
 * headers and footers, and teacherAccount makes a login for a teacher id the store has no user
 * for.
 */
package com.lw.a59wrong_s.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.ui.mine.MineGradeActivity;
import com.lw.a59wrong_s.ui.teachPlan.BindClassNoteListActivity;
import com.lw.a59wrong_s.ui.teachPlan.ScheduleListActivity;
import com.lw.a59wrong_s.utils.bucket.AllPhoneImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that no screen of the app starts, opened by their Intent as a caller would. */
public class UnreachedScreensTest extends AppTestBase {

    @Test
    public void gradeScreenListsTheServersGradesWithTheUsersGradeChosen() {
        logIn(SEEDED_MOBILE, SEEDED_PASSWORD);
        MineGradeActivity screen = launch(MineGradeActivity.class);
        final Spinner spinner = (Spinner) screen.findViewById(R.id.my_statistics_spinner);
        // The spinner gets its adapter only once the grades have loaded.
        waitUntil("the grades", () -> spinner.getAdapter() != null);

        // Every grade row in the store appears, and the item selected is the one whose
        // grade_number equals user 101's grade.
        assertEquals(server.store.table("grades").size(), spinner.getAdapter().getCount());
        int usersGrade = server.store.user("101").get("grade").getAsInt();
        JsonObject grade = server.store.find("grades", "grade_number", usersGrade);
        assertEquals(grade.get("grade_name").getAsString(), spinner.getSelectedItem());
    }

    @Test
    public void bindClassNoteListShowsTheTeachersNotesOfTheStudentAndReturnsTheTickedOnes() {
        // The screen lists the logged-in teacher's class notes of one student: teacher 201 logs in.
        logIn(teacherAccount(201), "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindClassNoteListActivity.class);
        // The screen is asked for student 101, subject 2 and grade 8. student_id is put as a long.
        intent.putExtra("student_id", 101L);
        intent.putExtra("subject_id", 2);
        intent.putExtra("grade", 8);
        BindClassNoteListActivity screen = launch(BindClassNoteListActivity.class, intent);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil("the class notes", () -> rows(list) > 0);

        List<Long> expected = new ArrayList<>();
        // The expected notes are student 101's course rows with teacher 201, subject 2, grade 8
        // and course_status 3.
        for (JsonElement e : server.store.findAll("courses", "student_id", 101)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("teacher_id").getAsInt() == 201 && c.get("subject_id").getAsInt() == 2
                    && c.get("grade").getAsInt() == 8 && c.get("course_status").getAsInt() == 3) {
                expected.add(c.get("course_id").getAsLong());
            }
        }
        assertEquals(expected.size(), rows(list));
        ((CheckBox) row(list, 0).findViewById(R.id.cbSelected)).performClick();
        // The right button returns the ticked notes as a serializable list under "data" with
        // RESULT_OK and closes the screen.
        click(screen, R.id.btnRight);

        ArrayList<?> chosen = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, chosen.size());
        assertTrue(expected.contains(((ClassNoteInfo) chosen.get(0)).getCourse_id()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scheduleListInChooseModeReturnsTheChosenClass() {
        logIn(SEEDED_MOBILE, SEEDED_PASSWORD);
        ScheduleListActivity screen = launch(ScheduleListActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        waitUntil("the timetable", () -> rows(list) > 0);

        // With no class chosen, OK shows a toast and the screen stays open.
        click(screen, R.id.tvOk);
        expectToast("请选择课表");
        assertFalse(screen.isFinishing());

        // Clicking the first data row chooses it, so OK then returns exactly that class.
        row(list, 0).performClick();
        click(screen, R.id.tvOk);
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, chosen.size());
        // The adapter counts the pull-to-refresh header, so the first class sits at position
        // getHeaderViewsCount().
        Schedule_Info first = (Schedule_Info) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(first.getPaike_id(), ((Schedule_Info) chosen.get(0)).getPaike_id());
        assertTrue(server.store.find("timetable", "paike_id", first.getPaike_id()) != null);
    }

    @Test
    public void allPhoneImgReturnsThePicturesChosenFromTheMediaStoreUpToItsLimit() {
        // Registers Photos under the media store authority, so the screen's image query reads its
        // rows.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllPhoneImgActivity.class);
        // chooseCount caps the pictures that may be returned at 1.
        intent.putExtra("chooseCount", 1);
        AllPhoneImgActivity screen = launch(AllPhoneImgActivity.class, intent);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerViewImgs);
        waitUntil("the pictures", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(2, grid.getAdapter().getItemCount()); // the GIF is left out

        // Ticking both tiles goes over the limit of 1, so the right button only shows the toast.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        click(screen, R.id.btnRight);
        expectToast("最多只能选择1张");

        // Clicking tile 0 again unticks it, leaving only tile 1 chosen.
        grid.getChildAt(0).performClick();
        click(screen, R.id.btnRight);
        assertEquals(AllPhoneImgActivity.RESULTCODE_GET_IMG, shadowOf(screen).getResultCode());
        ArrayList<?> chosen = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals(1, chosen.size());
        assertEquals("/sdcard/DCIM/a.png", chosen.get(0)); // the second tile: the newest comes first
    }

    /** The rows a list shows, without the pull-to-refresh header. */
    private static int rows(ListView list) {
        // Gives 0 until the adapter exists, which lets waits poll it. With 5 adapter items, one
        // header and one footer it gives 3.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int position) {
        // getChildAt only counts rows laid out from the first visible position. With one header,
        // position 0 and first visible position 0, this gives child 1.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    /** A teacher's account, as the school creates it, so that the teacher can log in. */
    private static String teacherAccount(int teacherId) {
        synchronized (server.store) {
            // Looks up a user row for the teacher id first, so a second call finds the account
            // made by the first.
            JsonObject teacher = server.store.user(String.valueOf(teacherId));
            if (teacher == null) {
                // Otherwise a new student row is turned into the teacher: its user_id, user_code,
                // user_type 1 and real_name are taken from the teachers table. Its mobile and
                // password stay as newStudent made them.
                teacher = newStudent();
                teacher.addProperty("user_id", teacherId);
                teacher.addProperty("user_code", "T" + teacherId);
                teacher.addProperty("user_type", 1);
                teacher.addProperty("real_name", server.store.find("teachers", "teacher_id", teacherId)
                        .get("teacher_name").getAsString());
            }
            return teacher.get("mobile").getAsString();
        }
    }

    /** The device's media store: two photos and a GIF. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same three rows whatever the Uri, projection, selection or
            // sort. The rows are already in descending date_added order: 200, 150, 100.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "bucket_id",
                    "bucket_display_name", "date_added"});
            // Sorted as asked: "date_added DESC".
            cursor.addRow(new Object[]{2, "/sdcard/DCIM/b.jpg", "image/jpeg", "1", "Camera", 200});
            cursor.addRow(new Object[]{3, "/sdcard/DCIM/c.gif", "image/gif", "1", "Camera", 150});
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/a.png", "image/png", "1", "Camera", 100});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

