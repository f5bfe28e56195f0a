/*
 * Shows the "my school" screen: a title, a back button and a list. The list is filled through
 * MineSubjectAda with two fixed entries.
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

public class MineSchoolActivity extends AppCompatActivity implements
		View.OnClickListener {
	private ImageView title_back;
	private TextView title_ll;

	private ListView mListView;

	public MineSubjectAda mineSubjectAda;
	
	private List<String> mList = new ArrayList<String>();

	public ToastCommon toastCommon;
	
	/**
	 * This handler defines no message cases, so any message sent to it is ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_school);
		// initView must come first, because it finds mListView before the adapter is set on it.
		initView();
		
		// The list entries are fixed strings and are not loaded from anywhere.
		mList.add("测试教学点一");
		mList.add("测试教学点二");
		mineSubjectAda = new MineSubjectAda(this, mList);
		mListView.setAdapter(mineSubjectAda);

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title_ll = (TextView) findViewById(R.id.title_center_text);
		title_ll.setVisibility(View.VISIBLE);
		title_ll.setText("我的学校");

		title_back = (ImageView) findViewById(R.id.title_left_img_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.find_my_school_lv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img_back:
			finish();
			break;

		default:
			break;
		}
	}
}
