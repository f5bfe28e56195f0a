/*
 * Settings screen with a push toggle, image-cache size and clearing, an about page and logout. The
 * cache size is computed on a background thread, stored in cacheSize and written to tv_cache
 * through mHandler on the main thread. Logout asks for confirmation and sends a server request,
 * then signs out locally and opens the login screen whether or not the request succeeded.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.jpushdemo.utils.JpushUtils;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpUserLogout;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.model.Info;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.ui.application.MyApplication;
import com.lw.a59wrong_s.utils.DataCleanManager;
import com.lw.a59wrong_s.utils.UISwitchButton;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.ToastCommon;

/**
 * 设置界面
 */
public class MineSetUpActivity extends BaseActivity implements View.OnClickListener {
	private ImageView title_back;

	private UISwitchButton switchButton;

	private LinearLayout ll_abount, ll_cache;

	private TextView tv_cache;

	private Button bt_retrun;

	private TextView title_ll;

	private Intent intent;

	/**
	 * Background threads write cacheSize, and mHandler reads it; the message itself carries no
	 * data.
	 */
	private String cacheSize;

	private final int MSG_SUCCESS = 1;

	private boolean isToast = false;

	private String user_id;

	private DataCleanManager dataCleanManager;

	public ToastCommon toastCommon;

	private Context context;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and can safely
	 * touch tv_cache.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tv_cache.setText(cacheSize);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setup);

		dataCleanManager = DataCleanManager.getInstance();
		// Kept as a string for the logout request parameters.
		user_id = UserDao.getCurrentUser().getUser_id() + "";
		toastCommon = ToastCommon.createToastConfig();
		// Set before initView, which passes context to the JPush calls.
		context = this;
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		title_ll = (TextView) findViewById(R.id.title_center_text);
		title_ll.setVisibility(View.VISIBLE);
		title_ll.setText("设置");
		
		title_back = (ImageView) findViewById(R.id.title_left_img_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		
		// 开关按钮
		switchButton = (UISwitchButton) findViewById(R.id.setting_switch);
		//判断消息推送是否开启
		if (JPushInterface.isPushStopped(context)) {
		  switchButton.setChecked(false);
		}
		// 开关状态
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					JpushUtils.resumePush(context);
				}else{
					JpushUtils.stopPush(context);
				}
				
			}
		});
		// 缓存显示
		tv_cache = (TextView) findViewById(R.id.setting_cache);
		// Called after tv_cache is found, because the handler writes into it.
		getpicsize();

		// 清理图片缓存
		ll_cache = (LinearLayout) findViewById(R.id.setting_cache_ll);
		ll_cache.setOnClickListener(this);

		// 关于
		ll_abount = (LinearLayout) findViewById(R.id.setting_abount);
		ll_abount.setOnClickListener(this);

		// 返回登陆
		bt_retrun = (Button) findViewById(R.id.setting_return);
		bt_retrun.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_cache_ll:
			// Clears the disk cache off the main thread, then shows "0KB" directly instead of
			// measuring again.
			new Thread() {
				public void run() {
					// 删除图片缓存
					ImageLoader.clearDiskCache();
					cacheSize = "0KB";
					Message msg = new Message();
					mHandler.sendMessage(msg);
				}
			}.start();
			break;
		// 关于
		case R.id.setting_abount:
			intent = new Intent(this, MineAbountActivity.class);
			startActivity(intent);
			break;
		// 退出登录
		case R.id.setting_return:
			// Logout starts only when the user confirms in the dialog.
			final ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setMsg("确定退出当前账号吗?");
			confirmDialog.setOnClickOk(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 注销
					userLogout();
				}
			});
			confirmDialog.show();
			break;
		case R.id.title_left_img_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void userLogout() {
		HttpUserLogout httpUserLogout = new HttpUserLogout();
		httpUserLogout.setHttpCallback(new SimpleHttpCallback<Info>() {
			@Override
			public void onSuccess(Info status) {
				super.onSuccess(status);
				onUserLogout(status);
			}

			@Override
			public void onFailure(Status status) {
				super.onFailure(status);
				// A null status still leads to a full local logout and then a toast.
				onUserLogout(null);
			}
		});
		httpUserLogout.setParams(user_id + "");
		httpUserLogout.request();

	}

	private void onUserLogout(Info status) {
		// Local logout always happens, whatever the server answer: the chat helper exits, UserDao
		// marks the user logged out, the app's exitApp runs and the login screen opens. A toast
		// appears only when the request did not succeed.
		HxHelper.exitApp();
		UserDao.setUserLogout();
		intent = new Intent(this, LoginActivity.class);
		MyApplication.getInstance().exitApp();
		startActivity(intent);

		if (!HttpHelper.isSuccess(status)) {
			HttpHelper.toast(status);
		}
	}

	// 得到图片缓存大小
	private void getpicsize() {
		// Measures the cache off the main thread and passes the result to the main thread through
		// mHandler.
		new Thread() {
			public void run() {
				cacheSize = ImageLoader.getCacheSize();
				Message msg = new Message();
				mHandler.sendMessage(msg);
			}
		}.start();
	}

}
