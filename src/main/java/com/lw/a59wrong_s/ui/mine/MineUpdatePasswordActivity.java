/*
 * Lets the signed-in user change the password. A confirm tap first checks that the new and
 * repeated entries match. A background thread then salts and MD5-hashes the old and new passwords,
 * sends them with the user id through HttpUpdatePassword, and routes both callback outcomes into
 * onLoginComplete. A successful change signs the user out and opens LoginActivity; any other
 * outcome shows HttpHelper's toast and keeps this screen open.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.HttpUpdatePassword;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.utils.StringUtil;

public class MineUpdatePasswordActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_confirmpassword;
	private EditText et_oldpassword;
	private EditText et_newpassword;
	private Button bt_password;
	private TextView title_ll;
	private ImageView title_back;
	private Intent intent;
	/**
	 * Read once in onCreate from UserDao's current user and sent as a decimal string, so a user
	 * must be signed in before this screen opens.
	 */
	private int user_id;
	private String oldpassword;
	private String newpassword; 
   
    
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_updatepassword);
		user_id = UserDao.getCurrentUser().getUser_id();
		initView();
	}

	private void initView() {

		title_ll = (TextView) findViewById(R.id.title_center_text);
		title_ll.setVisibility(View.VISIBLE);
		title_ll.setText("修改密码");
		title_back = (ImageView) findViewById(R.id.title_left_img_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		et_oldpassword = (EditText) findViewById(R.id.updatepassword_et_oldpassword);
		et_oldpassword.setOnClickListener(this);
		et_newpassword = (EditText) findViewById(R.id.updatepassword_et_newpassword);
		et_newpassword.setOnClickListener(this);
		et_confirmpassword = (EditText) findViewById(R.id.updatepassword_et_confirmnewpassword);
		et_confirmpassword.setOnClickListener(this);
		bt_password = (Button) findViewById(R.id.updatepassword_bt_confirmnewpassword);
		bt_password.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_left_img_back:
			finish();
			break;
		case R.id.updatepassword_bt_confirmnewpassword:
			// Exact string comparison with no trimming: "abc" and "abc " count as different, and
			// no request is sent. The old password field is sent as typed, with no local check.
			if(!et_newpassword.getText().toString().equals(et_confirmpassword.getText().toString()))
				toastCommon.ToastShowSHORT(this, "两次输入的新密码不同");
			else
			{
				new Thread()
				{
					@Override
					public void run()
					{
						HttpUpdatePassword httpUpdatePassword =new HttpUpdatePassword();
						httpUpdatePassword.setHttpCallback(new SimpleHttpCallback<LoginBean>(){
							 public void onSuccess(LoginBean status){
							        super.onSuccess(status);
							        onLoginComplete(status);
							    }

							    @Override
							    public void onFailure(Status status){
							        super.onFailure(status);
							        // Failure passes null so both outcomes share one handler, and
							        // HttpHelper.isSuccess decides which branch runs.
							        onLoginComplete(null);
							    }
						});
						
						// passwords are salted and MD5-hashed before sending
						oldpassword = StringUtil.enciphermentWithMD5("PASSWORD_SALT_PLACEHOLDER"+et_oldpassword.getText().toString());
						// Both values get the same prefix before hashing, so the typed text itself
						// is never sent: a new password "abc" goes out as the MD5 of the prefix
						// followed by "abc".
						newpassword = StringUtil.enciphermentWithMD5("PASSWORD_SALT_PLACEHOLDER"+et_newpassword.getText().toString());
						httpUpdatePassword.setParams(user_id+"",oldpassword,newpassword);
						httpUpdatePassword.request();
					}
				}.start();
			}
				
			break;
		}
	}

	private void onLoginComplete(LoginBean status) {
		loadingView.dismiss();
		Log.i("CCXX", status+"");
		if (!HttpHelper.isSuccess(status)) {
			HttpHelper.toast(status);
		} else {
			
			// The session is cleared before LoginActivity starts, and finish removes this screen
			// from the back stack, so the user must sign in again with the new password.
			UserDao.setUserLogout();
			
			intent = new Intent(
					MineUpdatePasswordActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			
		}
	}
}
