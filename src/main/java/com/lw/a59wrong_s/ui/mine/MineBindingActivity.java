/*
 * Collects input for binding a sample account and, on the button press, opens
 * MineBindingTwoActivity and closes itself. The text typed into the two fields is not read or
 * passed to the next screen; the back arrow only finishes the activity.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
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
import com.lw.a59wrong_s.widget.ToastCommon;

public class MineBindingActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView title_ll;
    private ImageView title_back;
    private Button button;
    private Intent intent;
    public ToastCommon toastCommon;
    private EditText find_my_banding_et;
    private EditText find_my_banding_et_name;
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
        setContentView(R.layout.my_binding);
        initView();
    }

    /**
     * Sets the title text, shows the back arrow, and wires it and the query button to this
     * activity's onClick.
     */
    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("绑定示例账号");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        find_my_banding_et = (EditText) findViewById(R.id.find_my_banding_et);
        find_my_banding_et_name = (EditText) findViewById(R.id.find_my_banding_et_name);
        button = (Button) findViewById(R.id.find_my_banding_bt);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.find_my_banding_bt://查询，绑定
                intent = new Intent(MineBindingActivity.this, MineBindingTwoActivity.class);
                startActivity(intent);
                // finish() after startActivity removes this form from the back stack, so leaving
                // the check screen does not return here.
                finish();
                break;
            case R.id.title_left_img_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
