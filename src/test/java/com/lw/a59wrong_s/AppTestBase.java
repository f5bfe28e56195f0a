package com.lw.a59wrong_s;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lw.a59wrong_s.ui.SplashActivity;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.activityManager.ActivityUtils;
import com.lw.a59wrong_s.utils.db.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started once in this process; the app
 * finds it through the api.host setting that API reads when it loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final StandInServer server = sharedServer();

    private static StandInServer sharedServer() {
        try {
            StandInServer s = new StandInServer(0).start();
            System.setProperty("api.host", s.host());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seeded student, who has classes, class notes and return visits from the seed data. */
    protected static final String SEEDED_MOBILE = "13800000001", SEEDED_PASSWORD = "123456";
    /** MD5("PASSWORD_SALT_PLACEHOLDER" + "123456"), what the app sends for that password. */
    protected static final String HASHED_123456 = "739ec15718545c6317d9cf23d6c89ab3";
    private static int students = 0;

    /** Each test starts as a fresh install: the app's store is opened anew in the new files folder. */
    @Before
    public void freshInstall() throws Exception {
        java.lang.reflect.Field realm = DbUtils.class.getDeclaredField("realm");
        realm.setAccessible(true);
        realm.set(null, null);
        // The screens of the previous test are gone with its app, though nothing destroyed them.
        java.lang.reflect.Field activities = ActivityUtils.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((java.util.Map<?, ?>) activities.get(ActivityUtils.getInstance())).clear();
        // And so are their EventBus subscriptions: they would take this test's events.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Glide and its disk cache are one per process: the next test's app makes its own, over its own cache folder. */
    @After
    public void glideGoesWithTheApp() throws Exception {
        java.lang.reflect.Field glide = com.bumptech.glide.Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        java.lang.reflect.Field diskCache = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
    }

    /** A student of its own for a test that changes what it holds: as registered, password 123456. */
    protected static JsonObject newStudent() {
        synchronized (server.store) {
            JsonObject user = server.store.user("101").deepCopy();
            int id = server.store.nextId();
            user.addProperty("user_id", id);
            user.addProperty("mobile", "1390000" + String.format("%04d", ++students));
            user.addProperty("user_code", "S" + id);
            user.addProperty("real_name", "学生" + id);
            user.addProperty("password", HASHED_123456);
            server.store.table("users").add(user);
            return user;
        }
    }

    /** Starts the app from its launcher and logs in on the login screen. */
    protected static HomeActivity logIn(String mobile, String password) {
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.login_et_account, mobile);
        type(login, R.id.login_et_password, password);
        click(login, R.id.login_bt_login);
        return next(HomeActivity.class);
    }

    /** Lets time pass on the main thread until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().windowFocusChanged(true).get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Waits for the app to start the given screen, then starts it as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** Like next(type), keeping the screen's controller so that the test can close it. */
    protected static <T extends Activity> ActivityController<T> nextController(final Class<T> type) {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " to be started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                started[0] = intent;
                return intent != null;
            }
        });
        // A shown window gets the focus, as on a device (FastActivity initialises on it).
        return Robolectric.buildActivity(type, started[0]).setup().windowFocusChanged(true);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
    }

    protected static void expectToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
