/*
 * First step of password recovery: asks for an SMS code to be sent to a phone number, then checks
 * the code the user types before moving on. Tapping the get-code text sends the phone with purpose
 * "2", remembers the trimmed phone in codePhone, clears loginBean and starts a 60-second countdown
 * that blocks further taps. A successful send stores the response in loginBean. The next button
 * then compares, locally, the current phone with codePhone and the typed code with the code held
 * in loginBean, and on a match opens the second step with the phone. A failed send resets the
 * get-code text and makes it tappable again.
 */
package com.lw.a59wrong_s.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.ToastCommon;

/**
 * 找回密码第一步
 */

public class Retrievepassword1Activity extends BaseActivity implements View.OnClickListener{
    private static final int MSG_RETRIEVEPASSWORD_SUCCESS=1;
    private static final int MSG_RETRIEVEPASSWORD_FAIL=2;
    private static final int MSG_RETRIEVEPASSWORD_FAIL2=3;
    private Http http=new Http();
    private EditText retrievepassword1_et_phone;
    private EditText retrievepassword1_et_code;
    private ImageView title_left_iv;
    private TextView title_ll;
    private Button retrievepassword1_bt_next;
    private ToastCommon toastCommon;

    private Intent intent;
    private LoginBean loginBean;
    private String codePhone;

    /**
     * The countdown start value, in seconds.
     */
    private int registerCodeMaxDelayTime = 60;
    /**
     * Seconds left before the code can be requested again; 0 means no countdown is running.
     */
    private int registerCodeLeftTime = 0;
    /**
     * Kept so that a new countdown can remove the pending tick of the previous one before it
     * starts.
     */
    private Runnable countdownRunnable;
    private TextView retrievepassword1_tv_getcode;




    private Handler mAboutHandler=new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                case MSG_RETRIEVEPASSWORD_FAIL:
                    toastCommon.ToastShowSHORT(Retrievepassword1Activity.this,"失败");
                    break;
                case MSG_RETRIEVEPASSWORD_FAIL2:
                    toastCommon.ToastShowSHORT(Retrievepassword1Activity.this,"用户名已存在");
                    break;


            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepassword1);
        toastCommon= ToastCommon.createToastConfig();
        initView();

    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("找回密码1/2");
        title_left_iv=(ImageView) findViewById(R.id.title_left_img_back);
        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);

        retrievepassword1_et_phone= (EditText) findViewById(R.id.retrieveprassword1_et_phone);
        retrievepassword1_et_code=(EditText) findViewById(R.id.retrieveprassword1_et_code);
        retrievepassword1_bt_next= (Button) findViewById(R.id.retrieveprassword1_bt_next);
        retrievepassword1_tv_getcode= (TextView) findViewById(R.id.retrieveprassword1_tv_getcode);
        retrievepassword1_bt_next.setOnClickListener(this);
        // Stays disabled until both fields have text, because the watcher below re-checks this on
        // every edit to either field.
        retrievepassword1_bt_next.setEnabled(false);
        retrievepassword1_tv_getcode.setOnClickListener(this);

        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, a typed phone with an empty code field gives false, so the button
                // stays disabled.
                retrievepassword1_bt_next.setEnabled(retrievepassword1_et_phone.getText().length() > 0 &&
                        retrievepassword1_et_code.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        retrievepassword1_et_phone.addTextChangedListener(textWatcher);
        retrievepassword1_et_code.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_img_back:
                finish();
                break;
            case R.id.retrieveprassword1_bt_next:
                // loginBean is non-null only after a successful send since the last request. If
                // the phone is edited after sending, it no longer equals codePhone and the same
                // "验证码错误" toast appears.
                if(loginBean!=null && retrievepassword1_et_phone.getText().toString().trim().equals(codePhone)){
                    // The typed code is compared untrimmed with the code returned in the send
                    // response.
                    if(retrievepassword1_et_code.getText().toString().equals(loginBean.getData().getIdentifyingCode())){
                    intent=new Intent(this,Retrievepassword2Activity.class);
                    intent.putExtra("phone",codePhone);
                    startActivity(intent);
                    finish();
                }else{
                    T.tOnCenter("验证码错误");
                }
                }else{
                    T.tOnCenter("验证码错误");
                }

                break;
            case R.id.retrieveprassword1_tv_getcode:
                // This check does not trim, so a phone of only spaces passes it and is then sent
                // trimmed to an empty string.
                if(retrievepassword1_et_phone.getText().toString().equals("")){
                    toastCommon.ToastShowSHORT(this,"请先填写手机号码");
                }else{
                    HttpGetMobileIdentifyingCode httpGetMobileIdentifyingCode=new HttpGetMobileIdentifyingCode();
                    autoCancelHttp(httpGetMobileIdentifyingCode);
                    httpGetMobileIdentifyingCode.setHttpCallback(new SimpleHttpCallback<LoginBean>(){
                        @Override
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
                    // "2": 找回密码
                    codePhone = retrievepassword1_et_phone.getText().toString().trim();
                    // Clearing the previous response means an older code cannot be accepted while
                    // the new request is still pending.
                    loginBean = null;
                    httpGetMobileIdentifyingCode.setParams(codePhone, "2");
                    httpGetMobileIdentifyingCode.request();
                    // The countdown starts as soon as the request is sent, without waiting for the
                    // response.
                    computeLeftTime();
                }
                break;
        }
    }
    private void onLoginComplete(LoginBean status) {
        loadingView.dismiss();
        Log.i("CCXX",""+status);
        if(!HttpHelper.isSuccess(status)){
            HttpHelper.toast(status);
        }

    }

    /**
     * A null status from onFailure is handled like an unsuccessful response: the get-code text
     * becomes tappable again and shows its default label.
     */
    private void onSendCodeComplete(LoginBean status) {
        if(!HttpHelper.isSuccess(status)){
            HttpHelper.toast(status);
            retrievepassword1_tv_getcode.setOnClickListener(this);
            registerCodeLeftTime=0;
            retrievepassword1_tv_getcode.setText("获取验证码");
        }else{
            T.tOnCenter("验证码发送成功");
            loginBean=status;
            // Enables next at once; the next edit to either field applies the both-fields-filled
            // rule again.
            retrievepassword1_bt_next.setEnabled(true);
        }
    }
    /**
     * Worked example: the text shows "60s后重新获取", and each one-second tick lowers the count (59,
     * 58, ...). The tick that reaches 0 restores the click listener and the default text instead
     * of posting again.
     */
    private void computeLeftTime() {

        // Removing the listener stops repeated taps from sending more codes while the countdown
        // runs.
        retrievepassword1_tv_getcode.setOnClickListener(null);
        registerCodeLeftTime = registerCodeMaxDelayTime;
        retrievepassword1_tv_getcode.setText(registerCodeLeftTime + "s后重新获取");
        // Cancels any tick still pending, so two countdowns never decrement the same counter.
        getHandler().removeCallbacks(countdownRunnable);
        getHandler().postDelayed(countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // After the activity is destroyed the tick neither touches views nor posts again,
                // which ends the chain.
                if (!isHasDestroyed()) {
                    registerCodeLeftTime--;
                    retrievepassword1_tv_getcode.setText(registerCodeLeftTime + "s后重新获取");
                    if (registerCodeLeftTime > 0) {
                        getHandler().postDelayed(this, 1000);
                    } else {
                        retrievepassword1_tv_getcode.setOnClickListener(Retrievepassword1Activity.this);
                        registerCodeLeftTime=0;
                        retrievepassword1_tv_getcode.setText("获取验证码");
                    }
                }
            }
        }, 1000);
    }

}
