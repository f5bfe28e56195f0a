/*
 * First of three registration screens: the user enters a phone number, requests an SMS
 * verification code, and types the code back. The code returned in the server's response is kept
 * in loginBean and compared on the device when Next is pressed, and a match passes the phone
 * number to Register2Activity. Code requests are throttled by a 60-second countdown, a Runnable
 * posted on the BaseActivity handler; during it the get-code view has no click listener.
 */
package com.lw.a59wrong_s.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.HttpGetMobileIdentifyingCode;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.Http;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.ToastCommon;

public class Register1Activity extends BaseActivity implements View.OnClickListener {
    private static final int MSG_IDENTIFYINGID_SUCCESS = 0;
    private static final int MSG_IDENTIFYINGID_FAIL = 1;
    private static final int MSG_IDENTIFYINGID_FAIL2 = 2;
    private static final int MSG_IDENTIFYINGID_FAIL3 = 3;
    private static final int MSG_IDENTIFYINGID_FAIL4 = 4;

    private TextView title_ll;
    private ImageView title_back;
    private EditText register1_et_phone;
    private EditText register1_et_code;
    private Button register1_bt_next;
    private TextView register1_tv_getcode;// 获取验证码
    private Http http = new Http();
    private Intent intent;
    private LoginBean loginBean;
    /**
     * Phone number the last code was requested for. Next fails if the field has changed since, so
     * a code cannot be used for a different number.
     */
    private String codePhone;
    /**
     * Kept so computeLeftTime can remove a pending tick before posting a new one, leaving one
     * countdown running.
     */
    private Runnable countdownRunnable;
    /**
     * 注册时获取验证码的最大时间间隔
     */
    private int registerCodeMaxDelayTime = 60; // 秒
    /**
     * 注册时获取验证码的剩余时间
     */
    private int registerCodeLeftTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        toastCommon = ToastCommon.createToastConfig();
        initView();
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("注册1/3");

        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        register1_et_phone = (EditText) findViewById(R.id.register1_et_phone);
        register1_et_code = (EditText) findViewById(R.id.register1_et_code);
        register1_bt_next = (Button) findViewById(R.id.register1_bt_next);
        register1_tv_getcode = (TextView) findViewById(R.id.register1_tv_getcode);

        register1_bt_next.setOnClickListener(this);
        // Starts disabled. The watcher below enables it only while both the phone and the code
        // fields are non-empty.
        register1_bt_next.setEnabled(false);
        register1_tv_getcode.setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                register1_bt_next.setEnabled((register1_et_phone.getText().length() > 0)
                        && (register1_et_code.getText().length() > 0));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        register1_et_phone.addTextChangedListener(textWatcher);
        register1_et_code.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_back:
                finish();
                break;
            case R.id.register1_tv_getcode:// 获取验证码
                if (registerCodeLeftTime > 0) {
                    T.tOnCenter("操作频繁");
                    return;
                }
                // The number is checked before any request is sent.
                if (!SimpleTools.isPhoneNum(register1_et_phone.getText().toString())) {
                    T.tOnCenter("请先填写正确的手机号码");
                    return;
                }

                HttpGetMobileIdentifyingCode httpGetMobileIdentifyingCode = new HttpGetMobileIdentifyingCode();
                autoCancelHttp(httpGetMobileIdentifyingCode);
                httpGetMobileIdentifyingCode.setHttpCallback(new SimpleHttpCallback<LoginBean>() {

                    public void onSuccess(LoginBean status) {
                        super.onSuccess(status);
                        onSendCodeComplete(status);
                    }

                    @Override
                    public void onFailure(Status status) {
                        super.onFailure(status);
                        onSendCodeComplete(null);
                    }
                });
                // The trimmed number is what gets sent and remembered, while the check above used
                // the untrimmed text.
                codePhone = register1_et_phone.getText().toString().trim();
                // Clears any earlier response, so an older code cannot pass Next while this
                // request is pending or after it fails.
                loginBean = null;
                httpGetMobileIdentifyingCode.setParams(codePhone, "1");
                httpGetMobileIdentifyingCode.request();
                // The countdown starts as soon as the request is sent, not when the reply arrives.
                computeLeftTime();
                break;
            case R.id.register1_bt_next:

                // Both a received code and an unchanged phone number are needed, and any mismatch
                // shows the same error.
                if (loginBean != null && register1_et_phone.getText().toString().trim().equals(codePhone)) {
                    // Compares the code field untrimmed, character for character.
                    if (register1_et_code.getText().toString().equals(loginBean.getData().getIdentifyingCode())) {

                        intent = new Intent(Register1Activity.this, Register2Activity.class);
                        intent.putExtra("phone", codePhone);
                        startActivity(intent);
                        // Finishing here means Back from step two does not return to this screen.
                        finish();
                    } else {
                        T.tOnCenter("验证码错误");
                    }
                } else {
                    T.tOnCenter("验证码错误");
                }

                break;
        }
    }

    /**
     * Removes the click listener and starts a one-second tick that counts registerCodeLeftTime
     * down from registerCodeMaxDelayTime. For example, 60 shows "60s", then "59s" after one
     * second; after the sixtieth tick it reaches 0 and the listener and the original label come
     * back.
     */
    private void computeLeftTime() {
        register1_tv_getcode.setOnClickListener(null);
        registerCodeLeftTime = registerCodeMaxDelayTime;
        register1_tv_getcode.setText(registerCodeLeftTime + "s后重新获取");
        // 每秒刷新一次倒计时
        getHandler().removeCallbacks(countdownRunnable);
        getHandler().postDelayed(countdownRunnable = new Runnable() {

            public void run() {
                // Ends the chain once the activity is destroyed, so no view is touched and no
                // further tick is posted.
                if (isHasDestroyed()) {
                    return;
                }
                registerCodeLeftTime--;

                register1_tv_getcode.setText(registerCodeLeftTime + "s后重新获取");
                if (registerCodeLeftTime > 0) {
                    getHandler().postDelayed(this, 1000);
                } else {
                    register1_tv_getcode.setOnClickListener(Register1Activity.this);
                    registerCodeLeftTime = 0;
                    register1_tv_getcode.setText("获取验证码");
                }
            }
        }, 1000);
    }

    /**
     * On failure it shows the error and restores the listener, counter and label, so the user can
     * ask again at once. On success it stores the response, whose identifying code Next compares
     * against.
     */
    private void onSendCodeComplete(LoginBean status) {

        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
            register1_tv_getcode.setOnClickListener(this);
            registerCodeLeftTime = 0;
            register1_tv_getcode.setText("获取验证码");
        } else {
            T.tOnCenter("验证码发送成功");
            loginBean = status;
        }
    }
}
