/*
 * Picker screen whose mode comes from the "intentType" extra. Mode 1 offers a multi-select of four
 * fixed error-type labels, and any other value loads education phases from HttpQueryStudentInfo
 * for a single choice. In both modes the selection lives in numList as grid positions, which the
 * active adapter reads through setCurrentNumList to mark chosen cells. On confirm, getCheckedData
 * turns those positions into labels or StudentInfo items, and the result intent carries them
 * together with numList so the caller can reopen the picker with the same choice.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.ErrorTypeAdapter;
import com.lw.a59wrong_s.adapter.ErrorTypeGradeAdapter;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryStudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentList;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

public class ErrorTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView title_left_iv;
	private TextView title_center_tv;
	private TextView title_right_tv;
	private GridView type_gv;
	private GridView grade_gv;
	private List<String> errortypeList = new ArrayList<>();
	/**
	 * Selected grid positions: in tap order for error types, and at most one entry for phases.
	 * This is the list handed to the adapters and returned to the caller.
	 */
	private ArrayList<Integer> numList = new ArrayList<>();
	private ErrorTypeAdapter errortypeAdapter;
	private List<StudentInfo> gradeList = new ArrayList<>();
	private ErrorTypeGradeAdapter errorGradeAdpater;
	private TextView top_tv;
	private int intentType;
	private boolean isChecked;
	private int curPosition;
	private ErrorInfoView errorInfoView;
	private FrameLayout errorFl;
	private HttpQueryStudentInfo httpQueryStudentInfo;
	private ArrayList<StudentInfo> checkGradeList =new ArrayList<>();
	private Intent intent;
	private ArrayList<String> checkErrortypeList = new ArrayList<>();
	private int education_phase;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_type);
		getIntentData();
		initView();
		getDatas();
	}
	
	private void getIntentData()
	{
		intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		// Only the list matching the mode replaces the empty default, so a missing extra simply
		// starts with nothing selected.
		if(intentType==1&&(intent.getIntegerArrayListExtra("typeNumList")!=null))
		{
			numList = intent.getIntegerArrayListExtra("typeNumList");
		}else if(intentType==2&&(intent.getIntegerArrayListExtra("gradeNumList")!=null))
		{
			numList= intent.getIntegerArrayListExtra("gradeNumList");
		}
		education_phase = intent.getIntExtra("education_phase", education_phase);
		// These incoming lists also serve as the output lists; getCheckedData clears and refills
		// the one for the current mode, so the caller must supply it.
		checkGradeList = intent.getParcelableArrayListExtra("gradeList");
		checkErrortypeList = intent.getStringArrayListExtra("errortypeList");

	}
	private void initView() {
		title_center_tv = (TextView)findViewById(R.id.title_center_text);
		title_center_tv.setVisibility(View.VISIBLE);
		if(intentType==1)
		{
			title_center_tv.setText(R.string.selet_errors_type);
		}else
		{
			title_center_tv.setText(R.string.selet_education_phase);
		}
		title_left_iv = (ImageView)findViewById(R.id.title_left_img_back);
		title_left_iv.setVisibility(View.VISIBLE);
		title_left_iv.setOnClickListener(this);
		title_right_tv = (TextView)findViewById(R.id.title_right_text);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText(R.string.ok_text);
		title_right_tv.setOnClickListener(this);
		top_tv = (TextView)findViewById(R.id.error_title_tv);
		type_gv = (GridView)findViewById(R.id.error_type_gv_type);
		grade_gv = (GridView)findViewById(R.id.error_grade_gv_type);
		

		grade_gv.setOnItemClickListener(this);
		type_gv.setOnItemClickListener(this);
		
		errorFl = (FrameLayout)findViewById(R.id.errorFl);
		errorInfoView = new ErrorInfoView(this,errorFl);
	}
	
	private void getDatas() {
		if(intentType==1)
		{
			// Type mode loads nothing from the network, so the error view is hidden straight away.
			errorInfoView.dismiss();
			getTypeData();
		}else 
		{		
			getGradeData();
		}
		
	}
	
	private void getGradeData() {
		top_tv.setText(R.string.education_phase);
		type_gv.setVisibility(View.GONE);
		grade_gv.setVisibility(View.VISIBLE);
		
		loadGradeList();
	}
	
	private void loadGradeList() {
		loadingView.show();
		errorInfoView.dismiss();
		httpQueryStudentInfo = new HttpQueryStudentInfo(4);
		httpQueryStudentInfo.setHttpCallback(new SimpleHttpCallback<StudentList>(){
			@Override
			public void onSuccess(StudentList studentList) {
				super.onSuccess(studentList);
				loadingView.dismiss();
				// Null or empty data is treated like a failure: the retry view appears, and
				// retrying runs the whole load again.
				if(studentList==null||studentList.getData()==null||studentList.getData().size()==0)
				{
					errorInfoView.show(new View.OnClickListener() {
						public void onClick(View v) {
							loadingView.show();
							loadGradeList();
						}
					});
					return;
				}
				gradeList = studentList.getData();
				errorGradeAdpater = new ErrorTypeGradeAdapter(gradeList,ErrorTypeActivity.this);
				// The adapter is given numList so that a choice passed in through gradeNumList is
				// marked once the grid fills.
				errorGradeAdpater.setCurrentNumList(numList);
				errorGradeAdpater.setType(1);
				grade_gv.setAdapter(errorGradeAdpater);
			}
			@Override
			public void onFailure(Status status) {
				super.onFailure(status);
				loadingView.dismiss();
				errorInfoView.show(new View.OnClickListener() {
					public void onClick(View v) {
						loadingView.show();
						loadGradeList();
					}
				});
			}
			
		});
		httpQueryStudentInfo.request();
	}
	private void getTypeData() {
		top_tv.setText(R.string.errors_type);
		
		type_gv.setVisibility(View.VISIBLE);
		grade_gv.setVisibility(View.GONE);

		// Labels are appended, not replaced, so this must run only once per screen; their indexes
		// 0 to 3 are the values stored in numList.
		errortypeList.add("已攻克");
		errortypeList.add("未攻克");
		errortypeList.add("重点");
		errortypeList.add("非重点");
		errortypeAdapter = new ErrorTypeAdapter(errortypeList, this);
		errortypeAdapter.setCurrentNumList(numList);
		type_gv.setAdapter(errortypeAdapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.title_right_text:
			getCheckedData();
			intent = new Intent();
			
			switch (intentType) {
			case 1:
				intent.putStringArrayListExtra("dataList", checkErrortypeList);
				intent.putIntegerArrayListExtra("numList", numList);
				break;
			case 2:
				intent.putExtra("education_phase", education_phase);
				intent.putParcelableArrayListExtra("dataList", checkGradeList);
				intent.putIntegerArrayListExtra("numList", numList);
				break;

			default:
				break;
			}

			// -1 is the value of Activity.RESULT_OK. A mode other than 1 or 2 returns an intent
			// with no extras.
			setResult(-1,intent);

			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		default:
			break;
		}
		
	}

	
	private void getCheckedData() {
		switch (intentType) {
		case 1:

			checkErrortypeList.clear();
			// Output order follows tap order: numList [2, 0] yields the label at index 2 and then
			// the one at index 0.
			for(int i = 0;i<numList.size();i++)
			{
				checkErrortypeList.add(errortypeList.get(numList.get(i)));
			}
			break;
		case 2:
			// The grades never loaded: the selection that came in goes back unchanged.
			if(gradeList.isEmpty())
			{
				break;
			}
			checkGradeList.clear();
			for(int i = 0;i<numList.size();i++)
			{
				// Positions can come from the caller's gradeNumList, and the loaded list may be
				// shorter, so out-of-range positions are dropped instead of read.
				if(numList.get(i)<gradeList.size())
				{
					checkGradeList.add(gradeList.get(numList.get(i)));
				}
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.error_type_gv_type:
			if(errortypeAdapter!=null)
			{
				// Toggle: if the tapped position is already stored, its index is recorded and that
				// entry removed; otherwise the position is appended. With numList [1, 3], tapping
				// 3 finds it at index 1 and leaves [1]; tapping 0 instead gives [1, 3, 0].
				if(numList.size()!=0)
				{
					for(int i= 0 ,len = numList.size();i<len;i++)
					{
						if(position==numList.get(i))
						{
							isChecked = true;
							curPosition = i;
							break;
						}
					}
					
					if(isChecked)
					{
						// curPosition is an int, so ArrayList.remove(int) removes by index, not by
						// value. isChecked is a field, so it is reset here for the next tap.
						numList.remove(curPosition);
						isChecked = false;
					}else{
						numList.add(position);
					}
					
				}else{
					numList.add(position);
				}
				
				errortypeAdapter.setCurrentNumList(numList);
				
			}
			break;
		case R.id.error_grade_gv_type:
			
			if(errorGradeAdpater!=null)
			{
				// Single choice: the list is replaced with the tapped position, and
				// education_phase takes that item's education id for the result intent.
				numList.clear();
				numList.add(position);
				education_phase=gradeList.get(position).getEducation_id();
				errorGradeAdpater.setCurrentNumList(numList);
			}
			
			break;

		default:
			break;
		}
	}

}
