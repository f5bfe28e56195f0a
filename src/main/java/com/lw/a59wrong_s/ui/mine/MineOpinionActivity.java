/*
 * Lets the current user send a feedback text. The button sends the user id and the typed text to
 * the feedback endpoint; on success the field is cleared, a confirmation toast is shown on top and
 * the screen closes. On failure the screen stays open with a toast, so the same text can be sent
 * again. The back image only finishes the activity.
 */
package com.lw.a59wrong_s.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpSubmitFeedback;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.UserInfo;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.ToastCommon;

public class MineOpinionActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView title_back;
    private TextView title_ll;
    private Button find_my_opinion_bt;
    private EditText find_my_opinion_et;
    /**
     * Read once in onCreate and sent as a string with each submission.
     */
    private int user_id;
    public ToastCommon toastCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_opinion);
        user_id = UserDao.getCurrentUser().getUser_id();
        initView();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    private void initView(){
        title_ll = (TextView)findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("意见反馈");
        title_back = (ImageView)findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        find_my_opinion_et = (EditText) findViewById(R.id.find_my_opinion_et);
        find_my_opinion_bt = (Button)findViewById(R.id.find_my_opinion_bt);
        find_my_opinion_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button and the back image are both routed here. Any other view registered
        // later would fall into the default branch and do nothing.
        switch (v.getId()){
            case R.id.find_my_opinion_bt:
                submitFeedback();
                break;
            case R.id.title_left_img_back:
                finish();
                break;
            default:break;
        }
    }

    /**
     * The text is sent exactly as typed, including an empty string, because nothing checks it
     * before the request.
     */
    public void submitFeedback() {
        HttpSubmitFeedback httpSubmitFeedback = new HttpSubmitFeedback();
        httpSubmitFeedback.setHttpCallback(new SimpleHttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo status) {
                super.onSuccess(status);
                onLoginComplete(status);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                // Failure reuses the completion handler with null, so both outcomes are handled in
                // one place.
                onLoginComplete(null);
            }
        });
        httpSubmitFeedback.setParams(""+user_id, find_my_opinion_et.getText().toString());
        httpSubmitFeedback.request();
    }

    /**
     * Handles the feedback response. A result that does not pass HttpHelper.isSuccess gets a toast
     * and leaves the typed text in place. A passing result clears the field before finishing, so
     * nothing is left in it while the activity closes.
     */
    private void onLoginComplete(UserInfo status) {
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            find_my_opinion_et.setText("");
            T.tOnTop("信息提交成功");
            finish();
        }
    }
}
