/*
 * Finishes activities on request through an in-process LocalBroadcastManager broadcast. Each
 * activity creates and registers its own receiver with register and must unregister it itself. The
 * static senders build an intent whose finishType extra selects either finishing every registered
 * activity or only those whose class is in a serialized list.
 */
package com.lw.a59wrong_s.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lw.a59wrong_s.ui.application.MyApplication;

import java.util.ArrayList;

/**
 * Desction:接收广播结束Activity
 */
public class FinishActivityReceiver extends BroadcastReceiver {

    /**
     * 广播action
     */
    public static final String ACTION_FINISH_ACTIVITY = "FinishActivityReceiver.ACTION_FINISH_ACTIVITY";
    /**
     * 结束所有Activity
     */
    private static final int TYPE_FINISH_ALL = 0;
    /**
     * 通过Activity Class 结束Activity
     */
    private static final int TYPE_FINISH_BY_CLASS = 1;


    /**
     * The single activity this receiver may finish; when it is null, onReceive does nothing.
     */
    private Activity activity;

    public FinishActivityReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null) {
            // A missing extra defaults to 0, which equals TYPE_FINISH_ALL, so an intent carrying
            // only the action also finishes the activity.
            int finishType = intent.getIntExtra("finishType", 0);
            if (finishType == TYPE_FINISH_ALL) {
                activity.finish();
            } else if (finishType == TYPE_FINISH_BY_CLASS) {
                ArrayList<Class> activityClasses = (ArrayList<Class>) intent.getSerializableExtra("activityClasses");
                // Matching uses the exact runtime class, so an activity whose class is a subclass
                // of a listed class is not finished.
                if (activityClasses.contains(activity.getClass())) {
                    activity.finish();
                }
            }
        }
    }


    /**
     * 注册广播
     * @param activity
     * @return
     */
    public static FinishActivityReceiver register(Activity activity) {
        // The caller must keep the returned receiver and pass it to unregisterReceiver when the
        // activity ends, as BaseActivity does in onDestroy.
        FinishActivityReceiver finishActivityReceiver = new FinishActivityReceiver(activity);
        LocalBroadcastManager.getInstance(activity).registerReceiver(finishActivityReceiver,
                new IntentFilter(FinishActivityReceiver.ACTION_FINISH_ACTIVITY));
        return finishActivityReceiver;
    }

    /**
     * 通知所有Activity结束
     */
    public static void finishAll(){
        Intent finishIntent = new Intent(FinishActivityReceiver.ACTION_FINISH_ACTIVITY);
        finishIntent.putExtra("finishType", FinishActivityReceiver.TYPE_FINISH_ALL);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(finishIntent);
        // This second intent carries no finishType, so receivers also read it as TYPE_FINISH_ALL
        // and each registered activity handles a finish-all twice.
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(new Intent(FinishActivityReceiver.ACTION_FINISH_ACTIVITY));
    }

    /**
     * 结束指定Activity,Activity必须是注册了广播的
     *
     * @param activityClasses
     */
    public static void finishActivities(Class... activityClasses) {
        if (activityClasses == null || activityClasses.length == 0) {
            return;
        }
        // Nulls and duplicates are dropped, e.g. (A, null, A, B) sends [A, B]; if every argument
        // is null, an empty list is still broadcast and no activity finishes.
        ArrayList<Class> targetActivities = new ArrayList<Class>();
        for (Class c: activityClasses){
            if (c != null && !targetActivities.contains(c)) {
                targetActivities.add(c);
            }
        }
        Intent finishIntent = new Intent(FinishActivityReceiver.ACTION_FINISH_ACTIVITY);
        finishIntent.putExtra("finishType", TYPE_FINISH_BY_CLASS);
        finishIntent.putExtra("activityClasses", targetActivities);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(finishIntent);
    }
}
