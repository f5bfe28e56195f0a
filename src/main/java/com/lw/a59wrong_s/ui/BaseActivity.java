/*
 * Base for the app's activities: it locks portrait, keeps the screen on, creates shared helpers,
 * and registers a FinishActivityReceiver so that FinishActivityReceiver.finishAll or
 * finishActivities can close it. HTTP clients passed to autoCancelHttp are cancelled on destroy.
 * Umeng page tracking runs in onResume/onPause unless the activity says its fragments record
 * pages. After onDestroy the helper fields are null and isHasDestroyed returns true.
 */
package com.lw.a59wrong_s.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.receiver.FinishActivityReceiver;
import com.lw.a59wrong_s.utils.http.NetworkManager;
import com.lw.a59wrong_s.utils.log.L;
import com.lw.a59wrong_s.widget.ToastCommon;
import com.lw.a59wrong_s.widget.loading.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;

public class BaseActivity extends FastActivity {//Activity基础类

    public NetworkManager networkManager;
    public Gson gson;
    public ToastCommon toastCommon;
    public LoadingView loadingView;
    public static final String EXTRA_SCHEDULE_INFO = "extra_schedule_info";

    private boolean hasDestroyed = false;
    /**
     * Defaults to true, so page start and end events are sent only after a subclass calls
     * setHasFragmentAndRecordIt(false); session resume and pause are sent either way.
     */
    private boolean hasFragmentAndRecordIt = true;
    private FinishActivityReceiver finishActivityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toastCommon = ToastCommon.createToastConfig();
        gson = new Gson();
        networkManager = NetworkManager.getInstance();
        loadingView = new LoadingView(this, null);
        // Kept so onDestroy can unregister this same instance from LocalBroadcastManager.
        finishActivityReceiver = FinishActivityReceiver.register(this);
        L.i("onCreate:" + getClass().getSimpleName());
    }


    /**
     * Created on the first autoCancelHttp call; as a HashSet, a client added twice is cancelled
     * only once.
     */
    private HashSet<BaseHttp> currentBaseHttps;

    /**
     * 自动关闭Http
     *
     * @param baseHttp
     */
    public void autoCancelHttp(BaseHttp baseHttp) {
        if (currentBaseHttps == null) {
            currentBaseHttps = new HashSet<>();
        }
        // A null argument is ignored, though the set is still created.
        if (baseHttp != null) {
            currentBaseHttps.add(baseHttp);
        }
    }


    /***
     * 页面销毁时，关闭所有的网络请求
     */
    private void cancelHttpOnDestroy(){
        if(currentBaseHttps != null){
            for (BaseHttp baseHttp:currentBaseHttps){
                baseHttp.cancelAllRequest();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isHasFragmentAndRecordIt()) {
            // Page start and page end use the same class name, so the two events pair up.
            MobclickAgent.onPageStart(this.getClass().getName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isHasFragmentAndRecordIt()) {
            MobclickAgent.onPageEnd(this.getClass().getName());
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 页面中是否有Fragment,需要自己记录是否有Fragment，来注册友盟分析页面
     * 如果有，就不需要注册页面分析友盟了
     *
     * @return
     */
    public boolean isHasFragmentAndRecordIt() {
        return this.hasFragmentAndRecordIt;
    }

    public void setHasFragmentAndRecordIt(boolean hasFragmentAndRecordIt) {
        this.hasFragmentAndRecordIt = hasFragmentAndRecordIt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helpers are nulled after super.onDestroy, so any code that runs later must
        // null-check them.
        networkManager = null;
        gson = null;
        toastCommon = null;
        loadingView = null;
        if(finishActivityReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishActivityReceiver);
        }
        cancelHttpOnDestroy();
        // Set last, after receivers and HTTP clients are released; FastActivity.hasDestroyed is a
        // separate check.
        hasDestroyed = true;
    }

    public boolean isHasDestroyed() {
        return hasDestroyed;
    }
}
