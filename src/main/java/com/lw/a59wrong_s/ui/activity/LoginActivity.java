/*
 * Lets a student sign in with an account and password, offering recently used accounts in a
 * drop-down and prefilling the fields from the last stored login. onCreate fills the fields from
 * UserDao and then from the account.obj history file, and onDestroy writes the history back, so
 * mList lasts between launches. userLogin either reuses a stored auto-login flag through
 * SplashActivity.checkLogin, or hashes the password and calls the static loginWithPwd, which other
 * activities can also call through LoginListener. Both paths end in onLoginOver, which shows an
 * error toast or opens HomeActivity and closes this screen.
 */
package com.lw.a59wrong_s.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jpushdemo.utils.JpushUtils;
import com.hyphenate.EMCallBack;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.customHttp.HttpLogin;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.SplashActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.AppUtils;
import com.lw.a59wrong_s.utils.Http;
import com.lw.a59wrong_s.utils.StringUtil;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    private Http http = new Http();
    private ToastCommon toastCommon;
    private List<String> accesslist = new ArrayList<String>();
    private List<String> passwordlist = new ArrayList<String>();
    /**
     * Up to five account names used before, oldest first. The list is read from and written to the
     * private file account.obj, and it also backs the drop-down adapter.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    private LoginBean loginBean;

    private static final int MSG_LOGIN_SUCCESS = 0;
    private static final int MSG_LOGIN_FAIL = 1;
    private static final int MSG_LOGIN_FAIL2 = 2;
    private static final int MSG_LOGIN_FAIL3 = 3;

    private PopupWindow mPopup;
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;

    /**
     * Set once the popup has been built, so initPopup runs at most once for each activity
     * instance.
     */
    private boolean mInitPopup;
    /**
     * Tracks whether the popup is on screen. onDismiss clears it, so the arrow toggle stays in
     * step however the popup is closed.
     */
    private boolean mShowing;

    private EditText et_account;
    private EditText et_password;
    private TextView bt_login;
    private TextView tv_retrievepassword;
    private TextView tv_register;
    private ImageView iv_account_down;
    private Intent intent;
    private String account;
    private String password;
    /**
     * Record of the previous successful login. setDefaultAccountAndPwd reads it, and userLogin
     * compares against it to decide whether the auto-login path applies.
     */
    private Student lastLoginedStudent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastCommon = ToastCommon.createToastConfig();
        setContentView(R.layout.activity_login);
        initView();
        // Runs before init, so a non-empty account history overrides the account text set here,
        // while the password field keeps whatever this step put in it.
        setDefaultAccountAndPwd();
        init();

    }

    /**
     * The password is refilled only when no auto-login flag is stored and the stored password is
     * marked as unencrypted. onLoginComplete saves with that mark off, so passwords saved by
     * loginWithPwd are not shown back here.
     */
    private void setDefaultAccountAndPwd() {
        lastLoginedStudent = UserDao.findLastLoginedUser();
        if (lastLoginedStudent != null) {
            et_account.setText(lastLoginedStudent.getAccess());
            // Moves the cursor to the end of the restored account, so typing continues after it.
            CharSequence text = et_account.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            if (TextUtils.isEmpty(lastLoginedStudent.getUserAutoLoginFlag())) {
                if (lastLoginedStudent.getNo_encryption()) {
                    et_password.setText(lastLoginedStudent.getPassword());
                } else {
                    et_password.setText("");
                }
            } else {
                et_password.setText("");
            }
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        et_account = (EditText) findViewById(R.id.login_et_account);
        et_password = (EditText) findViewById(R.id.login_et_password);
        bt_login = (TextView) findViewById(R.id.login_bt_login);
        tv_register = (TextView) findViewById(R.id.login_tv_register);
        tv_retrievepassword = (TextView) findViewById(R.id.login_tv_retrievepassword);
        iv_account_down = (ImageView) findViewById(R.id.login_iv_account_dowm);

        iv_account_down.setOnClickListener(this);
        et_account.setOnClickListener(this);
        et_password.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_retrievepassword.setOnClickListener(this);
    }

    /**
     * 读取账号
     */
    private void init() {
        ObjectInputStream in = null;
        InputStream istr = null;
        try {
            // On first launch the file does not exist and this throws. The catch only logs it, and
            // mList stays empty.
            istr = openFileInput("account.obj");
            in = new ObjectInputStream(istr);
            // The cast is unchecked. A file holding anything other than the list written by
            // onDestroy ends in the catch block with mList unchanged.
            mList = (ArrayList<String>) in.readObject();
            if (mList.size() > 0) // 设置为上一次输入的用户名
            {
                et_account.setText(mList.get(mList.size() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the ObjectInputStream also closes istr. istr is closed on its own only when
            // the ObjectInputStream could not be built.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存帐号
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        String str = et_account.getText().toString();
        // Removing before adding moves a repeated account to the end instead of storing it twice:
        // with [a, b, c] and b in the field, the list becomes [a, c, b]. Whatever is in the field
        // is saved, an empty string included.
        mList.remove(str);
        mList.add(str);
        // Caps the history at five by dropping the oldest entry: six entries [a, b, c, d, e, f]
        // become [b, c, d, e, f].
        if (mList.size() > 5) {
            mList.remove(0);
        }
        ObjectOutputStream out = null;
        try {
            FileOutputStream ostr = openFileOutput("account.obj", Context.MODE_PRIVATE);
            out = new ObjectOutputStream(ostr);
            // Any failure while writing is swallowed, and this session's history is then not
            // saved.
            out.writeObject(mList);
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 选择账号
     */
    private void initPopup() {
        // The adapter wraps mList itself, so it shows the history as loaded by init.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, mList);
        mListView = new ListView(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Read at the first arrow tap, after layout, so the drop-down takes the account field's
        // width.
        int width = et_account.getWidth();
        System.out.println(width);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Focusable popup. With setOutsideTouchable, a touch outside closes it, and onDismiss then
        // resets mShowing.
        mPopup = new PopupWindow(mListView, width, height, true);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        mPopup.setOnDismissListener(this);
    }

    /**
     * 点击选择输入过的账号
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        et_account.setText(mList.get(position));
        // Clears the password, since it belonged to the account that was there before.
        et_password.setText("");
        mPopup.dismiss();
    }

    @Override
    public void onDismiss() {
        mShowing = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt_login:

                userLogin();
                break;
            case R.id.login_tv_register:

                intent = new Intent(LoginActivity.this, Register1Activity.class);
                startActivity(intent);
                break;
            case R.id.login_tv_retrievepassword:

                intent = new Intent(LoginActivity.this, Retrievepassword1Activity.class);
                startActivity(intent);
                break;
            case R.id.login_iv_account_dowm:
                // Built lazily on the first arrow tap, and only if there is history. With an empty
                // list mPopup stays null and the tap does nothing.
                if (null != mList && mList.size() > 0 && !mInitPopup) {
                    mInitPopup = true;
                    initPopup();
                }
                if (mPopup != null) {
                    if (!mShowing) {
                        // Anchored under the account field, shifted 5 pixels up.
                        mPopup.showAsDropDown(et_account, 0, -5);
                        mShowing = true;
                    } else {
                        // mShowing is reset by onDismiss, not here.
                        mPopup.dismiss();
                    }
                }

                break;

        }
    }

    /**
     * 用户登录
     */
    private void userLogin() {
        // Both fields are trimmed, and the trimmed password is what gets hashed, the same as in
        // Register2Activity.
        account = et_account.getText().toString().trim();
        password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            T.tOnCenter("账号不能为空");
            et_account.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            T.tOnCenter("密码不能为空");
            et_password.requestFocus();
        } else {
            loadingView.show("正在登陆.......");
            // Auto-login path: taken only when the account equals the stored one and the typed
            // text equals the stored auto-login flag. The stored Student then goes to
            // SplashActivity.checkLogin instead of a password request.
            if (lastLoginedStudent != null && account.equals(lastLoginedStudent.getAccess())
                    && password.equals(lastLoginedStudent.getUserAutoLoginFlag())) {
                loginWithAutoLoginFlag(lastLoginedStudent);
            } else {
                // Uses the same prefix, trimming and StringUtil call as Register2Activity, so the
                // same typed password yields the same value here as at registration.
                password = StringUtil.enciphermentWithMD5("PASSWORD_SALT_PLACEHOLDER" + password);
                loginWithPwd(LoginActivity.this, account, password, new LoginListener() {

                    @Override
                    public void onLoginComplete(LoginBean status, boolean sucess) {
                        onLoginOver(status, sucess);
                    }
                });
            }
        }
    }

    /**
     * Shared end of both login paths. The loading view is dismissed first, so it does not stay up
     * behind an error toast.
     */
    private void onLoginOver(LoginBean status, boolean sucess) {
        loadingView.dismiss();
        if (!sucess) {
            HttpHelper.toast(status);

        } else {
            loginBean = status;
            intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from HomeActivity
            // does not return here.
            LoginActivity.this.finish();
        }
    }

    /**
     * Callback for loginWithPwd. sucess is false only when the login request itself is judged
     * unsuccessful.
     */
    public interface LoginListener {
        void onLoginComplete(LoginBean status, boolean sucess);
    }

    /**
     * Static so other activities can log in with an account and an already-hashed password. Both
     * HTTP outcomes go to onLoginComplete, and a failure forwards null in place of a bean. The
     * numbers 1 and 3 are passed through as given. The keyboard is closed right after the request
     * is started.
     */
    public static void loginWithPwd(final BaseActivity activity, final String account, final String password,
                                    final LoginListener loginListener) {
        HttpLogin httpLogin = new HttpLogin();
        httpLogin.setHttpCallback(new SimpleHttpCallback<LoginBean>() {
            public void onSuccess(LoginBean status) {
                super.onSuccess(status);
                onLoginComplete(activity, account, password, status, loginListener);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onLoginComplete(activity, account, password, null, loginListener);
            }
        });
        httpLogin.setParams(account, password, 1, 3,
                AppUtils.getDeviceCode(activity), JpushUtils.getRegistrationID(activity));
        httpLogin.request();
        SimpleTools.closeKeyboard(activity);// 关闭键盘
    }

    /**
     * On success, the account and the password exactly as passed in are saved through UserDao with
     * the no-encryption mark off, and then the HxHelper login runs. The listener is called only
     * after that finishes, with true in both onSuccess and onError, so a failed HxHelper login
     * still counts as a successful sign-in.
     */
    private static void onLoginComplete(final BaseActivity activity, final String account, final String password,
                                        final LoginBean status, final LoginListener loginListener) {

        if (!HttpHelper.isSuccess(status)) {
            if (loginListener != null) {
                loginListener.onLoginComplete(status, false);
            }
        } else {
            // 保存用户名与加密后的密码
            Student student = status.toStudent();
            student.setAccess(account);
            student.setPassword(password);
            student.setNo_encryption(false);
            UserDao.setLoginSuccess(student);
            HxHelper.login(student, activity.getHandler(), new EMCallBack() {

                public void onSuccess() {
                    if (loginListener != null) {
                        loginListener.onLoginComplete(status, true);
                    }
                }

                public void onProgress(int progress, String status) {
                }

                public void onError(int code, String message) {
                    if (loginListener != null) {
                        loginListener.onLoginComplete(status, true);
                    }
                }
            });

        }
    }

    /**
     * Hands the stored Student to SplashActivity.checkLogin and routes its result into
     * onLoginOver, the same end point as the password path.
     */
    private void loginWithAutoLoginFlag(Student student) {
        SplashActivity.checkLogin(this, student, new SplashActivity.OnCheckLoginOver() {

            @Override
            public void onCheckLoginOver(LoginBean loginBean, boolean success) {
                onLoginOver(loginBean, success);
            }
        });
    }

}
