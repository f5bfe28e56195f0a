/*
 * Shows the about screen with the installed version name and a button that asks the server whether
 * a newer build exists. Each tap on the check button raises a pending-check counter and sends an
 * HttpUpdateVersion request. A successful reply goes to AutoUpdateUtils. A failed request, a
 * non-success reply, or the update helper's completion callback each lower the counter. Once every
 * started check has ended, the activity starts HomeActivity and finishes itself; the back arrow
 * only finishes it.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpUpdateVersion;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;
import com.lw.a59wrong_s.model.httpModel.UpdateVersionModel;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.autoUpdate.AutoUpdateUtils;
import com.lw.a59wrong_s.utils.autoUpdate.PackageUtils;
import com.lw.a59wrong_s.widget.ToastCommon;

public class MineAbountActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_ll;
    private ImageView title_back;
    private TextView verson_name;
    private TextView cheak_new_version;
    private String versionName ;
    public ToastCommon toastCommon;
    private HttpUpdateVersion httpUpdateVersion;// 检查app版本信息
    private int versionCode;

    // 所有检查升级任务完成时才进入首页
    private int currentTastCount;// 当前正在执行的任务数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_abount);
        toastCommon = ToastCommon.createToastConfig();
        initView();

    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("关于");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        verson_name = (TextView) findViewById(R.id.verson_name_text);
        verson_name.setVisibility(View.VISIBLE);
        verson_name.setOnClickListener(this);
        cheak_new_version = (TextView) findViewById(R.id.cheak_new_version);
        cheak_new_version.setOnClickListener(this);
        // The version name comes from the installed package info and becomes the label text; the
        // package info is queried a second time for the version code.
        versionName = PackageUtils.queryPackageInfo(MineAbountActivity.this).versionName;
        versionCode = PackageUtils.queryPackageInfo(MineAbountActivity.this).versionCode;
        verson_name.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cheak_new_version://检查更新
                checkUpdate();
                break;
            case R.id.title_left_img_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    public void goHomePage() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    private void onTaskOver() {
        goHomePage();
    }

    /**
     * Lowers the pending-check count and moves on to the home page once it falls to zero or below.
     * Example: two taps before any reply raise the count to 2; the first result brings it to 1 and
     * nothing happens, the second brings it to 0 and HomeActivity opens.
     */
    private void taskRelease() {
        currentTastCount--;
        if (currentTastCount <= 0) {
            onTaskOver();
        }
    }

    private void taskRetain() {
        currentTastCount++;
    }

    // 检查更新
    private void checkUpdate() {
        // The count is raised before the request is sent, so the single release made by whichever
        // callback fires balances it.
        taskRetain();
        // One request object is built on first use and registered with autoCancelHttp only then;
        // later taps reuse it and replace its callback.
        if (httpUpdateVersion == null) {
            httpUpdateVersion = new HttpUpdateVersion();
            autoCancelHttp(httpUpdateVersion);
        }
        httpUpdateVersion
                .setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<UpdateVersionModel>>() {
                    @Override
                    public void onSuccess(
                            HttpWithObjectResult<UpdateVersionModel> updateVersionModelHttpWithObjectResult) {
                        super.onSuccess(updateVersionModelHttpWithObjectResult);
                        if (HttpHelper.isSuccess(updateVersionModelHttpWithObjectResult)) {
                            showUpdate(updateVersionModelHttpWithObjectResult.getData());
                        } else {
                            // A reply that HttpHelper does not accept as success is taken to mean
                            // there is no newer build, so the check ends with a toast saying so.
                            taskRelease();
                            toastCommon.ToastShowLong(MineAbountActivity.this,"当前已是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(Status status) {
                        taskRelease();
                    }
                });

        httpUpdateVersion.setParams();
        httpUpdateVersion.request();
    }

    // 根据服务器返回的版本信息提示更新
    private void showUpdate(UpdateVersionModel data) {
        AutoUpdateUtils.checkUpdate(MineAbountActivity.this,data.getVersion_code(),data.getUrl(),data.getExplain(),new AutoUpdateUtils.OnCheckAutoUpdateComplete() {
            @Override
            public void onComplete(boolean hasNewVersion, boolean isCancelled, boolean updated) {
                // The check ends here whatever the three flags say, so a declined or cancelled
                // update still counts down toward the home page.
                taskRelease();
            }
        },true);

    }
}
