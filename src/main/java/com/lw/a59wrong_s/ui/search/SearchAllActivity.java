/*
 * Filters a list of strings passed in as "strList" by substring while the user types, and returns
 * a chosen or typed term under "searchContent". Each text change shows the suggestion list and
 * refills the list that the adapter wraps. Tapping a suggestion, pressing the keyboard's search
 * action or tapping quit each finish with RESULT_OK. A "str_name" extra prefills the box, and
 * because the watcher is already registered, this runs the same filtering at once.
 */
package com.lw.a59wrong_s.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAllActivity extends BaseActivity implements View.OnClickListener , TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
	
	private TextView quit_tv ;
	private EditText etInput ;//搜索框
	private ListView lvTips ;//联想搜索框
	
	/**
	 * setData replaces this list with the extra, so it is null if "strList" was not passed and no
	 * suggestions appear.
	 */
	private List<String> listAll = new ArrayList<String>();			// 信息容器
	/**
	 * This is the adapter's backing list. It is cleared and refilled in place so that
	 * notifyDataSetChanged shows the new matches.
	 */
	private List<String> list = new ArrayList<String>();			// 信息容器
	
	private ArrayAdapter<String> mAutoCompleteAdapter; //搜索框adapter
	
	private String content ;
	private Intent intent ;
	private String str_name ;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_all);
		setData();
		initview();
	}
	
	private void setData(){
		intent = getIntent();
		listAll =  intent.getStringArrayListExtra("strList");
		str_name =  intent.getStringExtra("str_name");
	}
	
	/**
 	* 获取自动补全数据
 	*/
	public void getAutoCompleteData(String name) {
		// Matching is a case-sensitive substring test on the trimmed input. For example, " ab "
		// matches both "cab" and "abc".
		list.clear();
		if (listAll != null) {
			int k = 0;
			for (int i = 0; i < listAll.size(); i++) {
				if (listAll.get(i).contains(name.trim())) {
					list.add(listAll.get(i));
					k++;
				}
			}
			// initview creates the adapter before any typing, so in practice this takes the notify
			// branch.
			if (mAutoCompleteAdapter == null) {
				mAutoCompleteAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, list);
			}else{
				mAutoCompleteAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void initview(){
		quit_tv = (TextView) findViewById(R.id.search_all_quit);
		quit_tv.setOnClickListener(this);
		etInput = (EditText) findViewById(R.id.search_all_et_input);
		etInput.addTextChangedListener(this);
		etInput.setOnEditorActionListener(this);
		
		lvTips = (ListView) findViewById(R.id.search_all_lv);
		lvTips.setOnItemClickListener(this);
		
		//添加 adapter
		mAutoCompleteAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list);
		
		// The text is set after the watcher is added, so a prefilled name immediately filters and
		// shows the list.
		if(str_name != null && str_name.length() != 0){
			etInput.setText(str_name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Quit returns the last text typed, str_name, which may be empty or may not be one of the
		// suggestions.
		case R.id.search_all_quit: //后退
			intent = new Intent();
			intent.putExtra("searchContent", str_name);

			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text hides the list, but str_name is still updated, so quitting after clearing the
		// box returns "".
		if (!"".equals(String.valueOf(s))) {
			lvTips.setVisibility(View.VISIBLE);
			if(mAutoCompleteAdapter != null && lvTips.getAdapter() != mAutoCompleteAdapter ){
				lvTips.setAdapter(mAutoCompleteAdapter);
			}
			getAutoCompleteData(String.valueOf(s));
		}else{
			lvTips.setVisibility(View.GONE);
		}
		str_name = String.valueOf(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the filtered list, so the returned text is the visible suggestion.
		content = lvTips.getAdapter().getItem(position).toString();
		intent = new Intent();
		intent.putExtra("searchContent", content);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		content = String.valueOf(etInput.getText());
		// Empty input shows a toast. Non-empty input with an action other than search returns
		// false, which leaves the event to default handling.
		if(content != null && content.length() != 0 ){
			if(actionId ==  EditorInfo.IME_ACTION_SEARCH){
				InputMethodManager im = (InputMethodManager) etInput.getContext().getSystemService(  
		                Context.INPUT_METHOD_SERVICE);  
		        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),   
		                InputMethodManager.HIDE_NOT_ALWAYS);
		        
		        intent = new Intent();
				intent.putExtra("searchContent", content);
				setResult(RESULT_OK, intent);
				finish();
				return true;
			}
		}else{
			toastCommon.ToastShowSHORT(this, "请先输入搜索内容...");
		}
		
		return false;
	}
}
