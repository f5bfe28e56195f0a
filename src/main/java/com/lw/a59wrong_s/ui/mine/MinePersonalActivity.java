/*
 * Shows and edits the current user's profile. setdata first fills the fields from the locally
 * stored user, then getUserInfo asks the server and overwrites them with its answer. Name and sex
 * edits happen in MineUpdateUserInfoActivity; its result comes back through onActivityResult,
 * which sets the views and saves both values locally. For a new avatar, the shared PicImgHelper
 * picks and crops one image, getFile compresses it on an AsyncTask, and updatePic uploads it. When
 * the upload succeeds, onLoginComplete2 posts a StudentInfoChangedEvent and shows the cropped
 * image.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.customHttp.HttpGetUserInfo;
import com.lw.a59wrong_s.customHttp.HttpUserTouxiang;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.UserInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.eventbus.events.StudentInfoChangedEvent;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.BitmapUtils;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MinePersonalActivity extends BaseActivity implements View.OnClickListener {
	private ImageView title_back, iv_code, iv_user;
	private LinearLayout ll_name, ll_sex, ll_updatepasswore,
			ll_updateusertouxiang;
	private Button bt_logionout;
	private TextView title_ll;
	private TextView tv_name, tv_sex, tv_user, tv_phone, tv_studentid;
	private Student student;
	private Intent intent;
	private ImageLoader imageLoader;
	/**
	 * name and sex hold the values last saved by setNewUserInfo, with sex as its code; the
	 * compression callback in Bitmap assigns imgpath.
	 */
	private String sex, name, imgpath;// 更新名字,性别数据源
	/**
	 * Read once in onCreate and sent as a decimal string to both the user-info and avatar
	 * requests.
	 */
	private int user_id;
	private PicImgHelper picImgHelper;
	/**
	 * Picker and crop are both limited to one image, which matches updatePic uploading only the
	 * first file.
	 */
	private int maxPicCountOnceTime = 1;
	private int maxCropImgCount = 1;
	/**
	 * Local path of the cropped avatar, set in onCropPics and shown in iv_user only after the
	 * upload succeeds.
	 */
	private String user_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personal);
		// 用户id
		user_id = UserDao.getCurrentUser().getUser_id();
		// Created before initView, which uses it at once to show the stored avatar.
		imageLoader = new ImageLoader();
		initView();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		title_ll = (TextView) findViewById(R.id.title_center_text);
		title_ll.setVisibility(View.VISIBLE);
		title_ll.setText("个人设置");
		
		title_back = (ImageView) findViewById(R.id.title_left_img_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);
		
		iv_user = (ImageView) findViewById(R.id.my_personal_iv_user);
		iv_user.setOnClickListener(this);

		iv_code = (ImageView) findViewById(R.id.find_personal_iv_code);
		iv_code.setOnClickListener(this);

		tv_name = (TextView) findViewById(R.id.find_personal_tv_name);
		tv_name.setOnClickListener(this);

		tv_sex = (TextView) findViewById(R.id.find_personal_tv_sex);
		tv_sex.setOnClickListener(this);

		tv_user = (TextView) findViewById(R.id.find_personal_tv_user);
		tv_user.setOnClickListener(this);

		tv_studentid = (TextView) findViewById(R.id.find_personal_tv_studentid);
		tv_studentid.setOnClickListener(this);

		tv_phone = (TextView) findViewById(R.id.find_personal_tv_phone);
		tv_phone.setOnClickListener(this);

		ll_updateusertouxiang = (LinearLayout) findViewById(R.id.find_personal_ll_portrait);
		ll_updateusertouxiang.setOnClickListener(this);

		ll_updatepasswore = (LinearLayout) findViewById(R.id.find_personal_ll_updatepassword);
		ll_updatepasswore.setOnClickListener(this);

		ll_name = (LinearLayout) findViewById(R.id.find_personal_ll_name);
		ll_name.setOnClickListener(this);

		ll_sex = (LinearLayout) findViewById(R.id.find_personal_ll_sex);
		ll_sex.setOnClickListener(this);

		// Shows the locally stored small avatar until a new one is uploaded.
		imageLoader.displayPhotoImage(iv_user, UserDao.getCurrentUser()
				.getSmallpic_path());

		// Local values go on screen at once, and the server values replace them when getUserInfo's
		// callback runs.
		setdata();
		getUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 界面显示数据
	 */
	private void setDate() {
		tv_name.setText(UserDao.getCurrentUser().getReal_name());
		tv_user.setText(UserDao.getCurrentUser().getAccess());
		tv_studentid.setText(UserDao.getCurrentUser().getUser_id());
		tv_phone.setText(UserDao.getCurrentUser().getMobile_status());

	}

	@Override
	public void onClick(View v) {

		// The name row and the sex row open the same editor with both current labels, using
		// request code 0.
		switch (v.getId()) {
		// 头像
		case R.id.find_personal_ll_portrait:
			// The portrait row and the avatar image both start the same pick, crop and upload
			// flow.
			picErrorPhoto();
			break;
		case R.id.my_personal_iv_user:
			picErrorPhoto();
			break;
		// 更新姓名
		case R.id.find_personal_ll_name:
			intent = new Intent(this, MineUpdateUserInfoActivity.class);
			intent.putExtra("name", tv_name.getText());
			intent.putExtra("sex", tv_sex.getText());
			startActivityForResult(intent, 0);
			break;
		// 更新姓别
		case R.id.find_personal_ll_sex:
			intent = new Intent(this, MineUpdateUserInfoActivity.class);
			intent.putExtra("name", tv_name.getText());
			intent.putExtra("sex", tv_sex.getText());
			startActivityForResult(intent, 0);
			break;
		// 更新密码
		case R.id.find_personal_ll_updatepassword:
			intent = new Intent(this, MineUpdatePasswordActivity.class);
			startActivity(intent);
			break;
		// 生成二维码
		case R.id.find_personal_iv_code:
			// The QR code screen gets the name, the student-id text and the account text as they
			// are currently shown.
			intent = new Intent(this, MineCoreActivity.class);
			intent.putExtra("username", tv_name.getText());
			intent.putExtra("id", tv_studentid.getText());
			intent.putExtra("account", tv_user.getText());
			startActivity(intent);
			break;
		case R.id.title_left_img_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void picErrorPhoto() {
		// The helper and its callback are built once and then reused on every later click.
		if (picImgHelper == null) {
			picImgHelper = new PicImgHelper(this);
			picImgHelper.setMaxPicCount(maxPicCountOnceTime);// 单次选取图片数量
			picImgHelper.setOnGetPics(new PicImgHelper.OnGetPics() {
				@Override
				public void onGetPics(ArrayList<String> pics, int type) {
					// An empty or cancelled pick stops here, before cropping.
					if (pics == null || pics.isEmpty()) {
						return;
					}
					// 进入裁切
					picImgHelper.cropImg(pics, maxCropImgCount);

				}

				@Override
				public void onCropPics(ArrayList<String> pics,
						ArrayList<EditImgInfo> editImgInfos,
						ArrayList<Boolean> results, boolean allSuccess) {
					// If cropping yields nothing, nothing is uploaded; only the first cropped path
					// is kept for display.
					if (editImgInfos == null || editImgInfos.isEmpty()) {
						return;
					}
					// 拿到新图片地址
					user_pic = editImgInfos.get(0).getNewPath();
					Log.i("cccxxx",user_pic);
					// 正式进行压缩并且显示刷新
					getFile(editImgInfos);

				}
			});
		}
		picImgHelper.getPicFromTakeAndPhoto();
	}

	// 数据回调
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the picker first, so its pick and crop results reach it. The switch
		// below then checks only resultCode, not requestCode.
		if (picImgHelper != null) {
			picImgHelper.onActivityResult(requestCode, resultCode, data);
		}
		switch (resultCode) {
		// 更新界面
		case RESULT_OK:
			if (data.getExtras().getString("name") != null) {
				tv_name.setText(data.getExtras().getString("name"));
				setNewUserInfo();
			}
			if (data.getExtras().getString("sex") != null) {
				// The editor returns sex as a code: "1" shows 男 and "2" shows 女. Any other code
				// leaves tv_sex as it was, and setNewUserInfo still saves that older label's code.
				if (data.getExtras().getString("sex").equals("1")) {
					tv_sex.setText("男");
				} else if (data.getExtras().getString("sex").equals("2")) {
					tv_sex.setText("女");
				}
				setNewUserInfo();
			}
			break;

		default:
			break;
		}

	}

	// 更新个人信息
	private void getUserInfo() {
		// Both success and failure lead to onLoginComplete, which dismisses this loading view.
		loadingView.show("正在更新用户信息.......");
		HttpGetUserInfo httpGetUserInfo = new HttpGetUserInfo();
		httpGetUserInfo.setHttpCallback(new SimpleHttpCallback<LoginBean>() {
			@Override
			public void onSuccess(LoginBean status) {
				super.onSuccess(status);
				onLoginComplete(status);
			}

			@Override
			public void onFailure(com.lw.a59wrong_s.customHttp.base.Status status) {
				super.onFailure(status);
				// A null status makes onLoginComplete take its failure branch.
				onLoginComplete(null);
			}
		});
		httpGetUserInfo.setParams(user_id + "");
		httpGetUserInfo.request();

	}

	/**
	 * Runs after the avatar upload. On success it notifies any EventBus subscriber with an
	 * EVENT_TYPE_CREATE event and shows the local cropped file; on failure or null it does
	 * nothing.
	 */
	private void onLoginComplete2(UserInfo status) {
		if (HttpHelper.isSuccess(status)) {
			EventBus.getDefault().post(
					new StudentInfoChangedEvent(
							StudentInfoChangedEvent.EVENT_TYPE_CREATE));
			imageLoader.displayPhotoImage(iv_user, user_pic);
		}
	}

	private void onLoginComplete(LoginBean status) {
		loadingView.dismiss();
		Log.i("CCXX", status + "");
		// On failure only a toast is shown, and the fields keep the local values that setdata put
		// there.
		if (!HttpHelper.isSuccess(status)) {
			HttpHelper.toast(status);
		} else {
			tv_name.setText(status.getData().getReal_name());
			tv_phone.setText(status.getData().getMobile());
			// Same code-to-label mapping as setdata; an unknown code keeps whatever label was
			// already shown.
			if (status.getData().getSex().equals("1")) {
				tv_sex.setText("男");
			} else if (status.getData().getSex().equals("2")) {
				tv_sex.setText("女");
			}
			tv_studentid.setText(status.getData().getUser_code());
			// The account always comes from the local user, not from the server response.
			tv_user.setText(UserDao.getCurrentUser().getAccess());
		}
	}

	// 修改姓名,性别更新数据
	private void setNewUserInfo() {
		// 取出姓名,性别赋值
		name = tv_name.getText().toString();
		sex = tv_sex.getText().toString();
		// Example: the label 女 is saved as "2", and any other text is saved unchanged.
		sex = "男".equals(sex) ? "1" : "女".equals(sex) ? "2" : sex; // stored as the code, as login stores it
		student = UserDao.getCurrentUser();
		UserDao.updateUserInfo(student, name, sex);
	}

	/**
	 * Local values only. Sex is stored as its code ("1"/"2") and shown as its label.
	 */
	private void setdata() {
		tv_name.setText(UserDao.getCurrentUser().getReal_name());
		tv_phone.setText(UserDao.getCurrentUser().getMobile());
		String sexCode = UserDao.getCurrentUser().getSex();
		// Example: "1" shows 男, "2" shows 女, and any other value such as "0" is shown as it is.
		tv_sex.setText("1".equals(sexCode) ? "男" : "2".equals(sexCode) ? "女" : sexCode); // the stored code as its label
		tv_studentid.setText(UserDao.getCurrentUser().getUser_code());
		tv_user.setText(UserDao.getCurrentUser().getAccess());
	}

	/**
	 * Compresses the file asynchronously into a random temp jpg. On failure it deletes the source,
	 * hides the loading view and shows a toast; on success it deletes the source and records the
	 * new path in imgpath. It returns imgpath as it stands at the moment of the call.
	 */
	private String Bitmap(final String newImgPath) {
		// 压缩图片
		BitmapUtils.compressAsync(new File(newImgPath),
				FileUtils.getTempRandomFile("jpg"),
				new BitmapUtils.OnCompressOver() {
					@Override
					public void onCompressOver(File fromFile, File toFile,
							boolean success) {
						if (!success) {
							FileUtils.deleteFile(newImgPath);
							loadingView.dismiss();
							com.lw.a59wrong_s.utils.common.T.t("图片压缩失败~");
						} else {
							FileUtils.deleteFile(fromFile);
							imgpath = toFile.getAbsolutePath();

						}
					}
				});
		return imgpath;
	}

	// 创建一个线程异步处理 大量图片压缩
	public void getFile(final ArrayList<EditImgInfo> finalEditImgInfos) {
		// Compresses off the main thread; onPostExecute then runs on the main thread, where it
		// checks the results and starts the upload.
		AsyncTask<ArrayList<EditImgInfo>, Void, ArrayList<File>> task = new AsyncTask<ArrayList<EditImgInfo>, Void, ArrayList<File>>() {

			@Override
			protected ArrayList<File> doInBackground(
					ArrayList<EditImgInfo>... params) {
				ArrayList<EditImgInfo> editImgInfoArrayList = params[0];

				ArrayList<File> files = new ArrayList<>();

				for (EditImgInfo editImgInfo : editImgInfoArrayList) {
					File tempFile = FileUtils.getTempRandomFile("jpg");
					Log.i("cccxxx","1");
					// The output is bounded by PicImgHelper.maxSavePicSize in both dimensions, and
					// the limit 150 * 1000 is passed as the last argument.
					BitmapUtils.compress(new File(editImgInfo.getNewPath()),
							tempFile, PicImgHelper.maxSavePicSize,
							PicImgHelper.maxSavePicSize, 150 * 1000);
					// Success is judged only by whether the temp file exists, and failed images
					// are skipped, so the list can be shorter than the input.
					if (tempFile.exists()) {
						files.add(tempFile);
					}
				}

				return files;
			}

			@Override
			protected void onPostExecute(ArrayList<File> files) {
				super.onPostExecute(files);
				// Example: with one cropped image and no output file, the sizes are 0 and 1, so a
				// toast is shown and nothing is uploaded.
				if (files.size() != finalEditImgInfos.size()) {
					com.lw.a59wrong_s.utils.common.T.t("压缩失败~请检查权限和SD存储卡后重试");
					return;
				}
				Log.i("cccxxx","2");
				updatePic(files);


			}
		};
		task.execute(finalEditImgInfos);
	}
	// 更新头像
	private void updatePic(ArrayList<File> files) {
		HttpUserTouxiang httpUserTouxiang = new HttpUserTouxiang();
		httpUserTouxiang.setHttpCallback(new SimpleHttpCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo status) {
				super.onSuccess(status);
				Log.i("cccxxx","3");
				Log.i("cccxxx",status + "");
				onLoginComplete2(status);
			}

			@Override
			public void onFailure(com.lw.a59wrong_s.customHttp.base.Status status) {
				super.onFailure(status);
				Log.i("cccxxx","4");
				Log.i("cccxxx",status + "");
				// A null status makes onLoginComplete2 do nothing, so the old avatar stays on
				// screen.
				onLoginComplete2(null);
			}
		});
		// Only the first compressed file is sent, together with the user id as a string.
		httpUserTouxiang.setParams(user_id + "", files.get(0));
		httpUserTouxiang.request();

	}

}
