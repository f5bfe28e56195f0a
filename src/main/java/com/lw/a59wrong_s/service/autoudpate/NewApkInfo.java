package com.lw.a59wrong_s.service.autoudpate;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The APK to download and what its notification shows. Travels to AutoUpdateService as an intent
 * extra; the icon bitmap is made inside the service and is not serialized.
 */
public class NewApkInfo implements Serializable {

    private String url;
    private int iconID;
    private String title;
    private int versionCode;
    private String versionName;
    private transient Bitmap bmpIcon;

    public NewApkInfo(String url, int iconID) {
        this.url = url;
        this.iconID = iconID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIconID() {
        return iconID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setBmpIcon(Bitmap bmpIcon) {
        this.bmpIcon = bmpIcon;
    }
}
