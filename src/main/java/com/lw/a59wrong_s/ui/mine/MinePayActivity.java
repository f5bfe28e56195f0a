/*
 * Shows a screen titled 学习指导 from the my_pay layout. It sets only the title bar text and a back
 * image that closes the activity.
 */
package com.lw.a59wrong_s.ui.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.ToastCommon;

public class MinePayActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView title_back;
    private TextView title_ll;
    public ToastCommon toastCommon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pay);
        // setData runs before initView, so anything it sets up exists before the title bar is
        // wired.
        setData();
        initView();
    }
    private void initView(){
        title_ll = (TextView)findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("学习指导");
        title_back = (ImageView)findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
    }

    private void setData(){

    }
    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so the default branch does
        // nothing.
        switch (v.getId()){

            case R.id.title_left_img_back:
                finish();
                break;

            default:break;
        }
    }
}
