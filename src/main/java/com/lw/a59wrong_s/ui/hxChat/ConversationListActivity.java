/*
 * Entry screen for chat. It makes sure the current user has a chat-service account and an active
 * login for it, then loads the user's teachers into a recent-conversations tab and a contacts tab.
 * Control runs onCreate, then registerHx (only when im_flg is not 1), then checkLoginHx, then
 * loginHx when needed, then afterHxLogined, loadMyStudent and setViewByData. A failed register,
 * login or teacher request closes the screen. Pulling the contact list to refresh re-enters
 * loadMyStudent, and a conflict event from the event bus also closes the screen.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hyphenate.EMCallBack;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.bean.Teacher;
import com.lw.a59wrong_s.customHttp.HttpQueryMyTeachers;
import com.lw.a59wrong_s.customHttp.HttpRegistHx;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.HxConnectedChangedEvent;
import com.lw.a59wrong_s.utils.log.L;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 环信聊天界面
 */
public class ConversationListActivity extends BaseActivity {

    private ConversationListActivityView conversationListActivityView;
    private Student student;

    private RecentConversationFragment recentConversationFragment;
    private ContactListFragment contactListFragment;
    private HttpQueryMyTeachers httpQueryMyTeachers;
    /**
     * Last successfully loaded teachers. They are kept so that a reload with a failure status can
     * hand the previous list back to the contacts tab.
     */
    private ArrayList<Teacher> myTeachers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first and unregistered in onDestroy, so conflict events are received for the
        // whole life of the screen.
        EventBusHelper.reg(this);

        conversationListActivityView = new ConversationListActivityView(this);
        setContentView(conversationListActivityView.getRootView());

        student = UserDao.getCurrentUser();
        if(student == null) {
            com.lw.a59wrong_s.utils.common.T.t("请先登录");
            finish();
        }else {
            // Shown here and dismissed when the teacher request ends or registration fails.
            loadingView.show();
            // An im_flg of 1 means the account is already registered; registerHx sets that value
            // through UserDao after a successful registration.
            if(student != null && student.getIm_flg() != 1) {
                registerHx();
            }else {
                checkLoginHx();
            }
        }
    }

    private void checkLoginHx() {
        // If the chat service is not logged in as this user id, logout runs first. loginHx follows
        // whether logout succeeds or fails, so any existing session is ended before the new login.
        if(!HxHelper.isLogined(""+student.getUser_id())) {
            HxHelper.logout(getHandler(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    loginHx();
                }

                @Override
                public void onError(int code, String message) {
                    loginHx();
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }else {
            // Already logged in as this user: local data is prepared and the nickname set to the
            // real name before teachers are loaded.
            HxHelper.prepareData();
            HxHelper.updateNickName(student.getReal_name());
            afterHxLogined();
        }
    }

    private void loginHx() {
        HxHelper.login(student, getHandler(), new EMCallBack() {
            @Override
            public void onSuccess() {
                afterHxLogined();
            }

            @Override
            public void onError(int code, String message) {
                com.lw.a59wrong_s.utils.common.T.tOnTop("服务器登录失败~稍后再试");
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void registerHx() {
        HttpRegistHx httpRegistHx = new HttpRegistHx();
        autoCancelHttp(httpRegistHx);
        httpRegistHx.setHttpCallback(new SimpleHttpCallback<Status>(){
            @Override
            public void onSuccess(Status response) {
                super.onSuccess(response);
                // Records the registration so that later visits go straight to checkLoginHx.
                UserDao.setUserRegedHx(1);
                checkLoginHx();
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                L.i("" + "no reg hx!!! need register hx account");
                com.lw.a59wrong_s.utils.common.T.t("无法连接服务器,稍后再试~");
                loadingView.dismiss();
                finish();
            }
        });

        httpRegistHx.setParams( student.getUser_id() + "");
        httpRegistHx.request();
    }

    private void afterHxLogined() {
        loadMyStudent();
    }

    private void loadMyStudent() {
        // The request object is created once and reused by every pull-to-refresh; only its
        // callback and params are replaced on each call.
        if(httpQueryMyTeachers == null) {
            httpQueryMyTeachers = new HttpQueryMyTeachers();
            autoCancelHttp(httpQueryMyTeachers);
        }
        httpQueryMyTeachers.setHttpCallback(new SimpleHttpCallback<HttpWithArrayResult<Teacher>>() {
            @Override
            public void onSuccess(HttpWithArrayResult<Teacher> httpWithArrayResult) {
                super.onSuccess(httpWithArrayResult);
                if(HttpHelper.isSuccess(httpWithArrayResult)) {
                    myTeachers = httpWithArrayResult.getData();
                    setViewByData();
                }else {
                    // On a failure status, the previous list is passed back (null empties the
                    // list). This still ends the pull-to-refresh animation in the contacts tab.
                    HttpHelper.toast(httpWithArrayResult);
                    if(contactListFragment != null) {
                        contactListFragment.setTeachers(myTeachers);
                    }
                }
                loadingView.dismiss();
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
                finish();
            }
        });
        // Clearing first keeps user_id from being added again on each refresh.
        httpQueryMyTeachers.clearParams();
        httpQueryMyTeachers.addParams("user_id", "" + student.getUser_id());
        httpQueryMyTeachers.request();
    }

    private void setViewByData() {
        // Both fragments are built and handed to the pager only on the first successful load;
        // later loads just push new data into them.
        boolean needBuild = !(recentConversationFragment != null && contactListFragment != null);
        if(needBuild) {
            recentConversationFragment = new RecentConversationFragment();
            contactListFragment = new ContactListFragment();
            // The fragment stores this listener before its view exists and applies it when its
            // list is set up.
            contactListFragment.setOnFreshListener(new CustomRefreshListener<ListView>(){
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    loadMyStudent();
                }

                @Override
                public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
                }
            });
        }
        recentConversationFragment.setMyTeachers(myTeachers);
        contactListFragment.setTeachers(myTeachers);
        if(needBuild) {
            conversationListActivityView.setFragments(recentConversationFragment, contactListFragment);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHxConnectedChanged(HxConnectedChangedEvent event) {
        // Only a conflict closes the screen; the toast tells the user the account logged in
        // elsewhere. Other connection changes are ignored.
        if(event.isConflict()) {
            com.lw.a59wrong_s.utils.common.T.tOnTop("您的账号已在别处登录");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unReg(this);
    }
}
