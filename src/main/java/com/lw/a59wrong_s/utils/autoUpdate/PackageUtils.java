/*
 * Static lookups about the running app's own package through PackageManager, each using flags 0:
 * its PackageInfo, ApplicationInfo, launcher icon and display label. Every method catches any
 * exception, prints it and returns null, so callers receive null instead of an exception.
 */
package com.lw.a59wrong_s.utils.autoUpdate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class PackageUtils {

    /**
     * AutoUpdateUtils reads versionCode from this result to compare against the server's code.
     */
    public static PackageInfo queryPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static ApplicationInfo queryAppInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(context.getPackageName(), 0);
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationInfo;
    }

    public static Drawable queryAppDrawable(Context context) {
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // The icon comes from the ApplicationInfo looked up just before, using the same
            // PackageManager.
            drawable = applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }


    public static String queryAppName(Context context) {
        String name = null;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // loadLabel returns a CharSequence, which is turned into a String here.
            name = applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }
}
