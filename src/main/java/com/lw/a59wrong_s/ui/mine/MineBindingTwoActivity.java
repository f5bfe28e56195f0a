/*
 * Shows the identity-check layout with a bind button and a back arrow; both only finish the
 * activity, and no network request or data passing happens here.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;

public class MineBindingTwoActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView title_ll;
    private ImageView title_back;
    private Button find_my_banding_check_bt_banding;
    private Intent intent;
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
        setContentView(R.layout.my_binding_check);
        initView();
    }

    /**
     * Sets the title and wires the back arrow and the bind button to onClick.
     */
    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("核对身份信息");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        find_my_banding_check_bt_banding = (Button) findViewById(R.id.find_my_banding_check_bt_banding);
        find_my_banding_check_bt_banding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.find_my_banding_check_bt_banding:
                // The bind button closes the screen just as the back arrow does, returning to
                // whatever lies below MineBindingActivity, which finished itself on the way here.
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
