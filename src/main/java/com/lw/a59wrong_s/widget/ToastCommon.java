package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.widget.Toast;

import com.lw.a59wrong_s.utils.common.T;

/**
 * Toast helper held by the screens. Short toasts go through utils.common.T, which reuses one
 * Toast and posts to the main thread when needed.
 */
public class ToastCommon {

    private ToastCommon() {
    }

    public static ToastCommon createToastConfig() {
        return new ToastCommon();
    }

    public void ToastShowSHORT(Context context, String msg) {
        T.t(msg);
    }

    public void ToastShowLong(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
