/*
 * Second registration screen: it reads the phone number passed by Register1Activity, takes a
 * password, and forwards both to Register3Activity. The password is trimmed, prefixed and passed
 * through StringUtil.enciphermentWithMD5 here, so only the resulting value leaves this screen.
 * This matches the way LoginActivity.userLogin prepares a typed password.
 */
package com.lw.a59wrong_s.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.StringUtil;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.ToastCommon;

public class Register2Activity extends BaseActivity implements View.OnClickListener {
    private TextView title_ll;
    private ImageView title_back;
    private EditText register2_et_password;
    private Button register2_bt_next;
    private String phone;
    private String password;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        toastCommon = ToastCommon.createToastConfig();
        initView();
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("注册2/3");

        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        register2_et_password = (EditText) findViewById(R.id.register2_et_password);
        register2_bt_next = (Button) findViewById(R.id.register2_bt_next);

        register2_et_password.setOnClickListener(this);
        register2_bt_next.setOnClickListener(this);

        // Null if the activity was started without the phone extra, and passed on unchanged either
        // way.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_back:
                finish();
                break;
            case R.id.register2_bt_next:
                // Input made only of whitespace counts as empty.
                if (TextUtils.isEmpty(register2_et_password.getText().toString().trim())) {
                    T.tOnTop("请先填写密码");
                    return;
                }
                intent = new Intent(Register2Activity.this, Register3Activity.class);

                intent.putExtra("phone", phone);

                password = register2_et_password.getText().toString().trim();

                // Must stay in step with the prefix and trimming in LoginActivity.userLogin, or
                // the same typed password would give different values here and at login.
                password = StringUtil.enciphermentWithMD5("PASSWORD_SALT_PLACEHOLDER" + password);

                intent.putExtra("password", password);
                startActivity(intent);
                // Finishing keeps this step out of the back stack once Register3Activity is open.
                finish();
                break;
        }
    }
}
