package com.lw.a59wrong_s.utils.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lw.a59wrong_s.ui.application.MyApplication;

/**
 * Small settings store in the app's SharedPreferences file.
 */
public class SpUtils {

    private static final String SP_NAME = "59wrong_s_settings";

    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or 0 when nothing is stored under the key
     */
    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }

    public static void put(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }
}
