/*
 * Tracks every Activity the app creates in an insertion-ordered map from the activity to an
 * ActivityInfo record. The record holds the activity's latest lifecycle stage and a set of extra
 * listeners. Once registered on the application, the single MyActivityLifecycleCallbacks instance
 * updates the record on each event, forwards the event to that activity's listeners, and removes
 * the record after onActivityDestroyed. Registration must happen before activities are created,
 * because only onActivityCreated and onActivityCallback create records. The other callbacks look
 * the record up directly.
 */
package com.lw.a59wrong_s.utils.activityManager;

import android.app.Activity;
import android.os.Bundle;

import com.lw.a59wrong_s.ui.application.MyApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ActivityUtils {

    /**
     * Created when the class loads, so getInstance never returns null and all static helpers share
     * this one map and callbacks object.
     */
    private static ActivityUtils activityUtils = new ActivityUtils();

    private MyActivityLifecycleCallbacks myActivityLifecycleCallbacks;
    /**
     * Keyed by the Activity instance itself; entries keep creation order and leave only in
     * onActivityDestroyed.
     */
    private LinkedHashMap<Activity, ActivityInfo> activities;

    private ActivityUtils() {
        myActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
        activities = new LinkedHashMap<>();
    }

    private HashMap<Activity, ActivityInfo> getActivities() {
        return activities;
    }

    static public ActivityUtils getInstance() {
        return activityUtils;
    }

    /**
     * Sets the log flag inherited from DefaultLogActivityLifecycleListener on the shared
     * callbacks, so it takes effect on the next event even after registration.
     */
    static public void logLifecycleCallbacks(boolean log) {
        getInstance().myActivityLifecycleCallbacks.setLog(log);
    }

    /**
     * Matches by exact runtime class, so an instance of a subclass of clazz does not count, and an
     * empty map gives false. Example: with MainActivity and LoginActivity tracked,
     * contains(LoginActivity.class) is true and contains(Activity.class) is false.
     */
    static public boolean contains(Class clazz) {
        boolean result = false;

        Iterator iterator = getInstance().activities.keySet().iterator();
        while (iterator.hasNext()) {
            Activity key = (Activity) iterator.next();
            if (key.getClass().equals(clazz)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Call before the first activity is created so the map sees every onActivityCreated.
     */
    static public void registerApplicationActivityLifecycleCallbacks(MyApplication myApplication) {
        myApplication.registerActivityLifecycleCallbacks(activityUtils.myActivityLifecycleCallbacks);
    }

    /**
     * After this the map stops changing, and records already in it stay.
     */
    static public void unregisterApplicationActivityLifecycleCallbacks(MyApplication myApplication) {
        myApplication.unregisterActivityLifecycleCallbacks(activityUtils.myActivityLifecycleCallbacks);
    }

    /**
     * 注册一个重要的Activity的生命周期的代码监听
     */
    public void onActivityCallback(Activity activity, SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks) {
        // Creates the record if needed, so a listener can be attached even to an activity the
        // callbacks have not seen yet; a null activity or null listener is ignored. Listeners sit
        // in a HashSet, so adding the same one twice keeps one copy, and they are dropped with the
        // record when the activity is destroyed.
        ActivityInfo activityInfo = ensureActivityInfo(activity);
        if (activityInfo != null && simpleActivityLifecycleCallbacks != null) {
            getActivities().get(activity).simpleActivityLifecycleCallbackses.add(simpleActivityLifecycleCallbacks);
        }
    }

    /**
     * One activity's record: the last lifecycle stage reached and the listeners to notify.
     */
    static public class ActivityInfo {

        /**
         * Stage codes 1 to 7 in lifecycle order; status holds the code of the most recent
         * callback, e.g. 4 after onActivityPaused.
         */
        final static public int onActivityCreated = 1;
        final static public int onActivityStarted = 2;
        final static public int onActivityResumed = 3;
        final static public int onActivityPaused = 4;
        final static public int onActivityStopped = 5;
        final static public int onActivitySaveInstanceState = 6;
        final static public int onActivityDestroyed = 7;

        Activity activity;
        int status;

        /**
         * A HashSet, so listeners are called in no defined order.
         */
        HashSet<SimpleActivityLifecycleCallbacks> simpleActivityLifecycleCallbackses;

        public ActivityInfo(Activity activity, int creatingStatus) {
            super();
            this.activity = activity;
            this.status = creatingStatus;
            this.simpleActivityLifecycleCallbackses = new HashSet<SimpleActivityLifecycleCallbacks>();
        }
    }

    /**
     * Returns null for a null activity. Otherwise it returns the existing record, or puts a new
     * one with status onActivityCreated into the map, so repeated calls for the same activity
     * share one record.
     */
    private ActivityInfo ensureActivityInfo(Activity activity) {
        ActivityInfo result;
        if (activity == null) {
            result = null;
        } else {
            result = getActivities().get(activity);
            if (result == null) {
                result = new ActivityInfo(activity, ActivityInfo.onActivityCreated);
                getActivities().put(activity, result);
            }
        }
        return result;
    }

    /**
     * Each override first runs the parent's optional logging, then stores the stage in status,
     * then calls the activity's listeners in turn.
     */
    public class MyActivityLifecycleCallbacks extends DefaultLogActivityLifecycleListener {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            // Uses ensureActivityInfo rather than a plain get, so this is the step that starts
            // tracking an activity no listener was attached to.
            ActivityInfo activityInfo = ensureActivityInfo(activity);
            for (SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks : activityInfo.simpleActivityLifecycleCallbackses) {
                simpleActivityLifecycleCallbacks.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            // Plain lookup that relies on the record made in onActivityCreated.
            activities.get(activity).status = ActivityInfo.onActivityStarted;
            for (SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks : activities.get(activity).simpleActivityLifecycleCallbackses) {
                simpleActivityLifecycleCallbacks.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            activities.get(activity).status = ActivityInfo.onActivityResumed;
            for (SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks : activities.get(activity).simpleActivityLifecycleCallbackses) {
                simpleActivityLifecycleCallbacks.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            activities.get(activity).status = ActivityInfo.onActivityPaused;
            for (SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks : activities.get(activity).simpleActivityLifecycleCallbackses) {
                simpleActivityLifecycleCallbacks.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            activities.get(activity).status = ActivityInfo.onActivityStopped;
            for (SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks : activities.get(activity).simpleActivityLifecycleCallbackses) {
                simpleActivityLifecycleCallbacks.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            super.onActivitySaveInstanceState(activity, outState);
            activities.get(activity).status = ActivityInfo.onActivitySaveInstanceState;
            for (SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks : activities.get(activity).simpleActivityLifecycleCallbackses) {
                simpleActivityLifecycleCallbacks.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        synchronized public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            activities.get(activity).status = ActivityInfo.onActivityDestroyed;
            try {
                for (SimpleActivityLifecycleCallbacks simpleActivityLifecycleCallbacks : activities.get(activity).simpleActivityLifecycleCallbackses) {
                    simpleActivityLifecycleCallbacks.onActivityDestroyed(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                activities.remove(activity);
            }
        }
    }

}
