/*
 * Launch screen that waits for three tasks: a minimum 400 ms delay, a version update check and an
 * automatic login attempt. It then opens either the login screen or the home screen and finishes
 * itself. Each task calls taskRetain when it starts and taskRelease when it ends, sharing the
 * currentTastCount counter, and the release that brings the count to zero runs onTaskOver, which
 * reads needGoLoginPage. The login task sets that flag before its release, and a failed or
 * unsuccessful update request just releases without holding up start-up.
 */
package com.lw.a59wrong_s.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.customHttp.HttpUpdateVersion;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;
import com.lw.a59wrong_s.model.httpModel.UpdateVersionModel;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.test.TestPolicy;
import com.lw.a59wrong_s.utils.autoUpdate.AutoUpdateUtils;

public class SplashActivity extends BaseActivity {
    private HttpUpdateVersion httpUpdateVersion;

    private long minDelayTime = 400;
    /**
     * Defaults to false; dowithLogin sets it on every path before releasing its task.
     */
    private boolean needGoLoginPage;

    /**
     * Number of start-up tasks still running.
     */
    private int currentTastCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the test policy redirects, no tasks start, so this screen never navigates on its
        // own.
        if (TestPolicy.goTestActivity(this)) {
            return;
        }
        // Order matters, because dowithLogin may release at once when there is no saved user. By
        // then the delay and the update check have already retained, so the count goes from 3 to 2
        // instead of 1 to 0, and navigation waits for the others.
        delayTime();
        checkUpdate();
        dowithLogin();
    }

    private void checkUpdate() {
        taskRetain();
        if (httpUpdateVersion == null) {
            httpUpdateVersion = new HttpUpdateVersion();
            autoCancelHttp(httpUpdateVersion);
        }
        httpUpdateVersion.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<UpdateVersionModel>>() {
            @Override
            public void onSuccess(HttpWithObjectResult<UpdateVersionModel> updateVersionModelHttpWithObjectResult) {
                super.onSuccess(updateVersionModelHttpWithObjectResult);
                // An unsuccessful result releases right away; a successful one leaves the release
                // to showUpdate.
                if (HttpHelper.isSuccess(updateVersionModelHttpWithObjectResult)) {
                    showUpdate(updateVersionModelHttpWithObjectResult.getData());
                } else {
                    taskRelease();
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

    private void showUpdate(UpdateVersionModel data) {
        AutoUpdateUtils.checkUpdate(this, data.getVersion_code(), data.getUrl(), data.getExplain(), new AutoUpdateUtils.OnCheckAutoUpdateComplete() {
            @Override
            public void onComplete(boolean hasUpdate, boolean userIgnored, boolean userUpdate) {
                // Released whatever the user chose, once the update prompt has finished.
                taskRelease();
            }
        });
    }

    /**
     * 登录的判断
     */
    private void dowithLogin() {
        taskRetain();
        Student user = UserDao.findLastLoginedUser();
        if (user == null) {
            needGoLoginPage = true;
            taskRelease();
        } else {
            // The saved user is marked as not logged in before any auto-login attempt.
            UserDao.setUserNoLogin(user);
            // Auto-login needs the user's flag plus a non-empty access and password; anything less
            // sends the user to the login page.
            boolean hasAutoLoginInfo = ((!TextUtils.isEmpty(user.getAccess())) && (!TextUtils.isEmpty(user.getPassword())));
            if (user.isNeedAutoLogin() && hasAutoLoginInfo) {
                checkLogin(this, user, new OnCheckLoginOver() {
                    @Override
                    public void onCheckLoginOver(LoginBean loginBean, boolean success) {
                        if (success) {
                            needGoLoginPage = false;
                        } else {
                            needGoLoginPage = true;
                        }
                        taskRelease();
                    }
                });

            } else {
                needGoLoginPage = true;
                taskRelease();
            }
        }
    }

    private void delayTime() {
        taskRetain();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskRelease();
            }
        }, minDelayTime);
    }

    private void taskRelease() {
        --currentTastCount;
        // Example: the three tasks raise the count to 3, and the third release drops it to 0 and
        // navigates.
        if (currentTastCount <= 0) {
            onTaskOver();
        }
    }

    private void taskRetain() {
        ++currentTastCount;
    }

    private void onTaskOver() {
        if (needGoLoginPage) {
            goLoginPage();
        } else {
            goHomePage();
        }
    }

    /**
     * Logs in with the user's stored access and password, and marks the user's saved auto-login
     * invalid on failure. The callback may be null and always receives null instead of the login
     * result.
     */
    public static void checkLogin(BaseActivity mcontext, final Student user, final OnCheckLoginOver onCheckLoginOver) {
        LoginActivity.loginWithPwd(mcontext, user.getAccess(), user.getPassword(),
                new LoginActivity.LoginListener() {
                    @Override
                    public void onLoginComplete(LoginBean loginBean, boolean success) {
                        if (!success) {
                            UserDao.setAutoLoginInvalid(user);
                        }
                        if (onCheckLoginOver != null) {
                            onCheckLoginOver.onCheckLoginOver(null, success);
                        }
                    }

                });
    }

    public interface OnCheckLoginOver {
        public void onCheckLoginOver(LoginBean loginBean, boolean success);
    }


    public void goHomePage() {
        // Finishing after the start means the back key does not return to this launch screen.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public void goLoginPage() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
    }
}
