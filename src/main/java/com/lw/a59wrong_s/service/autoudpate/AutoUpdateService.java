/*
 * Downloads an update APK in a started service, shows progress in an ongoing custom notification
 * and opens the system installer when the download completes. startDownLoad hands a NewApkInfo to
 * onStartCommand, which fills in a missing title, icon bitmap and version, resets any earlier task
 * and starts a DownTask whose listener drives progress, failure and install. A private receiver
 * registered in onCreate handles the notification's cancel button, accepting only intents that
 * carry this instance's random token. All notifications share one ID, so each replaces the one
 * before.
 */
package com.lw.a59wrong_s.service.autoudpate;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.downloader.DownTask;
import com.lw.a59wrong_s.utils.autoUpdate.PackageUtils;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.file.FileUtils;

import java.io.File;
import java.util.UUID;

public class AutoUpdateService extends Service {

    /**
     * Created once in onCreate and reused for every start command; cancelDownLoad stops its
     * requests before a new URL is started.
     */
    private DownTask downTask;

    private AutoUpdateReceiver autoUpdateReceiver;
    private String autoUpdateAction = "action_com.lw.a59wrong_s.service.AutoUpdateReceiver";
    private int notificationID = R.id.auto_udpate_apk_notification;
    /**
     * Random for each service instance; AutoUpdateReceiver acts only on broadcasts whose token
     * extra equals this value.
     */
    private final String cancelToken = UUID.randomUUID().toString();

    /**
     * Info of the most recently started task; cancelDownLoad deletes its filepath, so cancelling
     * or switching URL removes the partial file.
     */
    private DownTask.TaskInfo taskInfo;

    /**
     * 启动时间
     */
    private long startTime;

    /**
     * Replaced by every start command, including one that carries no data, and read by both
     * notification builders, so those must not run before onStartCommand has set it.
     */
    private NewApkInfo newApkInfo;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        autoUpdateReceiver = new AutoUpdateReceiver();
        // Registered on the service context so the notification's PendingIntent broadcast reaches
        // it; onDestroy unregisters it.
        registerReceiver(autoUpdateReceiver, new IntentFilter(autoUpdateAction));

