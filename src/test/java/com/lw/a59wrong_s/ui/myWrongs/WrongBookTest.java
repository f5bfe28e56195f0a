/*
 * Drives the error book end to end under Robolectric against the test server. Each test makes a
 * student and uploads error pictures through the same multipart action the app uses. It then edits
 * those rows in server.store, under the store's lock, to set flags, points, phases or dates before
 * logging in. The helpers walk the screens as a user would: openList goes from the home tile
 * through the subject grid to a subject's list, and shownIds reads the ids the rows render. After
 * each click that finishes a screen, returnResult hands that screen's result back to its caller by
 * hand. The tests then check what the list, filter, knowledge tree and detail screens show and
 * what the store holds.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Subject;
import com.lw.a59wrong_s.model.wrongBook.ErrorTypesInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.TreeElement;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.search.SearchAllActivity;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wrong book from the home tab: W1 subjects, W2 the list, W3 its filter screens, W4 the detail;
 * then the rules they rest on. Errors come from uploads to the server, as the app sends them.
 */
public class WrongBookTest extends AppTestBase {

    /**
     * Subject ids sent with uploads; openList picks a subject by the name its grid shows, and the
     * tests open "数学" to see the MATH rows.
     */
    static final int MATH = 2, ENGLISH = 3;

    /** Uploads n error pictures of a subject as the app does; returns the server's new rows, oldest first. */
    public static List<JsonObject> upload(JsonObject student, int subjectId, int n) throws Exception {
        // The parameter part carries the student's user id, grade and education phase, so each
        // uploaded row belongs to that student and phase; the list later filters on these.
        JsonObject p = new JsonObject();
        p.addProperty("student_id", student.get("user_id").getAsString());
        p.addProperty("subject_id", subjectId);
        p.addProperty("grade_id", student.get("grade").getAsInt());
        p.addProperty("education_phase", student.get("education_phase").getAsInt());
        p.addProperty("origin_terminal", 2);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("wrongAddParamJsonValue", p.toString());
        for (int i = 0; i < n; i++) {
            // Every picture part is the same four bytes that begin a PNG signature; the rows this
            // adds are what the method returns, and the tests expect one row per part (w1 uploads
            // 2 and sees 2).
            body.addFormDataPart("wrongPic", "w" + i + ".png", RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        }
        // The count taken before the call marks where the new rows start: with 2 rows already
        // stored and n = 3, the result is subList(2, 5), assuming new rows come after the existing
        // ones.
        int before = rows(student).size();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.host() + "/lwSystem/wrong/uploadWrongThemePic.action").post(body.build()).build()).execute()) {
            // The reply must contain "+1000" or the test stops here, before any rows are read.
            assertTrue(r.body().string().contains("+1000"));
        }
        List<JsonObject> all = rows(student);
        return all.subList(before, all.size());
    }

    /**
     * Collects the student's rows under the store's lock because the server serves requests on
     * other threads; the tests later edit these objects in place to change what the server
     * returns.
     */
    static List<JsonObject> rows(JsonObject student) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.store) {
            for (JsonElement e : server.store.findAll("wrongs", "student_id", student.get("user_id").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * Ids are compared as strings, the form shownIds reads from the row texts.
     */
    public static String id(JsonObject row) {
        return row.get("id").getAsString();
    }

    /** From the home tab's error-book tile to the wrong list of a subject. */
    static ErrorsListActivity openList(HomeActivity home, String subjectName) {
        // Tapping the home tile starts the book screen, which next(...) then launches.
        click(home, R.id.layoutErrorBook);
        final ErrorsBookActivity book = next(ErrorsBookActivity.class);
        final GridView grid = book.findViewById(R.id.errors_book_gv);
        // The grid fills once the subject request answers, so it is read only after it has items.
        waitUntil("subjects", () -> grid.getAdapter().getCount() > 0);
        // The loop clicks every item whose name matches and does not stop at the first.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (subjectName.equals(((Subject) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
            }
        }
        ErrorsListActivity list = next(ErrorsListActivity.class);
        // Waiting for a non-empty list means openList cannot open a subject with no errors; the
        // empty-subject test walks there by hand.
        waitUntil("the list", () -> !shownIds(list).isEmpty());
        return list;
    }

    static ListView listView(Activity list) {
        // The pull-to-refresh widget wraps the ListView that holds the rows, including its
        // pull-down header row.
        return ((CustomPullToRefreshListView) list.findViewById(R.id.error_list_plv)).getRefreshableView();
    }

    /** The error ids the list shows, as its rows say ("错题ID:n"). */
    static List<String> shownIds(Activity list) {
        ListAdapter adapter = listView(list).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, so it shows the
            // adapter's current data, not what was last laid out.
            View row = adapter.getView(i, null, listView(list));
            // Rows without the id view, such as the header, are skipped, so the result holds error
            // ids only, in list order.
            if (row.findViewById(R.id.error_item_error_id) != null) {
                ids.add(((TextView) row.findViewById(R.id.error_item_error_id)).getText().toString().replace("错题ID:", ""));
            }
        }
        return ids;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    public static void returnResult(Activity finished, Activity caller) {
        // Asserting the finish first makes a screen that did not close fail here instead of
        // sending nothing. The finished screen's own starting intent is passed as the request, so
        // the caller's result handler sees the request code it used.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void w1_theSubjectGridOpensTheWrongListOfTheTappedSubject() throws Exception {
        JsonObject student = newStudent();
        List<JsonObject> math = upload(student, MATH, 2);
        // The English error must not appear, which shows the list is limited to the tapped
        // subject.
        upload(student, ENGLISH, 1);
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");

        ErrorsListActivity list = openList(home, "数学");

        List<String> shown = shownIds(list);
        assertEquals(2, shown.size());
        assertTrue(shown.contains(id(math.get(0))) && shown.contains(id(math.get(1))));
    }

    @Test
    public void w2_theWrongListPagesBy50AndSearchesByReason() throws Exception {
        JsonObject student = newStudent();
        List<JsonObject> math = upload(student, MATH, 55);
        upload(student, ENGLISH, 1);
        synchronized (server.store) {
            // Only this row gets a reason, so the search on "符号" must narrow 55 rows to this one.
            math.get(3).addProperty("reason", "符号看错了");
        }
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        final ErrorsListActivity list = openList(home, "数学");
        // The first load shows 50 of the 55 rows.
        assertEquals(50, shownIds(list).size());

        ((CustomPullToRefreshListView) list.findViewById(R.id.error_list_plv)).setRefreshingFromEnd();
        // At least 56 adapter rows means the 55 errors plus the header are there.
        waitUntil("page 2", () -> listView(list).getAdapter().getCount() >= 56);
        Set<String> ids = new HashSet<>(shownIds(list));
        // 55 ids, all distinct, show that page 2 added the 5 remaining rows without repeating any
        // of page 1.
        assertEquals(55, shownIds(list).size());
        assertEquals(55, ids.size());

        click(list, R.id.error_list_search_rl);
        SearchAllActivity search = next(SearchAllActivity.class);
        EditText input = search.findViewById(R.id.search_all_et_input);
        // The screen's current focus must be set on the activity as well for the editor action to
        // reach the input.
        shadowOf(search).setCurrentFocus(input);
        input.setText("符号");
        // Only the search action submits; the screen then finishes with the typed text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        returnResult(search, list);
        // The list reloads with the returned term, and the term appears in the search bar.
        waitUntil("the search", () -> shownIds(list).size() == 1);
        assertEquals(id(math.get(3)), shownIds(list).get(0));
        assertEquals("符号", ((TextView) list.findViewById(R.id.error_list_search_content)).getText().toString());
    }

    /** W2: a picture that could not be fetched (its server was not up yet) loads in the same row on the next pull down. */
    @Test
    public void w2_aPictureThatFailedToLoadLoadsOnTheNextPullDown() throws Exception {
        JsonObject student = newStudent();
        JsonObject row = upload(student, MATH, 1).get(0);
        int port;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the picture URL cannot be fetched yet.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        synchronized (server.store) {
            row.addProperty("smallpic_path", "http://127.0.0.1:" + port + "/pictures/later.png");
        }
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        ErrorsListActivity list = openList(home, "数学");
        // findViewById on the list returns the first matching image, that of the only error row.
        final ImageView picture = (ImageView) listView(list).findViewById(R.id.error_item_image_iv);
        // Glide keeps its request as the view's tag; waiting until it is failed proves the first
        // load did not succeed.
        waitUntil("the failed load", () -> picture.getTag() instanceof com.bumptech.glide.request.Request
                && ((com.bumptech.glide.request.Request) picture.getTag()).isFailed());

        // A server started on that same port makes the URL reachable now.
        StandInServer later = new StandInServer(port).start();
        try {
            ((CustomPullToRefreshListView) list.findViewById(R.id.error_list_plv)).setRefreshing();
            // The same ImageView's request must complete, so the refresh reloads the picture into
            // the row it failed in.
            waitUntil("the picture", () -> ((com.bumptech.glide.request.Request) picture.getTag()).isComplete());
        } finally {
            // The second server is stopped even if the wait fails, so the port is freed.
            later.stop();
        }
    }

    /** Position of the row whose text is name in a list of knowledge points, tree elements or phases. */
    static int position(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Each item type is matched by the name its row shows; any other item falls back to
            // String.valueOf.
            String text = item instanceof TreeElement ? ((TreeElement) item).getNoteName()
                    : item instanceof StudentInfo ? ((StudentInfo) item).getEducation_name()
                    : item instanceof ErrorTypesInfo.DataBean ? ((ErrorTypesInfo.DataBean) item).getQuestion_name() : String.valueOf(item);
            if (name.equals(text)) {
                return i;
            }
        }
        // A missing row fails the test with its name instead of clicking position -1.
        throw new AssertionError("no row " + name);
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to TreeElement, so this only works on the knowledge tree's
            // adapter.
            names.add(((TreeElement) adapter.getItem(i)).getNoteName());
        }
        return names;
    }

    static void tapRow(ListView list, String name) {
        int i = position(list.getAdapter(), name);
        // The position doubles as the row id.
        list.performItemClick(null, i, i);
    }

    static void tapCheck(ListView list, String name) {
        // The check image is clicked on a freshly built row, so its listener acts on the item at
        // that position whether or not the row is laid out.
        list.getAdapter().getView(position(list.getAdapter(), name), null, list).findViewById(R.id.know_list_item_check_iv).performClick();
    }

    /** Turns the three wheels of the open date picker to the day and confirms. */
    static void pickDate(LocalDate day) {
        // The picker opens as a popup window, so it is found through the application's shadow, not
        // the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((WheelView) content.findViewById(R.id.id_province)).setCurrentItem(100 + day.getYear() - LocalDate.now().getYear());
        ((WheelView) content.findViewById(R.id.id_city)).setCurrentItem(day.getMonthValue() - 1);
        ((WheelView) content.findViewById(R.id.id_district)).setCurrentItem(day.getDayOfMonth() - 1);
        // Confirming writes the picked day back to the tapped field.
        content.findViewById(R.id.btn_confirm).performClick();
    }

    /** Starts the screen just asked for with its intent gone through a Parcel, as on a device: its lists are copies. */
    static <T extends Activity> T nextAsSent(Class<T> type) {
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The next started activity must be the expected screen.
        assertEquals(type.getName(), sent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back gives fresh copies of its extras, as
        // a device gives the started screen, so that screen cannot change the caller's own lists.
        sent.writeToParcel(parcel, 0);
        // The position must go back to the start before the read, or nothing is read.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy is read out of it.
        parcel.recycle();
        return launch(type, copy);
    }

    /** A tap reaches the view's listener only while the view takes touches. */
    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        // The failure message names the view by its resource entry name, so it shows which view
        // refused the tap.
        assertTrue("view " + a.getResources().getResourceEntryName(id) + " takes no taps", v.isClickable() && v.isShown());
        v.performClick();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void w3_theFilterScreensNarrowTheListToWhatMatches() throws Exception {
        JsonObject student = newStudent();
        List<JsonObject> math = upload(student, MATH, 4);
        LocalDate today = LocalDate.now();
        synchronized (server.store) {
            for (JsonObject w : math) {
                // All four rows start as captured, marked with point id "1212" named 勾股定理. Rows 1
                // to 3 each then break one condition: row 1 is not captured, row 2 has another
                // point and row 3 is ten days old. Only row 0 passes the four filters set below.
                w.addProperty("capture", 1);
                w.addProperty("ken_ids", "1212");
                w.addProperty("ken_name", "勾股定理");
                w.addProperty("is_remark_ken", 1);
            }
            math.get(1).addProperty("capture", 0);
            math.get(2).addProperty("ken_ids", "1111");
            math.get(3).addProperty("create_time", today.minusDays(10) + " 10:00:00");
        }
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        ErrorsListActivity list = openList(home, "数学");
        assertEquals(4, shownIds(list).size());

        click(list, R.id.title_right_text);
        ErrorsSeletorActivity filter = next(ErrorsSeletorActivity.class);

        click(filter, R.id.error_selete_type_ll);
        ErrorTypeActivity types = next(ErrorTypeActivity.class);
        GridView typeGrid = types.findViewById(R.id.error_type_gv_type);
        // The type grid selects 已攻克 by position; the last argument is the unused row id.
        typeGrid.performItemClick(null, position(typeGrid.getAdapter(), "已攻克"), 0);
        click(types, R.id.title_right_text);
        returnResult(types, filter);
        assertEquals("已攻克", text(filter, R.id.error_selete_type_content_tv));

        click(filter, R.id.error_selete_grade_rl);
        ErrorTypeActivity phases = next(ErrorTypeActivity.class);
        final GridView phaseGrid = phases.findViewById(R.id.error_grade_gv_type);
        waitUntil("the phases", () -> phaseGrid.getAdapter() != null);
        // The phase screen loads its three phases from the server.
        assertEquals(3, phaseGrid.getAdapter().getCount());
        phaseGrid.performItemClick(null, position(phaseGrid.getAdapter(), "初中"), 0);
        click(phases, R.id.title_right_text);
        returnResult(phases, filter);
        assertEquals("初中", text(filter, R.id.error_selete_grade_content_tv));

        click(filter, R.id.error_selete_knows_rl);
        KnowledgeList2Activity points = next(KnowledgeList2Activity.class);
        final ListView tree = points.findViewById(R.id.knowledge_lv);
        waitUntil("the knowledge tree", () -> tree.getAdapter() != null);
        // The tree starts with only its top level shown.
        assertEquals(Arrays.asList("代数", "几何", "统计与概率"), names(tree.getAdapter()));
        tapRow(tree, "几何");
        tapRow(tree, "三角形");
        // Tapping 几何 and then 三角形 inserts each one's children directly below it.
        assertEquals(Arrays.asList("代数", "几何", "三角形", "全等三角形", "勾股定理", "四边形", "统计与概率"), names(tree.getAdapter()));
        tapCheck(tree, "勾股定理");
        click(points, R.id.title_right_text);
        returnResult(points, filter);
        // The chosen point is the first item of the filter's point list.
        assertEquals("勾股定理", ((ListView) filter.findViewById(R.id.error_selete_knows_lv)).getAdapter().getItem(0));

        click(filter, R.id.error_selete_date_ll);
        SetDateActivity dates = next(SetDateActivity.class);
        click(dates, R.id.set_date_start_tv);
        pickDate(today.minusDays(5));
        click(dates, R.id.title_right_text);
        returnResult(dates, filter);
        // Only the start is picked; the end stays at today, and the range shows as start 到 today.
        assertEquals(today.minusDays(5) + "到" + today, text(filter, R.id.error_selete_date_content_tv));

        // Confirming the filter finishes it with all four choices.
        click(filter, R.id.sel_type_right);
        returnResult(filter, list);
        waitUntil("the filtered list", () -> shownIds(list).size() == 1);
        assertEquals(id(math.get(0)), shownIds(list).get(0));

        // Picking the same phase again on the reopened filter keeps the chosen point.
        click(list, R.id.title_right_text);
        filter = next(ErrorsSeletorActivity.class);
        click(filter, R.id.error_selete_grade_rl);
        // The phase screen gets copies of the filter's extras, as on a device.
        phases = nextAsSent(ErrorTypeActivity.class);
        final GridView again = phases.findViewById(R.id.error_grade_gv_type);
        waitUntil("the phases", () -> again.getAdapter() != null);
        again.performItemClick(null, position(again.getAdapter(), "初中"), 0);
        click(phases, R.id.title_right_text);
        returnResult(phases, filter);
        // The filter still holds one point after the same phase is confirmed again.
        assertEquals(1, ((ListView) filter.findViewById(R.id.error_selete_knows_lv)).getAdapter().getCount());
    }

    /** Taps the list row of the error, as the user does (the list's first row is its pull-down header). */
    static ErrorsDetailActivity openDetail(ErrorsListActivity list, JsonObject row) {
        // Adapter position i + 1 skips the header, while the id passed is the row's index among
        // errors.
        int i = shownIds(list).indexOf(id(row));
        listView(list).performItemClick(null, i + 1, i);
        ErrorsDetailActivity detail = next(ErrorsDetailActivity.class);
        // The detail is ready once its id text shows the tapped error's id.
        waitUntil("the detail", () -> text(detail, R.id.error_detail_error_id).equals("错题ID:" + id(row)));
        return detail;
    }

    @Test
    public void w4_theDetailShowsThePictureSetsTypeAndPointsMarksKeyAndDeletes() throws Exception {
        JsonObject student = newStudent();
        final List<JsonObject> math = upload(student, MATH, 2);
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        final TextView weekCount = home.findViewById(R.id.tvWeekErrors);
        // The home screen counts both new errors for the week before the book is opened.
        waitUntil("the home counts", () -> weekCount.getText().toString().equals("2"));
        final ErrorsListActivity list = openList(home, "数学");

        final ErrorsDetailActivity detail = openDetail(list, math.get(0));
        assertEquals("数学", text(detail, R.id.error_detail_error_subject));
        // A fresh upload has no question type.
        assertEquals("未设置", text(detail, R.id.error_detail_type_tv));
        // Tapping the picture area opens a viewer whose index view appears in the detail's window.
        tap(detail, R.id.error_detail_image_ll);
        assertTrue(detail.findViewById(R.id.tvIndex) != null);
        // The back key closes the viewer and leaves the detail open.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.findViewById(R.id.tvIndex) == null);

        tap(detail, R.id.error_detail_type_ll);
        // The question types arrive in a dialog that is shown once they load.
        waitUntil("the question types", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        types.performItemClick(null, position(types.getAdapter(), "计算题"), 0);
        waitUntil("the type", () -> text(detail, R.id.error_detail_type_tv).equals("计算题"));
        // The store's row gets the type value the test expects, 5, for 计算题.
        assertEquals(5, math.get(0).get("titletype").getAsInt());

        tap(detail, R.id.error_detail_know_ll);
        KnowledgeList2Activity points = next(KnowledgeList2Activity.class);
        final ListView tree = points.findViewById(R.id.knowledge_lv);
        waitUntil("the knowledge tree", () -> tree.getAdapter() != null);
        tapRow(tree, "代数");
        tapRow(tree, "方程");
        tapCheck(tree, "一元一次方程");
        click(points, R.id.title_right_text);
        returnResult(points, detail);
        // Returning the tree's result saves the point at once and shows the success toast.
        expectToast("修改成功！");
        assertEquals("一元一次方程", text(detail, R.id.error_detail_know_tv));
        // The store's row now holds the chosen point's id, "1121".
        assertEquals("1121", math.get(0).get("ken_ids").getAsString());

        // Each tap flips the key mark and saves it: the store's flag goes 1, then 0. After the
        // third tap the error is marked again.
        tap(detail, R.id.error_detail_ispoint_ll);
        waitUntil("the key mark", () -> text(detail, R.id.error_detail_ispoint_tv).equals("重点"));
        assertEquals(1, math.get(0).get("emphases_flg").getAsInt());
        tap(detail, R.id.error_detail_ispoint_ll);
        waitUntil("the key unmark", () -> text(detail, R.id.error_detail_ispoint_tv).equals("非重点"));
        assertEquals(0, math.get(0).get("emphases_flg").getAsInt());
        tap(detail, R.id.error_detail_ispoint_ll);
        waitUntil("the key mark", () -> text(detail, R.id.error_detail_ispoint_tv).equals("重点"));
        click(detail, R.id.title_left_img_back);
        // The list's row shows 重点 as soon as the detail's result is delivered, with no wait.
        returnResult(detail, list);
        View row = listView(list).getAdapter().getView(1 + shownIds(list).indexOf(id(math.get(0))), null, listView(list));
        assertEquals("重点", ((TextView) row.findViewById(R.id.error_item_is_point)).getText().toString());

        ErrorsDetailActivity second = openDetail(list, math.get(1));
        click(second, R.id.title_right_text);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvOK).performClick();
        expectToast("操作成功");
        returnResult(second, list);
        // The deleted error is gone from the list, from the store and from the home week count.
        assertEquals(Arrays.asList(id(math.get(0))), shownIds(list));
        assertEquals(1, rows(student).size());
        waitUntil("the home counts", () -> weekCount.getText().toString().equals("1"));
    }

    /** Filters the list by the named types (已攻克, 未攻克, 重点, 非重点) through the filter screens, after clearing it. */
    static void filterByTypes(ErrorsListActivity list, String... names) {
        click(list, R.id.title_right_text);
        ErrorsSeletorActivity filter = next(ErrorsSeletorActivity.class);
        // Cancel clears every earlier choice and finishes the filter, so the types picked next are
        // the only conditions.
        click(filter, R.id.sel_type_cancle);
        returnResult(filter, list);
        click(list, R.id.title_right_text);
        filter = next(ErrorsSeletorActivity.class);
        click(filter, R.id.error_selete_type_ll);
        ErrorTypeActivity types = next(ErrorTypeActivity.class);
        GridView grid = types.findViewById(R.id.error_type_gv_type);
        for (String name : names) {
            // Each tap adds a type to the selection, so several names give several types.
            grid.performItemClick(null, position(grid.getAdapter(), name), 0);
        }
        click(types, R.id.title_right_text);
        returnResult(types, filter);
        click(filter, R.id.sel_type_right);
        returnResult(filter, list);
    }

    static void expectShown(final ErrorsListActivity list, JsonObject... rows) {
        final Set<String> ids = new HashSet<>();
        for (JsonObject row : rows) {
            ids.add(id(row));
        }
        // Ids are compared as sets, so the order of rows does not matter; the wait lasts until the
        // list reloads to exactly these rows.
        waitUntil("rows " + ids, () -> new HashSet<>(shownIds(list)).equals(ids));
    }

    @Test
    public void theListSendsTheChosenFlagsPhaseAndDates() throws Exception {
        JsonObject student = newStudent();
        List<JsonObject> w = upload(student, MATH, 4);
        synchronized (server.store) {
            // w0 is captured, w1 is key, w2 is both and has phase 3, w3 is neither. The first list
            // leaves out w2, whose phase differs from the student's.
            w.get(0).addProperty("capture", 1);
            w.get(1).addProperty("emphases_flg", 1);
            w.get(2).addProperty("capture", 1);
            w.get(2).addProperty("emphases_flg", 1);
            w.get(2).addProperty("education_phase", 3);
        }
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        ErrorsListActivity list = openList(home, "数学");
        expectShown(list, w.get(0), w.get(1), w.get(3));

        // The phase screen opens with the student's phase chosen; confirming it keeps that phase.
        click(list, R.id.title_right_text);
        ErrorsSeletorActivity filter = next(ErrorsSeletorActivity.class);
        click(filter, R.id.error_selete_grade_rl);
        // Confirming without a tap keeps the phase the screen opened with, shown as 初中.
        ErrorTypeActivity phases = next(ErrorTypeActivity.class);
        final GridView phaseGrid = phases.findViewById(R.id.error_grade_gv_type);
        waitUntil("the phases", () -> phaseGrid.getAdapter() != null);
        click(phases, R.id.title_right_text);
        returnResult(phases, filter);
        assertEquals("初中", text(filter, R.id.error_selete_grade_content_tv));
        click(filter, R.id.sel_type_right);
        returnResult(filter, list);
        expectShown(list, w.get(0), w.get(1), w.get(3));

        // 未攻克 with 非重点 leaves only w3, the row that is neither captured nor key.
        filterByTypes(list, "未攻克", "非重点");
        expectShown(list, w.get(3));
        // Both capture types with 重点 leave only the key rows of the student's phase: w1 matches,
        // while w2 is in the other phase.
        filterByTypes(list, "已攻克", "未攻克", "重点");
        expectShown(list, w.get(1));

        click(list, R.id.title_right_text);
        filter = next(ErrorsSeletorActivity.class);
        click(filter, R.id.error_selete_grade_rl);
        ErrorTypeActivity high = next(ErrorTypeActivity.class);
        final GridView highGrid = high.findViewById(R.id.error_grade_gv_type);
        waitUntil("the phases", () -> highGrid.getAdapter() != null);
        // Switching to 高中 brings in the phase-3 row.
        highGrid.performItemClick(null, position(highGrid.getAdapter(), "高中"), 0);
        click(high, R.id.title_right_text);
        returnResult(high, filter);

        // A date chosen earlier is where the wheels stand when the picker opens again.
        LocalDate start = LocalDate.now().minusDays(40);
        click(filter, R.id.error_selete_date_ll);
        SetDateActivity dates = next(SetDateActivity.class);
        click(dates, R.id.set_date_start_tv);
        pickDate(start);
        click(dates, R.id.title_right_text);
        returnResult(dates, filter);
        click(filter, R.id.error_selete_date_ll);
        dates = next(SetDateActivity.class);
        click(dates, R.id.set_date_start_tv);
        // Confirming the picker without turning a wheel must keep the start date, so the wheels
        // opened at that date.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(start.toString(), text(dates, R.id.set_date_start_tv));
        click(dates, R.id.title_right_text);
        returnResult(dates, filter);

        click(filter, R.id.sel_type_right);
        returnResult(filter, list);
        // With 高中, the three types still set and a start 40 days back, only w2 matches.
        expectShown(list, w.get(2));
    }

    @Test
    public void theKnowledgeTreeExpandsAndCollapsesInPlaceAndAParentPointMatchesWhatLiesUnderIt() throws Exception {
        JsonObject student = newStudent();
        List<JsonObject> w = upload(student, MATH, 3);
        synchronized (server.store) {
            // Each row gets its own point ids; after checking 三角形, w0 and w1 must match and w2
            // must not.
            w.get(0).addProperty("ken_ids", "1212");
            w.get(1).addProperty("ken_ids", "1121,1211");
            w.get(2).addProperty("ken_ids", "1131");
        }
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        ErrorsListActivity list = openList(home, "数学");
        click(list, R.id.title_right_text);
        ErrorsSeletorActivity filter = next(ErrorsSeletorActivity.class);
        click(filter, R.id.error_selete_knows_rl);
        KnowledgeList2Activity points = next(KnowledgeList2Activity.class);
        final ListView tree = points.findViewById(R.id.knowledge_lv);
        waitUntil("the knowledge tree", () -> tree.getAdapter() != null);

        tapRow(tree, "几何");
        tapRow(tree, "三角形");
        tapCheck(tree, "三角形");
        // Collapsing 几何 removes all of its descendants, even the expanded 三角形's children.
        tapRow(tree, "几何");
        assertEquals(Arrays.asList("代数", "几何", "统计与概率"), names(tree.getAdapter()));
        tapRow(tree, "几何");
        // Expanding again shows only the direct children, as 三角形 comes back collapsed.
        assertEquals(Arrays.asList("代数", "几何", "三角形", "四边形", "统计与概率"), names(tree.getAdapter()));
        // The check on 三角形 survives the collapse.
        assertTrue(((TreeElement) tree.getAdapter().getItem(position(tree.getAdapter(), "三角形"))).isChecked());
        tapRow(tree, "代数");
        tapRow(tree, "二次根式");
        tapCheck(tree, "二次根式的化简");
        // A label tap takes the point off again.
        ViewGroup labels = points.findViewById(R.id.flowLayout);
        // Each checked point shows as a label, so two checks give two labels.
        assertEquals(2, labels.getChildCount());
        labels.getChildAt(1).performClick();
        assertEquals(1, labels.getChildCount());
        // Removing the label unchecks the point in the tree too.
        assertTrue(!((TreeElement) tree.getAdapter().getItem(position(tree.getAdapter(), "二次根式的化简"))).isChecked());

        click(points, R.id.title_right_text);
        returnResult(points, filter);
        click(filter, R.id.sel_type_right);
        returnResult(filter, list);
        // Only 三角形 remains checked, and it matches the rows whose points lie under it.
        expectShown(list, w.get(0), w.get(1));
    }

    static boolean showsText(View v, String text) {
        // Only shown text views count, so hidden texts in the layout do not match.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            // The search goes depth first through every child group.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEmptySubjectAndRefusedChangesShowTheirTexts() throws Exception {
        JsonObject student = newStudent();
        List<JsonObject> math = upload(student, MATH, 1);
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");

        click(home, R.id.layoutErrorBook);
        ErrorsBookActivity book = next(ErrorsBookActivity.class);
        final GridView grid = book.findViewById(R.id.errors_book_gv);
        waitUntil("subjects", () -> grid.getAdapter().getCount() > 0);
        // Position 0 is a subject without errors, as only math rows were uploaded.
        grid.performItemClick(null, 0, 0);
        final ErrorsListActivity chinese = next(ErrorsListActivity.class);
        waitUntil("the empty text", () -> showsText(chinese.getWindow().getDecorView(), "暂无符合该条件的数据..."));
        // The empty text shows while the list view itself is hidden.
        assertEquals(View.GONE, chinese.findViewById(R.id.error_list_plv).getVisibility());

        // The error is deleted elsewhere while its detail is open.
        ErrorsListActivity list = openList(home, "数学");
        ErrorsDetailActivity detail = openDetail(list, math.get(0));
        synchronized (server.store) {
            // Removing the row from the store makes the next requests about this error fail.
            server.store.table("wrongs").remove(math.get(0));
        }
        tap(detail, R.id.error_detail_ispoint_ll);
        // Changing the key mark of a missing error shows the query-failed toast.
        expectToast("查询失败,请稍后重试");
        // Resetting the toasts lets the next check see a new toast, not this one.
        ShadowToast.reset();
        tap(detail, R.id.title_right_text);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvOK).performClick();
        expectToast("查询失败,请稍后重试");
        // A failed delete leaves the detail open.
        assertTrue(!detail.isFinishing());
    }
}
