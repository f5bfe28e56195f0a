/*
 * Shows short toasts through one shared Toast built on the application context, so each message
 * replaces the text of the previous one instead of queuing behind it. Calls from threads whose
 * name lacks "main" are posted to the application handler.
 */
package com.lw.a59wrong_s.utils.common;

import android.view.Gravity;
import android.widget.Toast;

import com.lw.a59wrong_s.ui.application.MyApplication;

public class T {

    private static Toast toast;

    public static void t(Object txt) {
        // Offsets are a share of screen height: on a 2000-pixel screen the bottom toast sits 200
        // pixels up and the top one 400 pixels down.
        toast(txt, Gravity.BOTTOM | Gravity.CENTER, 0, (int) (SimpleTools.getScreenHeight() * 0.1));
    }

    public static void tOnTop(Object txt) {
        toast(txt, Gravity.TOP | Gravity.CENTER, 0, (int) (SimpleTools.getScreenHeight() * 0.2));
    }

    public static void tOnCenter(Object txt) {
        toast(txt, Gravity.CENTER | Gravity.CENTER, 0, 0);
    }


    public static void cancel() {
        getToast().cancel();
    }

    private static Toast getToast() {
        // Created lazily with empty text; toast() sets text, gravity and duration before every
        // show.
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    private static void toast(final Object object, final int gravity, final int dx, final int dy) {
        // The thread is judged by its name, not its looper; the posted branch repeats the same
        // steps on the handler's thread.
        if (Thread.currentThread().getName().contains("main")) {
            Toast toast = getToast();
            toast.setText(object == null ? "null" : object.toString());
            toast.setGravity(gravity, dx, dy);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            MyApplication.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = getToast();
                    toast.setText(object == null ? "null" : object.toString());
                    toast.setGravity(gravity, dx, dy);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }
}
