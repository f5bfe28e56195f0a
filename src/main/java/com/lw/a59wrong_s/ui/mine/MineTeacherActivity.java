/*
 * Shows a "my teachers" screen with a back arrow and a ListView bound through MineTeacherAda to a
 * list of two teacher labels added in onCreate.
 */
package com.lw.a59wrong_s.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的老师
 */

public class MineTeacherActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView title_ll;
    private ImageView title_back;
    private List<String> mList = new ArrayList<>();
    private ListView mListView;
    public MineTeacherAda mineTeacherAda;
    public ToastCommon toastCommon;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher);
        // initView must come before setAdapter because it is where mListView is looked up.
        initView();
        mList.add("老师一");
        mList.add("老师二");
        // The adapter receives this activity and the mList instance after its two entries have
        // been added.
        mineTeacherAda = new MineTeacherAda(this, mList);
        mListView.setAdapter(mineTeacherAda);
    }

    private void initView(){
        title_ll = (TextView)findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("我的老师");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        mListView = (ListView)findViewById(R.id.find_my_teacher_lv);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view routed here, and clicking it finishes the activity.
        switch (v.getId()){
            case R.id.title_left_img_back:
                finish();
                break;
        }
    }
}
