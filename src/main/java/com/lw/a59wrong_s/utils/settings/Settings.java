/*
 * Applies one debug flag to logging, Umeng analytics and the HxHelper and JpushUtils setups, and
 * turns off Umeng's automatic Activity duration tracking.
 */
package com.lw.a59wrong_s.utils.settings;

import com.example.jpushdemo.utils.JpushUtils;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.ui.application.MyApplication;
import com.lw.a59wrong_s.utils.log.L;
import com.umeng.analytics.MobclickAgent;

/**
 * Application Settings.
 */
public class Settings {
    /**
     * Every setup call in config reads this flag, so changing it switches all of them together.
     */
    private static boolean isDebugMode = true;

    public static void config() {
        /******** log *******/
        L.setEnabledLog(isDebugMode);

        /******* UMeng 相关 ******/
        MobclickAgent.setDebugMode(isDebugMode);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);

        /****** 环信 *********/
        HxHelper.init(MyApplication.getInstance(), isDebugMode);
        /****** 极光 ******/
        JpushUtils.setDebugMode(isDebugMode);
        JpushUtils.init(MyApplication.getInstance());
    }
}
