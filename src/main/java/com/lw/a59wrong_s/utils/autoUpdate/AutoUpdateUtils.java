/*
 * Decides whether a newer build should be offered by comparing the installed versionCode with the
 * server's. Unless the update is forced, it honours a version the user chose to ignore. Otherwise
 * it shows UpdateDialog, whose buttons either start AutoUpdateService downloading the APK or
 * record the ignore choice. Results arrive through OnCheckAutoUpdateComplete, at once when no
 * dialog is needed and after a button press otherwise.
 */
package com.lw.a59wrong_s.utils.autoUpdate;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.service.autoudpate.AutoUpdateService;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.sharedPreferences.SpUtils;

public class AutoUpdateUtils {

    /**
     * isDownLoading is true only when the user confirmed in the dialog and the download was
     * started.
     */
    public interface OnCheckAutoUpdateComplete {
        /**
         * @param needUpdate 返回true代表需要更新,  false代表不需要更新
         * @param ignore     返回true代表设置了忽略, 返回false代表没有点击忽略
         */
        void onComplete(boolean needUpdate, boolean ignore, boolean isDownLoading);
    }

    /**
     * Same check with forceUpdate false, so an earlier ignore choice is respected.
     */
    public static void checkUpdate(Activity context, final int currentNewCode, final String newAPKUrl, String updateInfo, OnCheckAutoUpdateComplete onCheckAutoUpdateComplete) {
        checkUpdate(context, currentNewCode, newAPKUrl, updateInfo, onCheckAutoUpdateComplete, false);
    }

    public static void checkUpdate(final Activity activity, final int currentNewCode, final String newAPKUrl, String updateInfo, OnCheckAutoUpdateComplete onCheckAutoUpdateComplete, boolean forceUpdate) {
        PackageInfo packageInfo = PackageUtils.queryPackageInfo(activity);
        // Example: installed 12 with server 12 or lower means no update, reported as (false,
        // false, false); installed 12 with server 13 goes on.
        if (packageInfo.versionCode >= currentNewCode) {//不需要更新
            if (onCheckAutoUpdateComplete != null) {
                onCheckAutoUpdateComplete.onComplete(false, false, false);
            }
        } else {//需要更新
            // A forced update skips the ignore check, and the dialog also hides its ignore row.
            if (!forceUpdate) {
                int ignoreVersionCode = SpUtils.getInt("autoUploadIgnoreVersionCode");
                // Only an exact match suppresses the dialog, so ignoring 13 does not hide a later
                // 14; the result is (true, true, false) with no dialog.
                if (ignoreVersionCode == currentNewCode) {
                    // 用户已经选择过了忽略这个版本的更新了
                    if (onCheckAutoUpdateComplete != null) {
                        onCheckAutoUpdateComplete.onComplete(true, true, false);
                    }
                    return;
                }
            }

            UpdateDialog udpateDialog = new UpdateDialog(activity);
            // With null updateInfo the dialog keeps its built-in message.
            if (updateInfo != null) {
                udpateDialog.setUpdateInfo(updateInfo);
            }
            udpateDialog.setForceUpdate(forceUpdate);
            udpateDialog.setOnClickUpdateDialog(new UpdateDialog.OnClickUpdateDialog() {
                @Override
                public void onClickUpdateDialog(UpdateDialog dialog, boolean isOk, boolean isIgnore) {
                    // OK starts the download and reports (true, false, true); Cancel reports
                    // (true, isIgnore, false).
                    if (isOk) {//确认更新
                        T.tOnTop("后台下载中~您可以在通知栏查看进度~");
                        AutoUpdateService.startDownLoad(activity, newAPKUrl, R.mipmap.ic_launcher);
                        if (onCheckAutoUpdateComplete != null) {
                            onCheckAutoUpdateComplete.onComplete(true, false, true);
                        }
                    } else {
                        if (isIgnore) {//忽略更新
                            // Stored under the key read above so the same version code is skipped
                            // next time unless forced.
                            SpUtils.put("autoUploadIgnoreVersionCode", currentNewCode);
                        }

                        if (onCheckAutoUpdateComplete != null) {
                            onCheckAutoUpdateComplete.onComplete(true, isIgnore, false);
                        }
                    }
                }
            });
            udpateDialog.show();
        }

    }
}
