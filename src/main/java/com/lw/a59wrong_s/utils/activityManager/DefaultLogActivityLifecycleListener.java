/*
 * Lifecycle listener that does nothing unless its log flag is set. When set, every callback hands
 * "<callbackName>:<SimpleClassName>" to L.i, e.g. "onActivityPaused:LoginActivity". The flag
 * starts false and can be flipped at any time. Subclasses call super first, so this happens before
 * their own handling.
 */
package com.lw.a59wrong_s.utils.activityManager;

import android.app.Activity;
import android.os.Bundle;

import com.lw.a59wrong_s.utils.log.L;

public class DefaultLogActivityLifecycleListener extends SimpleActivityLifecycleCallbacks {
    /**
     * Read on every callback rather than cached, so setLog applies from the next event.
     */
    private boolean log = false;

    public boolean isLog() {
        return log;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (log) {
            // getSimpleName omits the package, so two activities with the same class name in
            // different packages produce the same text.
            L.i("onActivityCreated:" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (log) {
            L.i("onActivityStarted:" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (log) {
            L.i("onActivityResumed:" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (log) {
            L.i("onActivityPaused:" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (log) {
            L.i("onActivityStopped:" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (log) {
            L.i("onActivitySaveInstanceState:" + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (log) {
            L.i("onActivityDestroyed:" + activity.getClass().getSimpleName());
        }
    }
}
