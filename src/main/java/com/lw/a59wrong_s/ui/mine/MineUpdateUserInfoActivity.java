/*
 * Edits the signed-in user's name and sex. The screen is prefilled from the caller's "name" and
 * "sex" extras, and the radio group keeps the numeric sex code current. The confirm button sends
 * the user id, name and code through HttpUpdateUserInfo. Success posts a StudentInfoChangedEvent
 * on the default EventBus and returns the new name and code to the caller as RESULT_OK extras;
 * failure shows HttpHelper's toast and stays on the screen.
 */
package com.lw.a59wrong_s.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.HttpUpdateUserInfo;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.eventbus.events.StudentInfoChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class MineUpdateUserInfoActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_name;
	private ImageView title_back;
	private TextView title_ll;
	private Button bt_confirm;
	private RadioGroup rg_sex;
	private RadioButton rb_female;
	private RadioButton rb_male;
	private String name;
	/**
	 * Numeric code sent to the server: 1 when male is checked, 2 when female is. It starts at 1,
	 * so if the incoming sex matches neither radio button and the user picks none, 1 is sent.
	 */
	private int sex = 1;
	private Intent intent;
	private int user_id;
	
    
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_updateuserinfo);
		user_id = UserDao.getCurrentUser().getUser_id();
		initView();
	}

	private void initView() {

		title_ll = (TextView) findViewById(R.id.title_center_text);
		title_ll.setVisibility(View.VISIBLE);
		title_ll.setText("修改个人信息");
		title_back = (ImageView) findViewById(R.id.title_left_img_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.update_et_name);
		et_name.setOnClickListener(this);
		bt_confirm = (Button) findViewById(R.id.update_bt_confirm);
		bt_confirm.setOnClickListener(this);
		rg_sex = (RadioGroup) findViewById(R.id.my_updateuserinfo_sex);
		rb_female = (RadioButton) findViewById(R.id.female);
		rb_male = (RadioButton) findViewById(R.id.male);
		// The listener is attached before the prefill below, so setChecked on the female button
		// already fires it and sets sex to 2 without any tap.
		rg_sex.setOnCheckedChangeListener(radiogpchange);
		
		
		intent = getIntent();
		et_name.setText(intent.getStringExtra("name"));
		Log.i("cccxx", intent.getStringExtra("sex"));
		// The caller must pass a "sex" extra; a value that matches neither character leaves both
		// buttons unchecked.
		if(intent.getStringExtra("sex").equals("男"))
			rb_male.setChecked(true);
		else if(intent.getStringExtra("sex").equals("女"))
		    rb_female.setChecked(true);
		
		
	}

	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == rb_male.getId()) {// 选择男性
				sex = 1;
			} else if (checkedId == rb_female.getId()) {
				sex = 2;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_bt_confirm:
			name = et_name.getText().toString();
			HttpUpdateUserInfo httpUpdateUserInfo = new HttpUpdateUserInfo();
			httpUpdateUserInfo.setHttpCallback(new SimpleHttpCallback<LoginBean>(){
				 public void onSuccess(LoginBean status){
				        super.onSuccess(status);
				        onUpdateUserInfo(status);
				    }

				    @Override
				    public void onFailure(Status status){
				        super.onFailure(status);
				        onUpdateUserInfo(null);
				    }
			});
			// The name goes as typed, with no empty check; the user id and sex code go as decimal
			// strings, for example "2" for female.
			httpUpdateUserInfo.setParams(user_id+"", name, sex+"", 0);
			httpUpdateUserInfo.request();
			break;
		
		case R.id.title_left_img_back:
			finish();
			break;
		}
	}
	
	private void onUpdateUserInfo(LoginBean status){
		loadingView.dismiss();

		Log.i("CCXX", status+"");
		if(!HttpHelper.isSuccess(status)){
			HttpHelper.toast(status);
		}else{
			EventBus.getDefault().post(new StudentInfoChangedEvent(StudentInfoChangedEvent.EVENT_TYPE_CREATE));			
			intent = new Intent();
			intent.putExtra("name", name);
			// The caller gets the numeric code back, such as "1", not the character it passed in
			// the "sex" extra.
			intent.putExtra("sex", sex+"");
			setResult(Activity.RESULT_OK, intent);		
			finish();
		}
	}
}