        downTask = new DownTask();
        downTask.setProgressStep(1);
        downTask.setOnDownLoaderListener(new DownTask.OnDownLoaderListener() {
            @Override
            public void onFailure(Status status, DownTask.TaskInfo taskInfo) {
                cancelNotification();
                sendFailedNotification();
            }

            @Override
            public void onProgress(float percent, long contentLen, DownTask.TaskInfo taskInfo) {
                // Below 100 the notification is refreshed; at 100 or more it is removed and the
                // downloaded file is passed to the installer.
                if (percent < 100) {
                    sendProgressNotification(contentLen, (int) percent);
                } else {//下载完毕,自动安装
                    cancelNotification();
                    installAPK(taskInfo.filepath);
                }
            }
        });
    }

    private void installAPK(String filepath) {
        if (!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // Needed because a Service is not an activity context, and the platform refuses to
                // start an activity from it without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * 开始下载
     *
     * @param activity
     * @param downLoadUrl
     * @param iconID:传递的Icon图标
     */
    public static void startDownLoad(Activity activity, String downLoadUrl, int iconID) {
        Intent intent = new Intent(activity, AutoUpdateService.class);
        NewApkInfo newApkInfo = new NewApkInfo(downLoadUrl, iconID);
        intent.putExtra("data", newApkInfo);
        activity.startService(intent);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without a data extra leaves newApkInfo null, and then no download
        // starts.
        newApkInfo = intent == null ? null : (NewApkInfo) intent.getSerializableExtra("data");
        if (newApkInfo != null) {
            checkNewApkInfo(newApkInfo);
            String url = newApkInfo.getUrl();
            String suffix = "apk";
            // A repeated start for the URL already downloading keeps that task. Any other URL
            // first cancels the current task, removes its notification and deletes its file, then
            // starts again with a fresh start time.
            if (!downTask.isDownLoadingUrl(url)) {
                cancelDownLoad();
                startTime = System.currentTimeMillis();
                taskInfo = downTask.startDownLoad(url, suffix);
                // Shows the notification right away at 0% with size "--MB", before the first
                // progress callback arrives.
                sendProgressNotification(0, 0);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 检查下载信息,未传递的需要自己加载内容
     */
    private void checkNewApkInfo(NewApkInfo newApkInfo) {
        if (newApkInfo != null) {
            //查询APP名称
            if (TextUtils.isEmpty(newApkInfo.getTitle())) {
                newApkInfo.setTitle(PackageUtils.queryAppName(this));
            }

            //生成Bmp
            Drawable drawable = getResources().getDrawable(newApkInfo.getIconID());
            // The icon resource is drawn onto a 44dp square RGB_565 bitmap, sized in pixels by
            // SimpleTools.dip2px, and stored as the bitmap icon.
            if (drawable != null) {
                int dp = 44;
                int size = SimpleTools.dip2px(dp);
                Bitmap newBmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(newBmp);
                drawable.setBounds(0, 0, size, size);
                drawable.draw(canvas);
                newApkInfo.setBmpIcon(newBmp);
            }

            if (TextUtils.isEmpty(newApkInfo.getVersionName())) {
                // Without a version name, both version code and version name come from
                // PackageUtils.queryPackageInfo for this app.
                PackageInfo packageInfo = PackageUtils.queryPackageInfo(this);
                newApkInfo.setVersionCode(packageInfo.versionCode);
                newApkInfo.setVersionName(packageInfo.versionName);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling runs before unregistering, so the notification is removed and any partial
        // file deleted while the service shuts down.
        cancelDownLoad();
        unregisterReceiver(autoUpdateReceiver);
    }


    /**
     * 升级失败
     */
    private void sendFailedNotification() {
        // Auto-cancel lets the user dismiss this notice with a tap; it reuses notificationID, so
        // it takes the place of the progress notification.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notificationID,
                new Notification.Builder(this)
                        .setSmallIcon(newApkInfo.getIconID())
                        .setTicker(newApkInfo.getTitle() + "下载失败~")
                        .setContentTitle(newApkInfo.getTitle())
                        .setContentText("非常抱歉,更新包下载失败~")
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .getNotification());
    }


    /**
     * 升级进度
     */
    @SuppressWarnings("deprecation")
    private void sendProgressNotification(long maxLen, int percent) {
        String packageSizeDesc;
        // maxLen is in bytes, e.g. 5,242,880 bytes is 5.0 MB and shows as "5.0MB", while an
        // unknown length of 0 shows "--MB".
        double packageSize = SimpleTools.formatNum(maxLen * 1.0f / 1024 / 1024, 1);
        packageSizeDesc = packageSize == 0 ? "--" : String.valueOf(packageSize);
        packageSizeDesc += "MB";

        String leftTimeDesc = "--s";
        // Milliseconds since the task started; for the first second the remaining-time text stays
        // "--s".
        int usedTime = (int) (System.currentTimeMillis() - startTime);
        if (usedTime > 1000) {
            float aPercent = percent * 1.0f / usedTime;    //1毫秒多少百分比
            // Remaining seconds are extrapolated linearly: at 20% after 5000 ms the rate is 0.004%
            // per ms, so 80 / 0.004 = 20000 ms, shown as "20s". 150 seconds shows "2m30s", and
            // more than 60 minutes shows "--s". At 0% the rate is zero, the float division gives
            // infinity, the cast yields Integer.MAX_VALUE, and the text also falls back to "--s".
            int leftTime = (int) ((100 - percent) / aPercent / 1000);//剩余时间
            int min = leftTime / 60;
            int second = leftTime % 60;
            if (min > 0) {
                if (min > 60) {//超过1小时，显示“--s”
                    leftTimeDesc = "--s";
                } else {//显示m;ss
                    leftTimeDesc = min + "m" + second + "s";
                }
            } else {//显示ss
                leftTimeDesc = String.valueOf(second) + "s";
            }
        }

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.layout_auto_update);
        contentView.setImageViewResource(R.id.imgIcon, newApkInfo.getIconID());
        contentView.setTextViewText(R.id.tvTitle, newApkInfo.getTitle());
        contentView.setTextViewText(R.id.tvInfo, packageSizeDesc + "    已下载:" + percent + "%   " + leftTimeDesc);

        // The cancel button sends a broadcast with the cancel command and this instance's token.
        // setPackage keeps it inside this app, and the fixed request code 1 with
        // FLAG_UPDATE_CURRENT replaces the extras of any earlier PendingIntent. At 100% the button
        // is hidden.
        if (percent < 100) {
            Intent cancelIntent = new Intent(autoUpdateAction);
            cancelIntent.setPackage(getPackageName());
            cancelIntent.putExtra("data", AutoUpdateCommand.getCancelCMD());
            cancelIntent.putExtra("token", cancelToken);
            PendingIntent pendIntent = PendingIntent.getBroadcast(this, 1,
                    cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.btnCancel, pendIntent);
        } else {
            contentView.setViewVisibility(R.id.btnCancel, View.GONE);
        }

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away; only
        // cancelNotification or a replacing notification with the same ID removes it.
        mNotificationManager.notify(notificationID,
                new Notification.Builder(this)
                        .setSmallIcon(newApkInfo.getIconID())
                        .setTicker(newApkInfo.getTitle() + "正在下载更新~")
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setContent(contentView)
                        .setContentIntent(null)
                        .getNotification());
    }

    /**
     * 取消下载
     */
    private void cancelDownLoad() {
        downTask.cancelAllRequestAndCallback();
        cancelNotification();
        // Before any task has started taskInfo is null and no file is deleted.
        if (taskInfo != null && !TextUtils.isEmpty(taskInfo.filepath)) {
            FileUtils.deleteFile(taskInfo.filepath);
        }
    }

    /**
     * 取消Notification
     */
    private void cancelNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationID);
    }

    /**
     * 通知按钮事件
     */
    private class AutoUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the matching token, or without an AutoUpdateCommand in data, are
            // ignored, so another intent on the same action does not cancel the download.
            if (intent != null && cancelToken.equals(intent.getStringExtra("token"))
                    && intent.getSerializableExtra("data") instanceof AutoUpdateCommand) {
                AutoUpdateCommand autoUpdateCommand = (AutoUpdateCommand) intent.getSerializableExtra("data");
                if (autoUpdateCommand.isCancelCMD()) {//取消
                    cancelDownLoad();
                }
            }
        }
    }
}
