/*
 * Drives the start and account screens through the activity helpers of AppTestBase, with the
 * server's store read and changed directly. The tests cover: the splash routing to login or home,
 * the update offer and its download, auto-login with the stored account, the list of recent
 * accounts, registration and password reset with SMS codes read from the store, and the home tabs,
 * exit and logout. Private helpers chain the logout path, log in on a given screen, check refused
 * clicks, send back presses, and read SMS codes and the loading overlay.
 */
package com.lw.a59wrong_s.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.fragment.ScheduleFragment;
import com.lw.a59wrong_s.service.autoudpate.AutoUpdateService;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.ui.activity.Register1Activity;
import com.lw.a59wrong_s.ui.activity.Register2Activity;
import com.lw.a59wrong_s.ui.activity.Register3Activity;
import com.lw.a59wrong_s.ui.activity.Retrievepassword1Activity;
import com.lw.a59wrong_s.ui.activity.Retrievepassword2Activity;
import com.lw.a59wrong_s.ui.find.FindFragment;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.home.homePage.HomeFragment;
import com.lw.a59wrong_s.ui.mine.MineFragment;
import com.lw.a59wrong_s.ui.mine.MineSetUpActivity;
import com.lw.a59wrong_s.utils.autoUpdate.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.server.AccountApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and account jobs S1-S8, each from the launcher against the stand-in server. */
public class StartAndLoginTest extends AppTestBase {

    /** S1 + S3: the first start opens the login screen; empty fields and a wrong password are refused. */
    @Test
    public void firstStartOpensLoginAndAGoodPasswordOpensHome() {
        // On a first start nothing is stored, so the splash leads to the login screen.
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);

        // Each click with a field still empty gives that field's toast: first the account, then
        // the password.
        click(login, R.id.login_bt_login);
        expectToast("账号不能为空");
        type(login, R.id.login_et_account, SEEDED_MOBILE);
        click(login, R.id.login_bt_login);
        expectToast("密码不能为空");
        // A wrong password is refused and leaves no current user.
        type(login, R.id.login_et_password, "654321");
        click(login, R.id.login_bt_login);
        expectToast("用户名或密码错误");
        assertNull(UserDao.getCurrentUser());

        type(login, R.id.login_et_password, SEEDED_PASSWORD);
        click(login, R.id.login_bt_login);
        HomeActivity home = next(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(home.isFinishing());
        Student user = UserDao.getCurrentUser();
        // The seeded account is user 101, and the chat client logs in under that id as the string
        // "101".
        assertEquals(101, user.getUser_id());
        assertEquals(SEEDED_MOBILE, user.getAccess());
        assertEquals("101", EMClient.getInstance().getCurrentUser());
    }

