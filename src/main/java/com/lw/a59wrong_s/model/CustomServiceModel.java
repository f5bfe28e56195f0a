/*
 * Keeps one shared set of customer-service chat identity values: user id, display name, default
 * photo path and agent username. It also provides HXCheckUtils, which gets the current student
 * ready to chat before a conversation opens. checkReady starts the chain: an unregistered student
 * is first registered over HTTP, and then the chat login is checked. A missing or mismatched login
 * causes a logout followed by a fresh login, while a matching session is used as it is. Every path
 * reports its outcome through OnCheckOver.onCheckOver, and onNeedRegOrLogin fires before any slow
 * step begins.
 */
package com.lw.a59wrong_s.model;

import com.hyphenate.EMCallBack;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.customHttp.HttpRegistHx;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.ui.BaseActivity;

public class CustomServiceModel {
    /**
     * Built eagerly when the class loads, and getInstance returns this same object. Because the
     * field is public and not final, it can also be reassigned directly.
     */
    public static CustomServiceModel instance = new CustomServiceModel();
    /**
     * These defaults live on the single shared instance, so a setter call changes the value for
     * every caller that reads it afterwards.
     */
    private String userId = "kefu001";
    private String userName = "59客服";
    private String defaultPhoto = "file:///android_asset/customServicePhoto/ic_launcher.png";
    private String agentUsername = "agent@support.example";


    public String getAgentUsername() {
        return agentUsername;
    }

    public void setAgentUsername(String agentUsername) {
        this.agentUsername = agentUsername;
    }

    /**
     * Private, so the only instance is the one in the static field.
     */
    private CustomServiceModel() {
    }

    public static CustomServiceModel getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDefaultPhoto() {
        return defaultPhoto;
    }

    public void setDefaultPhoto(String defaultPhoto) {
        this.defaultPhoto = defaultPhoto;
    }

    /**
     * Runs one readiness check per instance. Create it with the activity that owns the HTTP
     * request and handler, plus an optional listener, then call checkReady.
     */
    public static class HXCheckUtils {
        BaseActivity baseActivity;
        OnCheckOver onCheckOver;
        Student student;

        public HXCheckUtils(BaseActivity baseActivity, OnCheckOver onCheckOver) {
            this.baseActivity = baseActivity;
            this.onCheckOver = onCheckOver;
            // Read once here. checkLoginHx and loginHx use this snapshot, while registerHx asks
            // UserDao for the current user again.
            student = UserDao.getCurrentUser();
        }

        public void checkReady() {
            // Any im_flg other than 1, including 0, leads to registration. Trace for a new
            // student: onNeedRegOrLogin fires here, registration succeeds, and checkLoginHx runs.
            // If that finds no matching login, onNeedRegOrLogin fires a second time, so listeners
            // must accept repeats.
            if (student.getIm_flg() != 1) {
                if (onCheckOver != null) {
                    onCheckOver.onNeedRegOrLogin();
                }
                registerHx();
            } else {
                //检查聊天是否是当前账号
                checkLoginHx();
            }
        }

        private void registerHx() {
            HttpRegistHx httpRegistHx = new HttpRegistHx();
            // The request is handed to the activity before the callback is set and the request is
            // sent.
            baseActivity.autoCancelHttp(httpRegistHx);
            httpRegistHx.setHttpCallback(new SimpleHttpCallback<Status>() {
                @Override
                public void onSuccess(Status data) {
                    super.onSuccess(data);
                    // Records the registration through UserDao before checking the login, so the
                    // later login runs only after a successful registration.
                    UserDao.setUserRegedHx(1);
                    checkLoginHx();
                }

                @Override
                public void onFailure(Status data) {
                    // When registration fails, the chain stops here with onCheckOver(false), and
                    // no login is tried.
                    super.onFailure(data);
                    if (onCheckOver != null) {
                        onCheckOver.onCheckOver(false);
                    }
                }
            });
            // Concatenating with an empty string turns the numeric user id into the text parameter
            // the request takes.
            httpRegistHx.setParams(UserDao.getCurrentUser().getUser_id() + "");
            httpRegistHx.request();
        }

        private void checkLoginHx() {
            // The login check passes this student's id, so a session held by another account
            // counts as not logged in and leads to a logout and a new login.
            if (!HxHelper.isLogined(student.getUser_id() + "")) {
                if (onCheckOver != null) {
                    onCheckOver.onNeedRegOrLogin();
                }
                // Both onSuccess and onError go on to loginHx, so a failed logout still tries a
                // login. Progress events are ignored.
                HxHelper.logout(baseActivity.getHandler(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        loginHx();
                    }

                    @Override
                    public void onError(int i, String s) {
                        loginHx();
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            } else {
                // This is the already-logged-in path: data is prepared and the nickname is
                // refreshed from the student's real name before success is reported.
                HxHelper.prepareData();
                HxHelper.updateNickName(student.getReal_name());
                afterHxLogined(true);
            }
        }

        private void loginHx() {
            HxHelper.login(student, baseActivity.getHandler(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    afterHxLogined(true);
                }

                @Override
                public void onError(int i, String s) {
                    afterHxLogined(false);
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }

        /**
         * Every path ends here or in the registration failure branch. With a null listener, the
         * outcome is silently dropped.
         */
        private void afterHxLogined(boolean success) {
            if (onCheckOver != null) {
                onCheckOver.onCheckOver(success);
            }
        }
    }

    /**
     * onCheckOver(true) comes only after a successful login or from an existing matching session.
     * onCheckOver(false) comes after a failed registration or a failed login.
     */
    public interface OnCheckOver {
        //需要操作完成
        void onCheckOver(boolean hxCompleted);

        //准备注册
        void onNeedRegOrLogin();
    }
}
