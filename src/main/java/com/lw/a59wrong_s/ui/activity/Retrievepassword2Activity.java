/*
 * Second step of password recovery: takes the phone passed as "phone" from the first step and a
 * new password typed by the user. The trimmed password is prefixed with a fixed salt string and
 * hashed with MD5, and the hash is sent with the phone in a password-reset request. A successful
 * response closes the screen; a failure or an unsuccessful status shows the server's message and
 * keeps the screen open.
 */
package com.lw.a59wrong_s.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.HttpRetrievepassword;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.StringUtil;
import com.lw.a59wrong_s.utils.dialog.CustomProgressDialog;

/**
 * 找回密码第二步
 */

public class Retrievepassword2Activity extends BaseActivity implements View.OnClickListener{
    private CustomProgressDialog customProgressDialog;
    private ImageView title_left_iv;
    private TextView title_ll;
    private Button retrieveprassword2_bt_next;
    private EditText retrieveprassword2_et_password;
    /**
     * Null when the starting intent carries no "phone" extra.
     */
    private String mobile;
    private String password;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepassword2);
        initView();
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("找回密码2/2");
        title_left_iv=(ImageView) findViewById(R.id.title_left_img_back);
        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);
        retrieveprassword2_et_password= (EditText) findViewById(R.id.retrieveprassword2_et_password);
        retrieveprassword2_bt_next= (Button) findViewById(R.id.retrieveprassword2_bt_next);
        retrieveprassword2_et_password.setOnClickListener(this);
        retrieveprassword2_bt_next.setOnClickListener(this);
        customProgressDialog = new CustomProgressDialog(this);
        intent=getIntent();
        if(intent!=null){
            mobile=intent.getStringExtra("phone");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_img_back:
                finish();
                break;
            case R.id.retrieveprassword2_bt_next:
               // The input is trimmed before the empty check, so a password of only spaces counts
               // as empty.
               if(retrieveprassword2_et_password.getText().toString().trim().equals("")){
                   toastCommon.ToastShowSHORT(this,"请先设置新密码");
               }else{
                   // Leading and trailing spaces are removed, so they never become part of the
                   // stored password.
                   password=retrieveprassword2_et_password.getText().toString().trim();
                   // 加盐后做MD5
                   password= StringUtil.enciphermentWithMD5("PASSWORD_SALT_PLACEHOLDER" + password);
                   // The request carries only the salted hash, never the typed text.
                   HttpRetrievepassword httpRetrievepassword=new HttpRetrievepassword();
                   httpRetrievepassword.setHttpCallback(new SimpleHttpCallback<LoginBean>(){
                       @Override
                       public void onSuccess(LoginBean status) {
                           super.onSuccess(status);
                           onLoginComplete(status);
                       }

                       @Override
                       public void onFailure(Status status) {
                           super.onFailure(status);
                           onLoginComplete(null);
                       }
                   });
                   // The string concatenation turns a null mobile into the text "null" instead of
                   // passing null.
                   httpRetrievepassword.setParams(""+mobile,password);
                   httpRetrievepassword.request();
               }
                break;

        }
    }
    /**
     * Both a null status (from onFailure) and an unsuccessful one lead to a toast; only success
     * closes the screen.
     */
    private void onLoginComplete(LoginBean status) {
        loadingView.dismiss();
        Log.i("CCXX",""+status);
        if(!HttpHelper.isSuccess(status)){
            HttpHelper.toast(status);
        }else{
            finish();

        }

    }

}