    /** S2: a newer version on the server shows the update dialog; accepting it downloads the file. */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        byte[] apk = "the apk of version 2".getBytes("UTF-8");
        // Publishes version 2 with its notes and apk bytes under the app name the update check
        // asks for. The finally block removes the row again, so later tests see no newer version.
        JsonObject version = AccountApi.publishVersion(server, "59_student", 2, "修复了若干问题", apk);
        try {
            launch(SplashActivity.class);
            waitUntil("the update dialog", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing();
                }
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tvUpdateInfo)).getText().toString());
            dialog.findViewById(R.id.tvOK).performClick();
            expectToast("后台下载中~您可以在通知栏查看进度~");
            next(LoginActivity.class); // the start goes on after the choice

            // Clicking OK only recorded the service start, so the test builds the download service
            // from that Intent and runs its start command by hand.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AutoUpdateService.class.getName(), download.getComponent().getClassName());
            Robolectric.buildService(AutoUpdateService.class, download).create().startCommand(0, 1);
            final Intent[] install = new Intent[1];
            waitUntil("the installer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // getNextStartedActivity takes each recorded start off the queue, so starts
                    // that are not ACTION_VIEW are dropped until the installer Intent appears.
                    install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
                }
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file at the installer Intent's data path must hold exactly the bytes that were
            // published.
            assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        } finally {
            synchronized (server.store) {
                server.store.table("versions").remove(version);
            }
        }
    }

    /** S4: the next start logs in again with the stored account; a refused auto-login falls back to the login screen for good. */
    @Test
    public void theNextStartLogsInWithTheStoredAccount() {
        // newStudent accounts log in with "123456", which is why that password is used here.
        JsonObject student = newStudent();
        String mobile = student.get("mobile").getAsString();
        logIn(mobile, "123456").finish();
        // The stored password must not contain the plain text, so only a hash of "123456" is kept.
        assertFalse(UserDao.findLastLoginedUser().getPassword().contains("123456")); // only its hash is kept

        // The stored account logs in on its own, so the splash goes straight to home.
        launch(SplashActivity.class);
        HomeActivity home = next(HomeActivity.class);
        assertFalse(home.isFinishing());
        assertEquals(student.get("user_id").getAsInt(), UserDao.getCurrentUser().getUser_id());
        home.finish();

        // the password was changed elsewhere: the auto-login is refused and is not tried again
        synchronized (server.store) {
            // Changing the password in the store makes the hash kept on the device stale.
            student.addProperty("password", "changed elsewhere");
        }
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        assertNull(UserDao.getCurrentUser());
        // The refused auto-login turns off the account's auto-login flag, keeps its mobile in the
        // account field and leaves the password empty.
        assertFalse(UserDao.findLastLoginedUser().isNeedAutoLogin());
        assertEquals(mobile, ((EditText) login.findViewById(R.id.login_et_account)).getText().toString());
        assertEquals("", text(login, R.id.login_et_password));
    }

    /** S5: the login screen offers the accounts used before; picking one fills it in and clears the password. */
    @Test
    public void theLoginScreenOffersTheRecentAccounts() {
        String first = newStudent().get("mobile").getAsString();
        String second = newStudent().get("mobile").getAsString();
        launch(SplashActivity.class);
        // A controller is needed here so that logInOn can drive the finished login screen through
        // its remaining lifecycle.
        ActivityController<LoginActivity> login = nextController(LoginActivity.class);
        logInOn(login, first);
        // Each logout returns the controller of the new login screen, which the next login uses.
        login = logOut(next(HomeActivity.class));
        logInOn(login, second);
        login = logOut(next(HomeActivity.class));

        LoginActivity screen = login.get();
        // After two logins the most recent account is filled in.
        assertEquals(second, text(screen, R.id.login_et_account));
        click(screen, R.id.login_iv_account_dowm);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // The popup lists the accounts oldest first: the first account at row 0, the second at row
        // 1.
        assertEquals(Arrays.asList(first, second), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        // Picking row 0 closes the popup, fills in the first account and clears the password
        // field.
        list.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertEquals(first, text(screen, R.id.login_et_account));
        assertEquals("", text(screen, R.id.login_et_password));
        type(screen, R.id.login_et_password, "123456");
        click(screen, R.id.login_bt_login);
        next(HomeActivity.class);
        assertEquals(first, UserDao.getCurrentUser().getAccess());
    }

    /** S6: register in three screens with the code the server sent, then log in with the new account. */
    @Test
    public void registerInThreeScreensThenLogIn() {
        // Builds an 11-digit mobile from the store's next id, so an id of 12345 gives
        // "13700002345".
        String mobile = "1370000" + String.format("%04d", server.store.nextId() % 10000);
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.login_tv_register);

        Register1Activity one = next(Register1Activity.class);
        type(one, R.id.register1_et_phone, mobile);
        click(one, R.id.register1_tv_getcode);
        expectToast("验证码发送成功");
        // A code that is not the one sent is refused.
        type(one, R.id.register1_et_code, "000000x");
        click(one, R.id.register1_bt_next);
        expectToast("验证码错误");
        // the code sent to one number does not register another
        type(one, R.id.register1_et_phone, "1370001" + mobile.substring(7));
        type(one, R.id.register1_et_code, smsSentTo(mobile));
        refusedWith(one, R.id.register1_bt_next, "验证码错误");
        type(one, R.id.register1_et_phone, mobile);
        click(one, R.id.register1_bt_next);

        Register2Activity two = next(Register2Activity.class);
        // A password of spaces only counts as no password.
        type(two, R.id.register2_et_password, "   ");
        refusedWith(two, R.id.register2_bt_next, "请先填写密码");
        type(two, R.id.register2_et_password, "abc123");
        click(two, R.id.register2_bt_next);

        final Register3Activity three = next(Register3Activity.class);
        type(three, R.id.register3_name, "新同学");
        // Choosing female is stored as sex "2", as checked after registration.
        click(three, R.id.choose_layout_iv_female);
        click(three, R.id.register3_bt_complete);
        expectToast("请选择年级");
        // The grade list is filled only after the grades load, so each poll clicks the field again
        // until the popup shows all 12 grades.
        waitUntil("the grades", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(three, R.id.register3_grade);
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing()
                        && ((ListView) popup.getContentView().findViewById(R.id.listView)).getAdapter().getCount() == 12;
            }
        });
        ListView grades = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Row 11 is the last of the 12 grades and is stored as grade 12.
        grades.performItemClick(null, 11, 11); // the last grade
        assertEquals("高三", text(three, R.id.register3_grade));
        click(three, R.id.register3_bt_complete);
        waitUntil("the registration", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return three.isFinishing();
            }
        });

        JsonObject user = server.store.find("users", "mobile", mobile);
        assertEquals(12, user.get("grade").getAsInt());
        assertEquals("新同学", user.get("real_name").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        // Registration through these screens stores user_type 2.
        assertEquals(2, user.get("user_type").getAsInt());

        type(login, R.id.login_et_account, mobile);
        type(login, R.id.login_et_password, "abc123");
        click(login, R.id.login_bt_login);
        next(HomeActivity.class);
        assertEquals(user.get("user_id").getAsInt(), UserDao.getCurrentUser().getUser_id());
    }

    /** A refused registration shows the server's message and takes the loading overlay away. */
    @Test
    public void aRefusedRegistrationShowsWhy() {
        // The seeded mobile is already registered, so the server refuses this registration.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register3Activity.class)
                .putExtra("phone", SEEDED_MOBILE).putExtra("password", HASHED_123456);
        final Register3Activity three = launch(Register3Activity.class, intent);
        // Clicks the grade field until the loaded grades fill the popup, so that a grade can be
        // chosen before completing.
        waitUntil("the grades", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                click(three, R.id.register3_grade);
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return ((ListView) popup.getContentView().findViewById(R.id.listView)).getAdapter().getCount() > 0;
            }
        });
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView))
                .performItemClick(null, 0, 0);
        click(three, R.id.register3_bt_complete);
        // The overlay is up right after the click. The wait then checks that it goes away after
        // the refusal, and the screen stays open for another try.
        assertTrue(overlayShown(three));
        expectToast("该手机号已注册");
        waitUntil("the overlay to go", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !overlayShown(three);
            }
        });
        assertFalse(three.isFinishing());
    }

    /** S7: reset the password in two screens; the new one logs in, the old one is refused. */
    @Test
    public void retrieveThePasswordThenLogInWithTheNewOne() {
        String mobile = newStudent().get("mobile").getAsString();
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.login_tv_retrievepassword);

        Retrievepassword1Activity one = next(Retrievepassword1Activity.class);
        type(one, R.id.retrieveprassword1_et_phone, mobile);
        click(one, R.id.retrieveprassword1_tv_getcode);
        expectToast("验证码发送成功");
        type(one, R.id.retrieveprassword1_et_code, smsSentTo(mobile));
        // The code was sent to the new student's number, so it is refused for the seeded number.
        type(one, R.id.retrieveprassword1_et_phone, SEEDED_MOBILE); // not the number the code went to
        refusedWith(one, R.id.retrieveprassword1_bt_next, "验证码错误");
        type(one, R.id.retrieveprassword1_et_phone, mobile);
        click(one, R.id.retrieveprassword1_bt_next);

        final Retrievepassword2Activity two = next(Retrievepassword2Activity.class);
        type(two, R.id.retrieveprassword2_et_password, "newpass9");
        click(two, R.id.retrieveprassword2_bt_next);
        waitUntil("the reset", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return two.isFinishing();
            }
        });

        type(login, R.id.login_et_account, mobile);
        // After the reset the old password "123456" is refused.
        type(login, R.id.login_et_password, "123456");
        click(login, R.id.login_bt_login);
        expectToast("用户名或密码错误");
        type(login, R.id.login_et_password, "newpass9");
        click(login, R.id.login_bt_login);
        next(HomeActivity.class);
        assertEquals(mobile, UserDao.getCurrentUser().getAccess());
    }

    /** S3: logging in does not need the phone state permission. */
    @Test
    public void aLoginWithoutThePhoneStatePermissionOpensHome() {
        Context app = RuntimeEnvironment.getApplication();
        // Turns off the read phone state permission for the telephony service before logging in.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        logIn(SEEDED_MOBILE, SEEDED_PASSWORD);
        assertEquals(101, UserDao.getCurrentUser().getUser_id());
    }

    /** S8: the four tabs switch, back twice exits, and logging out leads to the login screen with no auto-login. */
    @Test
    public void theHomeShellSwitchesTabsExitsAndLogsOut() {
        String mobile = newStudent().get("mobile").getAsString();
        HomeActivity home = logIn(mobile, "123456");
        // The tabs and the fragment each shows are paired by index.
        int[] tabs = {R.id.layoutKebiao, R.id.layoutFaxian, R.id.layoutMine, R.id.layoutHome};
        Class<?>[] shown = {ScheduleFragment.class, FindFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            // Running the main looper commits the fragment switch before visibility is checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            int visible = 0;
            for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Each fragment must be visible exactly when it is this tab's fragment. The
                // failure message names the fragment.
                assertEquals(f.getClass().getSimpleName(), shown[i] == f.getClass(), f.isVisible());
                visible += f.isVisible() ? 1 : 0;
            }
            assertEquals(1, visible);
        }

        final HomeActivity exiting = home;
        // The first back press only shows the toast and keeps home open. The second one exits, and
        // the wait allows for the finish happening later.
        back(home);
        expectToast("再次点击回退可退出程序~");
        assertFalse(home.isFinishing());
        back(home);
        waitUntil("the app to exit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exiting.isFinishing();
            }
        });

        // Exiting with back does not log out, so the next start opens home again.
        launch(SplashActivity.class); // still logged in: the next start opens home
        home = next(HomeActivity.class);
        logOut(home);
        assertNull(UserDao.getCurrentUser());
        // After logout, a new start opens login with the account filled in and no user logged in.
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        assertEquals(mobile, text(login, R.id.login_et_account));
        assertNull(UserDao.getCurrentUser());
    }

    // ---- helpers ----

    /** Mine tab -> settings -> log out -> confirm; returns the login screen it opens. */
    private static ActivityController<LoginActivity> logOut(HomeActivity home) {
        click(home, R.id.layoutMine);
        // Running the looper shows the Mine fragment so that its settings button exists.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(home, R.id.mine_shezhi);
        MineSetUpActivity settings = next(MineSetUpActivity.class);
        // The log-out button opens a confirm dialog, and its OK finishes home and starts the login
        // screen.
        click(settings, R.id.setting_return);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tvOK).performClick();
        ActivityController<LoginActivity> login = nextController(LoginActivity.class);
        assertTrue(home.isFinishing());
        return login;
    }

    /** Logs in with password 123456 on the given login screen, then destroys it as Android does after finish(). */
    private static void logInOn(ActivityController<LoginActivity> login, String mobile) {
        type(login.get(), R.id.login_et_account, mobile);
        type(login.get(), R.id.login_et_password, "123456");
        click(login.get(), R.id.login_bt_login);
        waitUntil("login to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.get().isFinishing();
            }
        });
        // Walks the finished login screen through pause, stop and destroy, as the system would
        // after finish().
        login.pause().stop().destroy();
    }

    /** Clicks and expects the toast, with no next screen started. */
    private static void refusedWith(Activity activity, int button, String toast) {
        // Clears earlier toasts, because the refusal toast can match one already shown. For
        // example, the registration test shows the same code error just before.
        ShadowToast.reset();
        click(activity, button);
        // getNextStartedActivity returns null when the click started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        expectToast(toast);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The code the server last sent by SMS to this number. */
    private static String smsSentTo(String mobile) {
        String code = null;
        synchronized (server.store) {
            // Scans every SMS row and keeps the last one for this number, so the code sent most
            // recently wins. With no row, the assertion fails and names the number.
            for (JsonElement e : server.store.table("sms")) {
                if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) {
                    code = e.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        assertNotNull("no code sent to " + mobile, code);
        return code;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean overlayShown(BaseActivity activity) {
        // The overlay counts as shown only when it exists, is attached to a parent and is visible.
        // A removed overlay has no parent.
        View overlay = activity.loadingView.getRectView();
        return overlay != null && overlay.getParent() != null && overlay.getVisibility() == View.VISIBLE;
    }
}
