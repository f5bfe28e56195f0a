/*
 * Static Android helpers grouped in one class: screen metrics and unit conversion, reading assets
 * and raw resources, keyboard control, network and foreground checks, lenient number parsing, and
 * Gson serialization. Several helpers reach system services or resources through the application
 * singleton, so that instance must exist before they are called. The unit converters and
 * screen-size getters each build fresh metrics through getDisplayMetrics. The two JSON methods
 * share one lazily built Gson held in a static field, and both are synchronized on the class so it
 * is built once.
 */
package com.lw.a59wrong_s.utils.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SimpleTools {

    /**
     * Shared by toJson and toJsonObject; null until the first of them runs, then reused.
     */
    private static Gson gs;


    public static String getPackageName() {
        return MyApplication.getInstance().getPackageName();
    }

    /**
     * Fills a new DisplayMetrics from the default display on every call, so callers see current
     * values but pay a system-service lookup each time.
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        float scale = getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(float pxValue) {
        // Divides by scaledDensity, which includes the user's font-size setting, then rounds the
        // same way as dip2px.
        float fontScale = getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(float spValue) {
        float fontScale = getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Returns the whole asset decoded with the platform default charset, or null when opening or
     * reading it throws an IOException.
     */
    public static String loadAssets(Context context, String fileName) {
        InputStream inputStream;
        String s = null;
        try {
            inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] readByte = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, so the loop ends only there; each chunk of up to
            // 1024 bytes is appended in order.
            while ((len = inputStream.read(readByte)) > -1) {
                byteArrayOutputStream.write(readByte, 0, len);
            }
            byteArrayOutputStream.flush();

            byteArrayOutputStream.close();
            inputStream.close();
            return byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return s;
    }

    /**
     * Reads the whole raw resource into a byte array and returns null if reading throws; an
     * unknown resource id makes openRawResource throw before the try block, so that exception
     * reaches the caller.
     */
    public static byte[] loadRaw(Context context, int rawID) {
        byte[] data = null;

        InputStream is = context.getResources().openRawResource(rawID);
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;
        try {
            // Stops at the first read that returns 0 or less, which with a non-empty buffer means
            // end of stream.
            while ((len = is.read(buffer)) > 0) {
                outstr.write(buffer, 0, len);
            }

            outstr.flush();
            outstr.close();
            is.close();

            data = outstr.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * True as soon as any network reported by the connectivity service is in the CONNECTED state;
     * false when none is.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = mConnectivityManager.getAllNetworkInfo();
        for (NetworkInfo mNetworkInfo : networkInfos) {
            if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }


    /**
     * @param pointNum 小数点后保留位
     */
    public static String formatNumGetString(double num, int pointNum) {
        // Builds a DecimalFormat pattern with one "0" per decimal place; negative counts become 1,
        // and 0 also yields the one-place pattern "0.0". Example: num 3.14159 with pointNum 3
        // gives pattern "0.000" and the string "3.142".
        if (pointNum < 0) {
            pointNum = 1;
        }
        StringBuilder format = new StringBuilder("0.0");
        for (int i = 1; i < pointNum; i++) {
            format.append("0");
        }
        DecimalFormat df = new DecimalFormat(format.toString());
        return df.format(num);
    }

    /**
     * @param pointNum 小数点后保留位
     */
    public static double formatNum(double num, int pointNum) {
        // Formats to the rounded string and parses it back with a default-locale DecimalFormat, so
        // the double keeps the same decimal places; a parse failure surfaces as
        // NumberFormatException.
        try {
            return new DecimalFormat().parse(formatNumGetString(num, pointNum)).doubleValue();
        } catch (ParseException e) {
            throw new NumberFormatException(e.getMessage());
        }
    }

    /**
     * 关闭键盘 Activity
     */
    public static void closeKeyboard(Activity context) {
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (context != null && context.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭键盘 View
     */
    public static void closeKeyboard(View view) {
        // Uses the given view's own window token; the view need not hold focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //显示软键盘
    public static void showKeyboard(EditText etKeywords) {
        // The EditText is made focusable and focused first because showSoftInput acts on the view
        // currently receiving input; SHOW_IMPLICIT marks the request as not explicitly made by the
        // user.
        etKeywords.setFocusable(true);
        etKeywords.setFocusableInTouchMode(true);
        etKeywords.requestFocus();
        InputMethodManager imm = (InputMethodManager) etKeywords
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etKeywords, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Copies every extra into a new map under its Bundle key; returns an empty map for a null
     * intent or one without extras.
     */
    public static HashMap<String, Object> getParamsFromIntent(Intent intent) {
        HashMap<String, Object> result = new HashMap<>();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Iterator iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                result.put(key, bundle.get(key));
            }
        }
        return result;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, so
        // the height falls back to 0.
        int resourceId = MyApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Delivers the drawing rectangle of the content view once it has been laid out.
     */
    public static void getContentRect(final BaseActivity baseActivity, final OnGetRect onGetRect) {
        final Rect rect = new Rect();
        baseActivity.getWindow().getDecorView().findViewById(android.R.id.content).getDrawingRect(rect);
        // Before layout the height is 0, so the method re-posts itself to the activity's handler
        // and retries on later message-loop passes until the height is positive; the retries
        // continue even when onGetRect is null.
        if (rect.height() <= 0) {
            baseActivity.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    getContentRect(baseActivity, onGetRect);
                }
            });
        } else {
            if(onGetRect != null){
                onGetRect.onGetRect(rect);
            }
        }
    }


    /**
     * Callback for getContentRect, invoked once with a rectangle of positive height.
     */
    public interface OnGetRect {
        void onGetRect(Rect rect);
    }

    public static boolean isBackground() {
        boolean isBackground = false;
        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // Only the process named after this package counts; if it is missing from the list the
        // result stays false, and any importance other than foreground gives true.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(MyApplication.getInstance().getPackageName())) {
                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isBackground = true;
                }
                break;
            }
        }
        return isBackground;
    }

    /**
     * For a positive range the result runs from 0 to range - 1; range 10 yields 0 through 9.
     */
    public static int getRandomInt(int range){
        return (int)(Math.random() * range);
    }

    public static int getInt(String txt) {
        // Empty, null and unparsable text all give 0, so callers cannot tell a real 0 from a
        // failure.
        if (!TextUtils.isEmpty(txt)) {
            try {
                return Integer.parseInt(txt);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same rule as getInt: empty, null or unparsable text returns 0.0.
     */
    public static double getDouble(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            try {
                return Double.parseDouble(txt);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }


    /**
     * Same rule as getInt, for long values.
     */
    public static long getLong(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            try {
                return Long.parseLong(txt);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isPhoneNum(String txt) {
        // After trimming, accepts an optional +86 or 86 prefix followed by exactly 11 digits, the
        // first of which is 1.
        String regex = "^((\\+86)|(86))?1\\d{10}$";
        return txt != null && txt.trim().matches(regex) ? true : false;
    }

    /**
     * HTML escaping is disabled so characters such as < and & stay literal in the output; a null
     * object gives "{}" rather than "null".
     */
    public static synchronized String toJson(Object object) {
        if (gs == null) {
            gs = new GsonBuilder().disableHtmlEscaping().create();
        }
        return object == null ? "{}" : gs.toJson(object);
    }

    public static synchronized JsonObject toJsonObject(Object object) {
        if (gs == null) {
            gs = new GsonBuilder().disableHtmlEscaping().create();
        }
        JsonElement jsonElement = gs.toJsonTree(object);
        // Arrays, primitives and JSON null are not objects and map to an empty JsonObject.
        return jsonElement instanceof JsonObject ? (JsonObject) jsonElement : new JsonObject();
    }


}
