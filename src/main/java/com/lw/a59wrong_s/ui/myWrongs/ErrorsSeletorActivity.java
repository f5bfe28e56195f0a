/*
 * Runs the filter screen for a wrong-question list, covering question type, grade, knowledge
 * points and date range. It reads the current filter from the launching intent, shows it, and
 * opens one sub-screen per criterion with startActivityForResult: 52 for type, 53 for grade, 51
 * for knowledge points and 55 for date. onActivityResult routes each answer by request code into
 * the fields and refreshes the matching row. The confirm button packs those fields back into the
 * same layout it read them from, a "bundle" extra plus top-level phase and date extras. The cancel
 * button returns that layout with every value cleared and phase 0.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.ErrorSeletKnowAdapter;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.Stringutils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are the only copy of the filter state. Each sub-screen result overwrites its part,
 * and the confirm button reads all of them at once.
 */
public class ErrorsSeletorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView title_center_tv, title_right_tv;
	private ImageView title_left_iv;

	private TextView sel_type_right, sel_type_cancle;
	private LinearLayout type_ll, grade_rl, date_ll;
	private RelativeLayout knows_rl;
	private TextView type_tv, grade_tv, date_tv;
	private ListView know_lv;// 显示已选知识点

	/**
	 * typeString and gradeString are display text. knowIntStr and graIntStr are joined from the
	 * selected lists and are only sent back on confirm. startDate, endDate and dateStr come
	 * unchanged from the date screen.
	 */
	private String typeString, gradeString, startDate, endDate, dateStr, knowIntStr, graIntStr;
	private Intent intent;
	private Bundle bundle;
	private Stringutils stringutils;

	/**
	 * education_phase is 0 when the caller did not pass one, and the grade result handler treats 0
	 * as "no phase chosen yet".
	 */
	private int education_phase, subject_id;

	/**
	 * This list is not read from the incoming intent, so the type screen receives it empty until a
	 * type result has come back once.
	 */
	private ArrayList<String> errortypeList = new ArrayList<String>();;// 错题类型
	private ArrayList<Integer> typeNumList = new ArrayList<Integer>();// 错题类型编号

	private ArrayList<Integer> gradeNumList = new ArrayList<Integer>();// 年级编号

	private ArrayList<String> knowNumList = new ArrayList<String>();// 知识点编号
	private ArrayList<String> knowNameList = new ArrayList<String>();// 知识点名称

	/**
	 * gradeList is also not restored from the incoming bundle; it stays empty until the grade
	 * screen has returned.
	 */
	private List<StudentInfo> gradeList = new ArrayList<StudentInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_errors_seletor);
		stringutils = new Stringutils();
		// getIntentData must run before initView, because initView fills the rows and builds the
		// adapter from the fields it sets.
		getIntentData();
		initView();
	}

	// 获取传过来的值
	private void getIntentData() {
		intent = getIntent();
		bundle = intent.getBundleExtra("bundle");
		// Without a bundle the list fields keep their empty defaults. With a bundle, any missing
		// key leaves that field null, so later code passes possibly null lists along.
		if (bundle != null) {
			typeString = bundle.getString("typeString");
			gradeString = bundle.getString("gradeString");
			typeNumList = bundle.getIntegerArrayList("typeNumList");

			gradeNumList = bundle.getIntegerArrayList("gradeNumList");

			knowNumList = bundle.getStringArrayList("knowNumList");
			knowNameList = bundle.getStringArrayList("knowNameList");
			subject_id = bundle.getInt("subject_id", 0);
		}
		// Phase and dates sit on the intent itself rather than in the bundle, matching what
		// onClick writes back.
		education_phase = intent.getIntExtra("education_phase", 0);
		startDate = intent.getStringExtra("startDate");
		endDate = intent.getStringExtra("endDate");
		dateStr = intent.getStringExtra("dateStr");

	}

	/**
	 * Kept as a field so the knowledge-point and grade results can swap the names it lists through
	 * setDatas.
	 */
	private ErrorSeletKnowAdapter errorSeletKnowAdapter;

	private void initView() {

		title_center_tv = (TextView) findViewById(R.id.title_center_text);
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText(R.string.selet_wrongs);

		title_left_iv = (ImageView) findViewById(R.id.title_left_img_back);
		title_left_iv.setVisibility(View.VISIBLE);
		title_left_iv.setOnClickListener(this);

		title_right_tv = (TextView) findViewById(R.id.title_right_text);
		// The title confirm text is hidden here; confirming happens through sel_type_right
		// instead.
		title_right_tv.setVisibility(View.GONE);
		title_right_tv.setText(R.string.ok_text);
		title_right_tv.setOnClickListener(this);

		sel_type_right = (TextView) findViewById(R.id.sel_type_right);
		sel_type_cancle = (TextView) findViewById(R.id.sel_type_cancle);
		sel_type_cancle.setOnClickListener(this);
		sel_type_right.setOnClickListener(this);
		// 筛选条件
		type_ll = (LinearLayout) findViewById(R.id.error_selete_type_ll);// 类型
		grade_rl = (LinearLayout) findViewById(R.id.error_selete_grade_rl);// 年级
		knows_rl = (RelativeLayout) findViewById(R.id.error_selete_knows_rl);// 知识点
		date_ll = (LinearLayout) findViewById(R.id.error_selete_date_ll);// 时间

		type_ll.setOnClickListener(this);
		grade_rl.setOnClickListener(this);
		knows_rl.setOnClickListener(this);
		date_ll.setOnClickListener(this);

		date_tv = (TextView) findViewById(R.id.error_selete_date_content_tv);
		type_tv = (TextView) findViewById(R.id.error_selete_type_content_tv);
		grade_tv = (TextView) findViewById(R.id.error_selete_grade_content_tv);
		know_lv = (ListView) findViewById(R.id.error_selete_knows_lv);
		know_lv.setOnItemClickListener(this);

		// A null or empty value leaves the layout's default row text in place.
		if (typeString != null && typeString.length() != 0) {
			type_tv.setText(typeString);
		}

		if (gradeString != null && gradeString.length() != 0) {
			grade_tv.setText(gradeString);
		}

		if (dateStr != null && dateStr.length() != 0) {
			date_tv.setText(dateStr);
		}

		errorSeletKnowAdapter = new ErrorSeletKnowAdapter(this, knowNameList);
		know_lv.setAdapter(errorSeletKnowAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.error_selete_type_ll:
			intent = new Intent(ErrorsSeletorActivity.this, ErrorTypeActivity.class);
			// The same ErrorTypeActivity serves both type selection (intentType 1) and grade
			// selection (intentType 2). Request codes 52 and 53 decide which handler reads its
			// answer.
			intent.putExtra("intentType", 1);
			intent.putStringArrayListExtra("errortypeList", errortypeList);
			intent.putIntegerArrayListExtra("typeNumList", typeNumList);
			startActivityForResult(intent, 52);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.error_selete_grade_rl:
			intent = new Intent(ErrorsSeletorActivity.this, ErrorTypeActivity.class);
			intent.putExtra("intentType", 2);
			intent.putIntegerArrayListExtra("gradeNumList", gradeNumList);
			intent.putExtra("education_phase", education_phase);
			// The cast holds because gradeList is either the initial ArrayList or the list
			// returned by getParcelableArrayListExtra.
			intent.putParcelableArrayListExtra("gradeList", (ArrayList<? extends Parcelable>) gradeList);
			startActivityForResult(intent, 53);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.error_selete_knows_rl:
			// Ids and names go out as two parallel lists, with phase and subject alongside them.
			intent = new Intent(ErrorsSeletorActivity.this, KnowledgeList2Activity.class);
			intent.putStringArrayListExtra("knowNumList", knowNumList);
			intent.putStringArrayListExtra("knowNameList", knowNameList);
			intent.putExtra("education_phase", education_phase);
			intent.putExtra("subject_id", subject_id);
			startActivityForResult(intent, 51);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.error_selete_date_ll:
			intent = new Intent(ErrorsSeletorActivity.this, SetDateActivity.class);
			intent.putExtra("startDate", startDate);
			intent.putExtra("endDate", endDate);
			startActivityForResult(intent, 55);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.sel_type_cancle:
			// Cancel still reports RESULT_OK, so the caller receives an empty filter rather than a
			// plain dismissal. It writes every key that confirm writes, with null values and phase
			// 0.
			intent = new Intent();
			startDate = null;
			endDate = null;
			dateStr = null;
			bundle = new Bundle();
			bundle.putString("typeString", null);
			bundle.putString("gradeString", null);
			bundle.putString("graIntStr", null);
			bundle.putIntegerArrayList("gradeNumList", null);
			bundle.putString("knowString", null);
			bundle.putStringArrayList("knowNumList", null);
			bundle.putStringArrayList("knowNameList", null);
			bundle.putIntegerArrayList("typeNumList", null);
			intent.putExtra("education_phase",0);
			intent.putExtra("bundle", bundle);
			intent.putExtra("startDate", startDate);
			intent.putExtra("endDate", endDate);
			intent.putExtra("dateStr", dateStr);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
			
		case R.id.sel_type_right:
			// A fresh bundle is built on every confirm from the current field values.
			intent = new Intent();
			bundle = new Bundle();
			bundle.putString("typeString", typeString);
			bundle.putString("gradeString", gradeString);
			bundle.putString("graIntStr", graIntStr);
			bundle.putIntegerArrayList("gradeNumList", gradeNumList);
			// The joined knowledge-point ids travel under the key "knowString".
			bundle.putString("knowString", knowIntStr);
			bundle.putStringArrayList("knowNumList", knowNumList);
			bundle.putStringArrayList("knowNameList", knowNameList);
			bundle.putIntegerArrayList("typeNumList", typeNumList);
			intent.putExtra("education_phase", education_phase);
			intent.putExtra("bundle", bundle);
			intent.putExtra("startDate", startDate);
			intent.putExtra("endDate", endDate);
			intent.putExtra("dateStr", dateStr);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}

	}

	// 点击进入知识点选择
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(ErrorsSeletorActivity.this, KnowledgeList2Activity.class);
		intent.putStringArrayListExtra("knowNumList", knowNumList);
		intent.putStringArrayListExtra("knowNameList", knowNameList);
		intent.putExtra("education_phase", education_phase);
		intent.putExtra("subject_id", subject_id);
		startActivityForResult(intent, 51);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A sub-screen closed without RESULT_OK, for example by back, leaves the filter unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (data == null) {
			return;
		}
		switch (requestCode) {

		// 设置类型
		case 52: {
			// The row is cleared first so that a null joined string leaves it blank instead of
			// showing the previous types.
			type_tv.setText("");
			// The type and grade screens both answer under "numList" and "dataList"; only the
			// request code tells them apart.
			typeNumList = data.getIntegerArrayListExtra("numList");
			errortypeList = data.getStringArrayListExtra("dataList");
			typeString = stringutils.appendStrByStrList(errortypeList);
			if (typeString != null) {
				type_tv.setText(typeString);
			}
		}
			break;
		// 设置年级
		case 53:
			// This test reads the grade state from before the new result is stored, so it has to
			// stay ahead of the assignments below. The chosen knowledge points are cleared in
			// three cases: no phase was set yet, the returned education phase differs from the
			// current one, or no grade had been chosen. gradeNumList tells that: a reopened screen
			// gets it from its caller, but not gradeList.
			if(education_phase==0||education_phase != data.getIntExtra("education_phase", 0) || gradeNumList == null || gradeNumList.isEmpty()) {
				knowNumList=new ArrayList<>();
				knowNameList=new ArrayList<>();
				knowIntStr=null;
				errorSeletKnowAdapter.setDatas(knowNameList);
			}
			// As with type, the row is blanked first so that a null gradeString does not leave
			// stale text.
			grade_tv.setText("");
			gradeNumList = data.getIntegerArrayListExtra("numList");
			gradeList = data.getParcelableArrayListExtra("dataList");
			education_phase = data.getIntExtra("education_phase", 0);
			// Display text and result string are both derived from the same returned gradeList.
			gradeString = stringutils.appendStrByList(gradeList);
			graIntStr = stringutils.appendStrByListInt(gradeList);
			if (gradeString != null) {
				grade_tv.setText(gradeString);
			}
			break;
		// 设置知识点
		case 51:
			// Whatever comes back replaces both lists outright, including null.
			knowNumList = data.getStringArrayListExtra("numList");
			knowNameList = data.getStringArrayListExtra("nameList");
			// The ids, not the names, are joined into knowIntStr for the result.
			knowIntStr = stringutils.appendStrByStrList(knowNumList);
			errorSeletKnowAdapter.setDatas(knowNameList);

			break;
		// 设置时间
		case 55:
			// All three date values are replaced even when null, but the row text only changes
			// when dateStr is non-null.
			startDate = data.getStringExtra("startDate");
			endDate = data.getStringExtra("endDate");
			dateStr = data.getStringExtra("dateStr");
			if (dateStr != null) {
				date_tv.setText(dateStr);
			}

			break;

		default:
			break;
		}
	}

}
