/*
 * Runs each job of the "mine" tab as a logged-in student, from the home screen through the screens
 * it opens, against an in-process server whose store the tests read and edit directly. Most tests
 * create their own student with newStudent. m1 and m9 use the seeded account 101, and the rule
 * tests at the end plant or remove store rows in a try/finally so later tests see the store as
 * before. Screens load from the server asynchronously, so the tests wait with waitUntil on a
 * visible text, a visibility change or a store field rather than asserting at once. The helpers
 * cover the repeated steps: opening the tab and waiting for its overview, returning an activity
 * result by hand, retapping until a server-filled list dialog has rows, finding rows by text,
 * making and reading QR codes, planting dated errors and picking calendar dates.
 */
package com.lw.a59wrong_s.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.ui.SplashActivity;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.ui.find.FindDajuanActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.UISwitchButton;
import com.lw.a59wrong_s.utils.autoUpdate.UpdateDialog;
import com.lw.a59wrong_s.utils.bucket.CropActivity;
import com.lw.a59wrong_s.utils.bucket.TakeAndPicImgActivity;
import com.lw.a59wrong_s.utils.bucket.TakePhotoActivity;
import com.lw.a59wrong_s.utils.code.RGBLuminanceSource;
import com.lw.a59wrong_s.utils.code.karics.library.zxing.android.CaptureActivity;
import com.lw.a59wrong_s.utils.dialog.CalendarDialog;
import com.lw.a59wrong_s.utils.dialog.ListViewCustomDialogGrade;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;
import com.lw.a59wrong_s.widget.calendar.CalendarViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import cn.jpush.android.api.JPushInterface;
import standin.server.AccountApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's jobs, each from the launcher after logging in. */
public class MineJobsTest extends AppTestBase {


    // ---- helpers ----

