/*
 * Shows the error-book subjects in a grid and opens the error list of whichever subject is tapped.
 * onCreate shows the loading view, builds the views and requests the subject list over HTTP. A
 * successful, non-empty result fills the adapter. Empty data, a server-side failure or a network
 * failure instead shows an error view whose click shows loading again and repeats loadData.
 * allSubjects is shared by the HTTP callback and the item-click handler, and each successful load
 * replaces it.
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
import com.lw.a59wrong_s.adapter.ErrorBookAdapter;
import com.lw.a59wrong_s.customHttp.HttpQuerySubject;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.model.Subject;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.SubjectHttpModel;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;

/**
 * 错题本
 */
public class ErrorsBookActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	// 左上角的返回按钮
	private ImageView title_left_iv;
	// 标题
	private TextView title_center_tv;
	// 错题本
	private GridView gv;
	// 错题本适配器
	private ErrorBookAdapter errorBookAdapter;
	// 所有科目
	private ArrayList<Subject> allSubjects;
	// 上一个被点击的科目索引
	private int prePosition = -1;
	// 错误提示视图
	private ErrorInfoView errorInfoView;
	// 错误提示父视图
	private FrameLayout errorFl;
	// 获取科目请求接口
	private HttpQuerySubject httpQuerySubject;
	// 跳转
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_errors_book);
		// Loading is shown before the request starts, so the user sees it until a callback
		// dismisses it.
		loadingView.show();
		// initView must run before loadData, because loadData uses errorInfoView and
		// errorBookAdapter, which are only created there.
		initView();
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Hides any error view left from an earlier attempt before retrying.
		errorInfoView.dismiss();
		// The request object is created once and reused on each retry, with a new callback set
		// every time.
		if (httpQuerySubject == null)
			httpQuerySubject = new HttpQuerySubject();
		autoCancelHttp(httpQuerySubject);
		httpQuerySubject
				.setHttpCallback((new SimpleHttpCallback<HttpWithArrayResult<SubjectHttpModel>>() {

					@Override
					public void onSuccess(
							HttpWithArrayResult<SubjectHttpModel> querySubjectResult) {
						super.onSuccess(querySubjectResult);
						if (HttpHelper.isSuccess(querySubjectResult)) {
							allSubjects = Subject
									.fromSubjectHttpModel(querySubjectResult
											.getData());
							// Loading is dismissed before the emptiness check, so it ends in both
							// the empty and the filled branch.
							loadingView.dismiss(gv, 200);
							// 获取到了正确数据
							if (allSubjects == null
									|| allSubjects.size() == 0) {

								errorInfoView
										.show("温馨小提示", "暂无数据哦~",
												new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														loadingView.show();
														loadData();
													}
												});

							} else {
								// The adapter was built in initView while allSubjects was still
								// null, so the data only arrives here.
								errorBookAdapter.setDatas(allSubjects);
							}

						} else {
							loadingView.dismiss();
							HttpHelper.toast(querySubjectResult);
							errorInfoView.show(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									loadingView.show();
									loadData();
								}
							});
						}
					}

					@Override
					public void onFailure(Status status) {
						super.onFailure(status);
						loadingView.dismiss();
						errorInfoView.show(status, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								loadingView.show();
								loadData();
							}
						});
					}
				}));
		httpQuerySubject.request();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		title_center_tv = (TextView) findViewById(R.id.title_center_text);
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText(R.string.errors_book);
		title_left_iv = (ImageView) findViewById(R.id.title_left_img_back);
		title_left_iv.setVisibility(View.VISIBLE);
		title_left_iv.setOnClickListener(this);
		// 错题本
		gv = (GridView) findViewById(R.id.errors_book_gv);
		gv.setOnItemClickListener(this);
		errorBookAdapter = new ErrorBookAdapter(allSubjects, this);
		gv.setAdapter(errorBookAdapter);
		errorFl = (FrameLayout) findViewById(R.id.errorFl);
		errorInfoView = new ErrorInfoView(this, errorFl);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// prePosition of -1 means no subject has been tapped yet; otherwise the old subject's
		// selected flag is cleared first.
		if (prePosition != -1) {
			allSubjects.get(prePosition).setSelected(false);
		}
		// For example, tapping item 0 and then item 2 clears item 0, selects item 2 and leaves
		// prePosition at 2.
		allSubjects.get(position).setSelected(true);
		errorBookAdapter.setDatas(allSubjects);
		prePosition = position;
		intent = new Intent(this, ErrorsListActivity.class);
		// The subject id is a string parsed to int, so "12" is passed as 12; a non-numeric id
		// throws NumberFormatException.
		intent.putExtra("subject_id",
				Integer.parseInt(allSubjects.get(position).getId()));
		startActivity(intent);

	}

}
