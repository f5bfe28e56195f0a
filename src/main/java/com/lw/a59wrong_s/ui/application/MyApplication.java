/*
 * Holds the process-wide application object. onCreate publishes it through a static field, creates
 * a Handler, marks the app as running, hooks activity lifecycle tracking, applies settings and
 * routes Glide image loading through the shared OkHttp client. exitApp winds the app down and then
 * clears the running flag.
 */
package com.lw.a59wrong_s.ui.application;

import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lw.a59wrong_s.customHttp.base.OKHttpFactory;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.receiver.FinishActivityReceiver;
import com.lw.a59wrong_s.utils.activityManager.ActivityUtils;
import com.lw.a59wrong_s.utils.settings.Settings;

import java.io.InputStream;

public class MyApplication extends MultiDexApplication {
    private static MyApplication myApplication;
    private boolean isRunning = false;
    private Handler handler;


    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        // Created in onCreate, which runs on the main thread, so this Handler posts to the main
        // looper.
        handler = new Handler();
        isRunning = true;
        ActivityUtils.registerApplicationActivityLifecycleCallbacks(this);

        //配置
        Settings.config();

        //Glide配置
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OKHttpFactory.getDefaultHttpClicent()));
    }


    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActivityUtils.unregisterApplicationActivityLifecycleCallbacks(this);
    }


    /**
     * Reads through getInstance, so it works only after onCreate has stored the instance.
     */
    public static boolean isRunning() {
        return getInstance().isRunning;
    }


    public static MyApplication getInstance() {
        return myApplication;
    }

    public static void exitApp() {
        HxHelper.exitApp();
        FinishActivityReceiver.finishAll();

        // The flag is cleared last, and only onCreate ever sets it back to true.
        getInstance().isRunning = false;
    }
}