    /** Taps the mine tab and returns the overview once the server has answered. */
    static View openMine(final HomeActivity home) {
        // Clicking the tab does not build the fragment at once, so the helper polls the fragment
        // manager until a MineFragment has a view. If more than one matches, the last one wins.
        click(home, R.id.layoutMine);
        final MineFragment[] mine = new MineFragment[1];
        waitUntil("the mine tab", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) {
                    mine[0] = (MineFragment) f;
                }
            }
            return mine[0] != null;
        });
        final View root = mine[0].getView();
        // The grade line shows this placeholder until the server's profile arrives, so its change
        // is the sign that the overview has loaded.
        final String placeholder = root.getContext().getString(R.string.mine_not_set);
        waitUntil("the overview", () -> !text(root, R.id.fragment_mine_grade_item_tv).equals(placeholder));
        return root;
    }

    /** next(type), and what the screen posts as it shows has run. */
    static <T extends Activity> T open(Class<T> type) {
        T activity = next(type);
        // Drains the main looper so work the new screen posted as it showed has run before the
        // caller touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static HomeActivity logInAs(JsonObject student) {
        return logIn(student.get("mobile").getAsString(), "123456");
    }

    static String id(JsonObject student) {
        return student.get("user_id").getAsString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits until the screen has finished and hands its result to the screen that started it. */
    static void returnResult(final Activity from, Activity to) {
        waitUntil(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        // Robolectric does not deliver results itself, so the finished screen's code and data are
        // handed to the starting screen here.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Taps the view until the list dialog it opens has its rows (they come from the server). */
    static ListView openListDialog(final View view) {
        final ListView[] list = new ListView[1];
        waitUntil("the list dialog", () -> {
            // Every poll taps again and inspects only the most recent dialog. A tap made before
            // the server answered may leave a dialog with no adapter, and the helper retries until
            // the latest showing ListViewCustomDialogGrade has rows.
            view.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            list[0] = d instanceof ListViewCustomDialogGrade && d.isShowing() ? (ListView) d.findViewById(R.id.dialog_listview) : null;
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /** Taps the row of the list that shows this text. */
    static void tapRow(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter, and the position doubles as the item id in
            // the click. If no row's text matches, the helper fails with an AssertionError.
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, label)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    static boolean shows(View v, String label) {
        // Unlike the chat test's shown, this search ignores visibility and matches any TextView in
        // the row whose whole text is the label.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A QR code picture of the text, as a camera would see it. */
    static Bitmap qrPicture(String text) throws Exception {
        // Encodes the text into a 300x300 module matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set modules become opaque black and the rest opaque white, in row-major order.
                // For example, x=5, y=2 lands at index 2*300+5 = 605.
                pixels[y * 300 + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
    }

    /** The text of a QR code picture drawn by the app (a whole picture of the code, nothing around it). */
    static String readQr(Bitmap picture) throws Exception {
        // The PURE_BARCODE hint tells the reader the bitmap holds only the code with no
        // surroundings, so it skips searching the image for a code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** An error of the student made on that day, as the upload would record it. */
    static void wrongOn(JsonObject student, LocalDate day) {
        // The store is locked while the row is inserted, because the app's requests use it from
        // other threads.
        synchronized (server.store) {
            JsonObject w = server.store.insert("wrongs", "id");
            w.addProperty("student_id", student.get("user_id").getAsInt());
            // The time is always 10:00 on the given day, in the store's "yyyy-MM-dd HH:mm:ss"
            // form, and every planted error has subject 2.
            w.addProperty("create_time", day.atTime(10, 0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            w.addProperty("subject_id", 2);
        }
    }

    static void pickDate(Activity screen, int button, int year, int month, int day) {
        click(screen, button);
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the button opened a CalendarDialog. The date is then set on its pager and
        // confirmed with OK.
        assertTrue(d instanceof CalendarDialog);
        ((CalendarViewPager) d.findViewById(R.id.calendarViewPager)).setSelectedDate(year, month, day);
        d.findViewById(R.id.btnOk).performClick();
    }

    /** The student's message made from that notice, as the server holds it. */
    static JsonObject message(JsonObject student, int noticeId) {
        // Returns the first of the student's stored messages that came from the notice, or fails
        // if there is none.
        for (JsonElement e : server.store.findAll("messages", "user_id", id(student))) {
            if (e.getAsJsonObject().get("notice_id").getAsInt() == noticeId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no message of notice " + noticeId);
    }

    static SwipeMenuListView messageList(MineMessageActivity screen) {
        return ((CustomPullToRefreshSwipeListView) screen.findViewById(R.id.main_lv_message)).getRefreshableView();
    }

    static int rows(ListView list) {
        // The adapter count includes the list's header and footer views, so they are subtracted.
        // For example, a count of 5 with one header and one footer gives 3 message rows. A list
        // without an adapter has 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    // ---- jobs ----

    @Test
    public void m1_overviewShowsCountsProfileTeachersAndTheUnreadMark() {
        // Uses the seeded account 101, whose courses, papers, errors, teachers and unread messages
        // are already in the store.
        HomeActivity home = logIn(SEEDED_MOBILE, SEEDED_PASSWORD);
        View mine = openMine(home);
        assertEquals("小明", text(mine, R.id.fragment_mine_teachername));
        assertEquals("S101", text(mine, R.id.fragment_mine_teacherid));
        // The counts are compared with what the store holds for student 101, so added seed rows
        // don't break the test.
        assertEquals(String.valueOf(server.store.findAll("courses", "student_id", 101).size()), text(mine, R.id.main_nums_kecheng_tv));
        assertEquals(String.valueOf(server.store.findAll("papers", "student_id", 101).size()), text(mine, R.id.main_nums_shijuan_tv));
        assertEquals(String.valueOf(server.store.findAll("wrongs", "student_id", 101).size()), text(mine, R.id.main_nums_cuoti_tv));
        assertEquals("数学", text(mine, R.id.fragment_mine_subject_item_tv));
        assertEquals("初二", text(mine, R.id.fragment_mine_grade_item_tv));
        assertEquals("中关村教学点", text(mine, R.id.fragment_mine_school_item_tv));
        assertEquals("王老师、李老师、张老师", text(mine, R.id.fragment_mine_teacher_item_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_xiaoxi_dot).getVisibility());
        // Tapping the teachers line must leave its item visible.
        click(home, R.id.fragment_mine_teacher);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fragment_mine_teacher_item).getVisibility());
    }

    @Test
    public void m2_changingTheGradeUpdatesTheOverviewAndTheServer() {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        View mine = openMine(home);
        click(home, R.id.fragment_mine_grade);
        tapRow(openListDialog(mine.findViewById(R.id.fragment_mine_grade_item)), "初三");
        expectToast("修改成功");
        assertEquals("初三", text(mine, R.id.fragment_mine_grade_item_tv));
        // Choosing "初三" must store grade 9 on the server.
        assertEquals(9, server.store.user(id(s)).get("grade").getAsInt());
    }

    @Test
    public void m3_messagesOpenMarksReadAndSwipeDeletes() {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        final View mine = openMine(home);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_xiaoxi_dot).getVisibility());
        click(home, R.id.mine_xiaoxi);
        MineMessageActivity screen = next(MineMessageActivity.class);
        final SwipeMenuListView list = messageList(screen);
        // Waits for exactly three message rows from the server.
        waitUntil("the messages", () -> rows(list) == 3);
        // The test takes adapter position 1 as the newest message, which is unread and shows its
        // dot.
        View newest = list.getAdapter().getView(1, null, list);
        assertTrue(shows(newest, "学生端已更新，可在「我的」-「统计」中查看本月错题与课时。"));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.main_message_iv_dot).getVisibility());

        // Opening a message starts FindDajuanActivity and marks notice 3 read on the server. The
        // list then redraws that row without the dot.
        list.performItemClick(newest, 1, 1);
        assertEquals(FindDajuanActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        waitUntil("marked read", () -> message(s, 3).get("is_read").getAsInt() == 1);
        waitUntil("the row read", () -> rows(list) == 3
                && list.getAdapter().getView(1, null, list).findViewById(R.id.main_message_iv_dot).getVisibility() != View.VISIBLE);

        // Opens the swipe menu on the oldest row and clicks its first item, which deletes it.
        list.openMenu(2);
        list.performMenuItemClick(2, 0);
        waitUntil("the oldest deleted", () -> rows(list) == 2);
        // Deleting only sets the stored message's "deleted" flag to 1. The row stays in the store
        // and the other message keeps 0.
        assertEquals(1, message(s, 1).get("deleted").getAsInt());
        assertEquals(0, message(s, 2).get("deleted").getAsInt());

        // Reading the last unread one takes the mark off the overview.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitUntil("the mark gone", () -> mine.findViewById(R.id.mine_xiaoxi_dot).getVisibility() == View.GONE);
    }

    @Test
    public void m4_settingsPushCacheAboutAndLogOut() throws Exception {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.mine_shezhi);
        MineSetUpActivity settings = next(MineSetUpActivity.class);

        UISwitchButton push = settings.findViewById(R.id.setting_switch);
        // Push starts on, and each click on the switch toggles JPush's stopped state.
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(settings));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(settings));

        // Puts a 4096-byte file in Glide's photo cache so clearing has something to remove. The
        // shown size must then reach "0KB" and the file must be gone.
        File cached = new File(com.bumptech.glide.Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "cached_picture");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        click(settings, R.id.setting_cache_ll);
        waitUntil("the cache cleared", () -> "0KB".equals(text(settings, R.id.setting_cache)));
        assertFalse(cached.exists());

        // A newer version is published for the duration of the check only (every start checks it).
        JsonObject v = AccountApi.publishVersion(server, "59_student", 99, "修复了若干问题", new byte[]{1, 2, 3});
        try {
            click(settings, R.id.setting_abount);
            MineAbountActivity about = next(MineAbountActivity.class);
            click(about, R.id.cheak_new_version);
            waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
            assertTrue(shows(update.getWindow().getDecorView(), "修复了若干问题"));
            update.findViewById(R.id.tvOK).performClick();
            // Confirming the update dialog starts a service.
            assertNotNull(shadowOf(about).getNextStartedService());
            next(HomeActivity.class);
        } finally {
            // The version is removed under the store's lock even if the check fails, because every
            // start checks for versions and a leftover one would show the dialog to later tests.
            synchronized (server.store) {
                server.store.table("versions").remove(v);
            }
        }

        click(settings, R.id.setting_return);
        // Logging out asks for confirmation, and confirming leads to the login screen and finishes
        // settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        // A fresh start after logout lands on login again, so logout has also dropped the saved
        // session.
        launch(SplashActivity.class);
        next(LoginActivity.class);
    }

    @Test
    public void m5_personalInfoNameSexAvatarAndPassword() {
        // Permissions are granted up front so the camera and picture screens open without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.fragment_mine_personal);
        final MinePersonalActivity personal = next(MinePersonalActivity.class);
        // The profile loads asynchronously, and the phone number matching the student marks it as
        // loaded.
        waitUntil("the profile", () -> text(personal, R.id.find_personal_tv_phone).equals(s.get("mobile").getAsString()));
        assertEquals("男", text(personal, R.id.find_personal_tv_sex));

        click(personal, R.id.find_personal_ll_name);
        MineUpdateUserInfoActivity edit = next(MineUpdateUserInfoActivity.class);
        type(edit, R.id.update_et_name, "王小丫");
        click(edit, R.id.female);
        click(edit, R.id.update_bt_confirm);
        returnResult(edit, personal);
        assertEquals("王小丫", text(personal, R.id.find_personal_tv_name));
        assertEquals("女", text(personal, R.id.find_personal_tv_sex));
        JsonObject user = server.store.user(id(s));
        assertEquals("王小丫", user.get("real_name").getAsString());
        // Female is stored as sex "2". Grade 8 is unchanged, so the edit must not overwrite fields
        // it doesn't show.
        assertEquals("2", user.get("sex").getAsString());
        assertEquals(8, user.get("grade").getAsInt());

        // The old picture path is kept so the upload can be detected by the stored path changing.
        final String oldPicture = user.get("pic_path").getAsString();
        click(personal, R.id.find_personal_ll_portrait);
        TakeAndPicImgActivity pick = open(TakeAndPicImgActivity.class);
        final RecyclerView tiles = pick.findViewById(R.id.recyclerViewImgs);
        waitUntil("the camera tile", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tile 0 of the picker opens the camera screen.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        TakePhotoActivity camera = open(TakePhotoActivity.class);
        click(camera, R.id.imgTakePic);
        // Results are passed back down the chain: camera to picker, picker to the personal screen,
        // which then opens the crop screen.
        returnResult(camera, pick);
        returnResult(pick, personal);
        final CropActivity crop = open(CropActivity.class);
        // The screen refuses "完成" until its picture has loaded (in the background).
        waitUntil("the picture to crop", () -> ((android.widget.ImageView) crop.findViewById(R.id.magicImageView)).getDrawable() != null);
        click(crop, R.id.btnRight);
        returnResult(crop, personal);
        waitUntil("the avatar uploaded", () -> !server.store.user(id(s)).get("pic_path").getAsString().equals(oldPicture));

        click(personal, R.id.find_personal_ll_updatepassword);
        MineUpdatePasswordActivity password = next(MineUpdatePasswordActivity.class);
        type(password, R.id.updatepassword_et_oldpassword, "123456");
        type(password, R.id.updatepassword_et_newpassword, "654321");
        type(password, R.id.updatepassword_et_confirmnewpassword, "654321");
        click(password, R.id.updatepassword_bt_confirmnewpassword);
        // Changing the password sends the student to login. The old password must fail there and
        // the new one must succeed.
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.login_et_account, s.get("mobile").getAsString());
        type(login, R.id.login_et_password, "123456");
        click(login, R.id.login_bt_login);
        expectToast("用户名或密码错误");
        type(login, R.id.login_et_password, "654321");
        click(login, R.id.login_bt_login);
        next(HomeActivity.class);
    }

    @Test
    public void m6_myQrCodeForASubjectAndPairingWithAScannedTeacher() throws Exception {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.mine_user_iv);
        MinePersonalActivity personal = next(MinePersonalActivity.class);
        click(personal, R.id.find_personal_iv_code);
        final MineCoreActivity core = next(MineCoreActivity.class);
        // The code carries the school, which the screen asks the server for as it opens.
        final java.lang.reflect.Field school = MineCoreActivity.class.getDeclaredField("school");
        school.setAccessible(true);
        waitUntil("the student's school", () -> school.get(core) != null);
        tapRow(openListDialog(core.findViewById(R.id.find_core_tv_subject)), "英语");
        assertEquals("当前选择：英语", text(core, R.id.find_core_tv_subject));
        Bitmap mine = ((BitmapDrawable) ((android.widget.ImageView) core.findViewById(R.id.find_core_iv_core)).getDrawable()).getBitmap();
        JsonObject code = new JsonParser().parse(readQr(mine)).getAsJsonObject();
        // Choosing "英语" must put subject_id "3" into the code, along with the student's school 11
        // and their id.
        assertEquals("3", code.get("subject_id").getAsString());
        assertEquals("11", code.get("school_id").getAsString());
        assertEquals(id(s), code.get("student_id").getAsString());

        click(core, R.id.find_core_iv_saoyisao);
        CaptureActivity capture = next(CaptureActivity.class);
        String teacherCode = server.store.find("teacher_qrcodes", "teacher_id", 202).get("content").getAsString();
        // scanPicture returns non-null when it finds a code. The content is the code stored for
        // teacher 202.
        assertNotNull(capture.scanPicture(qrPicture(teacherCode)));
        returnResult(capture, core);
        // Pairing is written asynchronously, so the test waits for exactly one student_teachers
        // row.
        waitUntil("the pairing", () -> server.store.findAll("student_teachers", "student_id", id(s)).size() == 1);
        assertEquals("202", server.store.findAll("student_teachers", "student_id", id(s)).get(0).getAsJsonObject().get("teacher_id").getAsString());

        // A later code without a teacher pairs with no one, not again with the last teacher scanned.
        click(core, R.id.find_core_iv_saoyisao);
        capture = next(CaptureActivity.class);
        // A student's own code names no teacher, so nothing is paired and the count stays 1.
        capture.scanPicture(qrPicture("{\"subject_id\":\"2\",\"school_id\":\"11\",\"student_id\":101}"));
        returnResult(capture, core);
        expectToast("未找到该老师，请扫描老师的二维码");
        assertEquals(1, server.store.findAll("student_teachers", "student_id", id(s)).size());

        // At the next start the teacher is among the student's teachers.
        launch(SplashActivity.class);
        // After a restart, the overview's teachers line shows only teacher 202's name.
        assertEquals("李老师", text(openMine(next(HomeActivity.class)), R.id.fragment_mine_teacher_item_tv));
    }

    @Test
    public void m7_statisticsForWeekMonthLastMonthAndChosenDates() {
        JsonObject s = newStudent();
        LocalDate today = LocalDate.now();
        wrongOn(s, today);
        // Two errors on the 15th of last month, counted by the last-month view and never in this
        // week.
        wrongOn(s, today.withDayOfMonth(1).minusMonths(1).plusDays(14));
        wrongOn(s, today.withDayOfMonth(1).minusMonths(1).plusDays(14));
        // Three errors in March 2017, found only by the chosen date range.
        for (int i = 0; i < 3; i++) {
            wrongOn(s, LocalDate.of(2017, 3, 15));
        }
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.fragment_mine_statistics);
        final MineStatisticsActivity stats = next(MineStatisticsActivity.class);
        // This month, and this week, see only today's error.
        waitUntil("this month", () -> text(stats, R.id.my_statistics_wrong).equals("1"));
        click(stats, R.id.my_statistics_bt_lastmonth);
        waitUntil("last month", () -> text(stats, R.id.my_statistics_wrong).equals("2"));
        click(stats, R.id.my_statistics_bt_weeks);
        waitUntil("this week", () -> text(stats, R.id.my_statistics_wrong).equals("1"));
        pickDate(stats, R.id.my_statistics_bt_starttime, 2017, 3, 1);
        pickDate(stats, R.id.my_statistics_bt_endtime, 2017, 3, 31);
        waitUntil("the chosen dates", () -> text(stats, R.id.my_statistics_wrong).equals("3"));
        assertEquals("2017-03-01", text(stats, R.id.my_statistics_bt_starttime));
    }

    @Test
    public void m8_feedbackIsSentAndKept() {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.fragment_mine_opinion);
        MineOpinionActivity opinion = next(MineOpinionActivity.class);
        type(opinion, R.id.find_my_opinion_et, "希望错题本能按知识点导出");
        click(opinion, R.id.find_my_opinion_bt);
        expectToast("信息提交成功");
        assertTrue(opinion.isFinishing());
        JsonObject kept = server.store.find("feedbacks", "content", "希望错题本能按知识点导出");
        assertEquals(id(s), kept.get("user_id").getAsString());
    }

    @Test
    public void m9_shareReportsBackToTheScreen() {
        HomeActivity home = logIn(SEEDED_MOBILE, SEEDED_PASSWORD);
        openMine(home);
        click(home, R.id.fragment_mine_share);
        MineShareActivity share = next(MineShareActivity.class);
        click(share, R.id.my_share_wechat);
        expectToast("分享成功！");
    }

    @Test
    public void m10_bindAndUnbindByExamNumber() {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        final View mine = openMine(home);
        click(home, R.id.fragment_mine_binding);
        final MineBindingStaffIDActivity bind = next(MineBindingStaffIDActivity.class);
        type(bind, R.id.my_bindingstaffid_et, "2017080102");
        click(bind, R.id.my_bindingstaffid_iv);
        waitUntil("the student found", () -> bind.findViewById(R.id.my_binding_check).getVisibility() == View.VISIBLE);
        assertEquals("陈思远", text(bind, R.id.find_my_banding_tv_studentname));
        assertEquals("3002", text(bind, R.id.find_my_banding_tv_studentid));
        assertEquals("初二", text(bind, R.id.find_my_banding_tv_subject));
        // A number found nowhere takes the card away: binding asks for a new search and sends nothing.
        type(bind, R.id.my_bindingstaffid_et, "1999000000");
        click(bind, R.id.my_bindingstaffid_iv);
        expectToast("未检索到该用户信息");
        click(bind, R.id.find_my_binding_check_bt_determine);
        expectToast("请先搜索正确的用户信息");
        assertEquals(0, server.store.user(id(s)).get("is_binding").getAsInt());
        type(bind, R.id.my_bindingstaffid_et, "2017080102");
        click(bind, R.id.my_bindingstaffid_iv);
        waitUntil("the student found again", () -> bind.findViewById(R.id.my_binding_check).getVisibility() == View.VISIBLE);
        click(bind, R.id.find_my_binding_check_bt_determine);
        expectToast("成功");
        waitUntil("bound", bind::isFinishing);
        // Binding writes the student's user_id onto the exam record with that primary card and
        // sets is_binding to 1.
        JsonObject record = server.store.find("exam_students", "primary_card", "2017080102");
        assertEquals(id(s), record.get("user_id").getAsString());
        assertEquals(1, server.store.user(id(s)).get("is_binding").getAsInt());

        // The reopened screen offers unbinding only once the locally saved user shows the binding,
        // so the test waits for it first.
        waitUntil("the overview to follow", () -> UserDao.getCurrentUser().getIs_binding() == 1);
        click(home, R.id.fragment_mine_binding);
        MineBindingStaffIDActivity unbind = next(MineBindingStaffIDActivity.class);
        assertEquals("解绑", text(unbind, R.id.find_my_binding_check_bt_determine));
        assertEquals("2017080102", text(unbind, R.id.my_bindingstaffid_et));
        click(unbind, R.id.find_my_binding_check_bt_determine);
        waitUntil("unbound", unbind::isFinishing);
        // The record is the same stored object read before, so unbinding must remove its user_id
        // in place.
        assertFalse(record.has("user_id"));
        assertEquals(0, server.store.user(id(s)).get("is_binding").getAsInt());
    }

    // ---- rules these rest on ----

    @Test
    public void binding_anUnknownNumberShowsNoStudentAndATakenOneIsRefused() {
        JsonObject s = newStudent(), other = newStudent();
        // Marks 2017080104 as bound to another account. The finally block removes that mark so
        // other tests find the record free.
        JsonObject taken = server.store.find("exam_students", "primary_card", "2017080104");
        taken.addProperty("user_id", other.get("user_id").getAsInt());
        try {
            HomeActivity home = logInAs(s);
            openMine(home);
            click(home, R.id.fragment_mine_binding);
            final MineBindingStaffIDActivity bind = next(MineBindingStaffIDActivity.class);
            // Searching with an empty field is refused before any request.
            click(bind, R.id.my_bindingstaffid_iv);
            expectToast("学生号不能为空");
            type(bind, R.id.my_bindingstaffid_et, "1999000000");
            click(bind, R.id.my_bindingstaffid_iv);
            expectToast("未检索到该用户信息");
            // An unknown number leaves the student card hidden.
            assertEquals(View.GONE, bind.findViewById(R.id.my_binding_check).getVisibility());
            click(bind, R.id.find_my_binding_check_bt_determine);
            expectToast("请先搜索正确的用户信息");

            type(bind, R.id.my_bindingstaffid_et, "2017080104");
            click(bind, R.id.my_bindingstaffid_iv);
            waitUntil("the student found", () -> bind.findViewById(R.id.my_binding_check).getVisibility() == View.VISIBLE);
            click(bind, R.id.find_my_binding_check_bt_determine);
            expectToast("该学生号已被其他账号绑定");
            // A refused bind keeps the screen open and changes neither the record nor the student.
            assertFalse(bind.isFinishing());
            assertEquals(other.get("user_id").getAsString(), taken.get("user_id").getAsString());
            assertEquals(0, server.store.user(id(s)).get("is_binding").getAsInt());
        } finally {
            taken.remove("user_id");
        }
    }

    @Test
    public void statistics_aRefusedDateLeavesTheBoundsAsTheyWere() {
        JsonObject s = newStudent();
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        wrongOn(s, today);
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.fragment_mine_statistics);
        final MineStatisticsActivity stats = next(MineStatisticsActivity.class);
        // A start date of tomorrow is refused with the end-before-start message, and the start
        // field stays empty.
        pickDate(stats, R.id.my_statistics_bt_starttime, tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        expectToast("结束时间不能早于起始时间！");
        assertEquals("", text(stats, R.id.my_statistics_bt_starttime));
        pickDate(stats, R.id.my_statistics_bt_endtime, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(today.toString(), text(stats, R.id.my_statistics_bt_endtime));
        // With the end set to today, a start of today is accepted and today's single error is
        // counted.
        pickDate(stats, R.id.my_statistics_bt_starttime, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(today.toString(), text(stats, R.id.my_statistics_bt_starttime));
        waitUntil("today's errors", () -> text(stats, R.id.my_statistics_wrong).equals("1"));
    }

    @Test
    public void password_differingNewPasswordsAndAWrongOldOneAreRefused() {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.mine_user_iv);
        click(next(MinePersonalActivity.class), R.id.find_personal_ll_updatepassword);
        MineUpdatePasswordActivity password = next(MineUpdatePasswordActivity.class);
        type(password, R.id.updatepassword_et_oldpassword, "123456");
        type(password, R.id.updatepassword_et_newpassword, "654321");
        type(password, R.id.updatepassword_et_confirmnewpassword, "654322");
        click(password, R.id.updatepassword_bt_confirmnewpassword);
        // Mismatched new passwords are refused first. The test then fixes the confirmation but
        // gives a wrong old password.
        expectToast("两次输入的新密码不同");
        type(password, R.id.updatepassword_et_oldpassword, "111111");
        type(password, R.id.updatepassword_et_confirmnewpassword, "654321");
        click(password, R.id.updatepassword_bt_confirmnewpassword);
        expectToast("原密码错误");
        assertFalse(password.isFinishing());
        // Neither attempt changes the stored hash of the password 123456.
        assertEquals(HASHED_123456, server.store.user(id(s)).get("password").getAsString());
    }

    @Test
    public void scanning_aPictureWithoutACodeOrAStudentsCodeDoesNotPair() throws Exception {
        JsonObject s = newStudent();
        HomeActivity home = logInAs(s);
        openMine(home);
        click(home, R.id.mine_user_iv);
        click(next(MinePersonalActivity.class), R.id.find_personal_iv_code);
        MineCoreActivity core = next(MineCoreActivity.class);
        click(core, R.id.find_core_iv_saoyisao);
        CaptureActivity capture = next(CaptureActivity.class);
        // A blank bitmap yields no code: scanPicture returns null, the capture screen stays open
        // and shows its retry status.
        assertEquals(null, capture.scanPicture(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertFalse(capture.isFinishing());
        assertEquals("未识别到二维码，请重试", text(capture, R.id.capture_tv_status));
        // A student's code is read but names no teacher, so it is refused and nothing is paired.
        capture.scanPicture(qrPicture("{\"subject_id\":\"2\",\"school_id\":\"11\",\"student_id\":101}"));
        returnResult(capture, core);
        expectToast("未找到该老师，请扫描老师的二维码");
        assertEquals(0, server.store.findAll("student_teachers", "student_id", id(s)).size());
    }
}
