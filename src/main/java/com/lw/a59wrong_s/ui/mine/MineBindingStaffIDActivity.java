/*
 * Lets the signed-in student look up a staff ID, see the matched student card, and bind the
 * account to that ID or unbind it. On creation, the current user's id, user code and stored staff
 * ID are read from UserDao, and the isBinding extra chooses between bind mode and unbind mode. The
 * search icon sends HttpBindingInfo, and onGetInfo fills and shows the card. The confirm button
 * sends HttpBinding, and onHttpBinding writes the new staff ID locally, posts a
 * StudentInfoChangedEvent and closes the screen. The studentid field is shared: it starts as the
 * user code and is replaced by the student id from a successful search.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpBinding;
import com.lw.a59wrong_s.customHttp.HttpBindingInfo;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.BindingStudentInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.db.DbUtils;
import com.lw.a59wrong_s.utils.eventbus.events.StudentInfoChangedEvent;
import com.lw.a59wrong_s.utils.http.NetworkManager;
import com.lw.a59wrong_s.widget.ToastCommon;

import org.greenrobot.eventbus.EventBus;

public class MineBindingStaffIDActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_ll;
    private ImageView title_back;
    private CardView ll_my_binding_check;
    private Button find_my_binding_check_bt_cancel;
    private Button find_my_binding_check_bt_determine;
    private Intent intent;
    public ToastCommon toastCommon;
    private EditText my_bindingstaffid_et;
    private ImageView my_bindingstaffid_iv;//搜索
    private ImageView find_my_binding_check_useriv;//头像
    private TextView find_my_banding_tv_studentname;
    private TextView find_my_banding_tv_studentid;
    private TextView find_my_banding_tv_account;
    private TextView find_my_banding_tv_subject;
    private TextView find_my_banding_tv_jiaoxuedian;
    private LinearLayout ll_staffid;
    private TextView tv_staffid;
    private String studentid;
    private String identification_id;
    public NetworkManager networkManager;
    public Gson gson;
    private DbUtils dbUtils = new DbUtils();
    private int user_id;
    /**
     * Value of the isBinding extra; 0, the default when the extra is absent, means the account has
     * no binding yet.
     */
    private int isbinding = 0;//是否绑定用户
    /**
     * Flag sent with the bind request: 1 binds, 0 unbinds; it becomes 0 whenever isBinding is
     * nonzero.
     */
    private int binding = 1;//是否绑定用户
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAIL = 0;

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bindingstaffid);
        // studentid starts as the user's code, and identification_id holds the staff ID already
        // stored for the user; the latter only pre-fills the field in unbind mode.
        user_id = UserDao.getCurrentUser().getUser_id();
        studentid = UserDao.getCurrentUser().getUser_code();
        networkManager = NetworkManager.getInstance();
        identification_id = UserDao.getCurrentUser().getStaff_id();
        gson = new Gson();
        toastCommon = ToastCommon.createToastConfig();
        initView();
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("绑定示例账号");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        my_bindingstaffid_et = (EditText) findViewById(R.id.my_bindingstaffid_et);
        ll_my_binding_check = (CardView) findViewById(R.id.my_binding_check);
        ll_my_binding_check.setVisibility(View.GONE);
        find_my_binding_check_bt_cancel = (Button) findViewById(R.id.find_my_binding_check_bt_cancel);
        find_my_binding_check_bt_cancel.setOnClickListener(this);
        find_my_binding_check_bt_determine = (Button) findViewById(R.id.find_my_binding_check_bt_determine);
        find_my_binding_check_bt_determine.setOnClickListener(this);
        find_my_banding_tv_studentname = (TextView) findViewById(R.id.find_my_banding_tv_studentname);
        find_my_banding_tv_studentid = (TextView) findViewById(R.id.find_my_banding_tv_studentid);
        find_my_banding_tv_account = (TextView) findViewById(R.id.find_my_banding_tv_account);
        find_my_banding_tv_subject = (TextView) findViewById(R.id.find_my_banding_tv_subject);
        find_my_banding_tv_jiaoxuedian = (TextView) findViewById(R.id.find_my_banding_tv_jiaoxuedian);
        my_bindingstaffid_iv = (ImageView) findViewById(R.id.my_bindingstaffid_iv);
        my_bindingstaffid_iv.setOnClickListener(this);
        find_my_binding_check_useriv = (ImageView) findViewById(R.id.find_my_binding_check_useriv);
        ll_staffid = (LinearLayout) findViewById(R.id.my_binding_ll_staffid);
        tv_staffid = (TextView) findViewById(R.id.my_binding_tv_staffid);
        intent = getIntent();
        isbinding = intent.getIntExtra("isBinding", 0);
        // Any nonzero isBinding switches to unbind mode: the staff ID row is hidden, the button
        // reads 解绑, and the field is pre-filled with the stored staff ID so the unbind request
        // carries it.
        if (isbinding != 0) {
            binding = 0;
            ll_staffid.setVisibility(View.GONE);
            tv_staffid.setText("账号已绑定用户，若想更换账号，请先解除绑定");
            find_my_binding_check_bt_determine.setText("解绑");
            my_bindingstaffid_et.setText(identification_id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_bindingstaffid_iv://搜索
                // Only an empty field is rejected; any other text, spaces included, goes to the
                // search request.
                if (my_bindingstaffid_et.getText().length() == 0) {
                    toastCommon.ToastShowSHORT(MineBindingStaffIDActivity.this, "学生号不能为空");
                } else {
                    loadingView.show();
                    Binding();
                }
                break;
            case R.id.find_my_binding_check_bt_cancel://返回上一页
                finish();
                break;
            case R.id.find_my_binding_check_bt_determine://进行绑定操作
                // When isBinding is exactly 1, no search is required; any other value, including
                // other nonzero values, needs the result card to be visible, which only a
                // successful search in onGetInfo brings about.
                if (isbinding == 1) {
                    find_my_binding_check_bt_determine.setText("解绑");
                } else {
                    //未获取用户信息
                    if (ll_my_binding_check.getVisibility() == View.GONE) {
                        toastCommon.ToastShowSHORT(MineBindingStaffIDActivity.this, "请先搜索正确的用户信息");
                        return;
                    }
                }
                loadingView.show();
                HttpBinding httpBinding = new HttpBinding();
                httpBinding.setHttpCallback(new SimpleHttpCallback<BindingStudentInfo>() {
                    @Override
                    public void onSuccess(BindingStudentInfo status) {
                        super.onSuccess(status);
                        onHttpBinding(status);
                    }

                    @Override
                    public void onFailure(Status status) {
                        super.onFailure(status);
                        onHttpBinding(null);
                    }
                });
                // Parameters are the student id (the user code, or the id from the last successful
                // search), the user id as a string, the bind/unbind flag, and the staff ID as
                // typed at the moment of the tap.
                httpBinding.setParams(studentid, user_id + "", binding, my_bindingstaffid_et.getText() + "");
                httpBinding.request();

                break;
            case R.id.title_left_img_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles both outcomes of the bind request; a network failure is passed in as null.
     */
    private void onHttpBinding(BindingStudentInfo status) {
        loadingView.dismiss();
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            toastCommon.ToastShowSHORT(MineBindingStaffIDActivity.this, "成功");
            // Posted before the local update and finish(), telling other screens the student info
            // changed.
            EventBus.getDefault().post(new StudentInfoChangedEvent(StudentInfoChangedEvent.EVENT_TYPE_CREATE));
            // The local staff ID is cleared after an unbind and set to the typed text after a
            // bind, so it matches what was just sent.
            if (binding == 0) {
                UserDao.updateStaffId("");
            } else {
                UserDao.updateStaffId(my_bindingstaffid_et.getText() + "");
            }
            finish();

        }
    }

    private void onGetInfo(BindingStudentInfo status) {
        loadingView.dismiss();
        // The card is hidden first, so a failed or empty lookup never leaves the previous
        // student's details on screen.
        ll_my_binding_check.setVisibility(View.GONE);
        // A number the school's system does not know ends here: no student card is shown.
        if (status != null && status.getData() != null && "-1000".equals(status.getData().getErrorCode())) {
            toastCommon.ToastShowSHORT(MineBindingStaffIDActivity.this, "未检索到该用户信息");
            return;
        }
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {

            if (status.getData() != null) {
                find_my_banding_tv_studentname.setText(status.getData().getStudent_name());
                // The account shown comes from the signed-in user rather than from the reply, and
                // the subject row shows getNianji().
                find_my_banding_tv_account.setText(UserDao.getCurrentUser().getAccess());
                find_my_banding_tv_studentid.setText(status.getData().getStudent_id() + "");
                find_my_banding_tv_subject.setText(status.getData().getNianji() + "");
                ll_my_binding_check.setVisibility(View.VISIBLE);
                // Replacing studentid here makes the next bind request use the student found by
                // this search.
                studentid = status.getData().getStudent_id();
            } else {
                toastCommon.ToastShowLong(MineBindingStaffIDActivity.this, "未查询到信息");
                ll_my_binding_check.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Sends the typed staff ID to HttpBindingInfo; success and failure both end in onGetInfo,
     * failure with null.
     */
    private void Binding() {
        loadingView.show();
        HttpBindingInfo httpBindinginfo = new HttpBindingInfo();
        httpBindinginfo.setHttpCallback(new SimpleHttpCallback<BindingStudentInfo>() {
            @Override
            public void onSuccess(BindingStudentInfo status) {
                super.onSuccess(status);
                onGetInfo(status);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onGetInfo(null);
            }
        });
        httpBindinginfo.setParams(my_bindingstaffid_et.getText() + "");
        httpBindinginfo.request();
    }
}
