/*
 * Shows a tree of knowledge points fetched for one education phase and subject, lets the user
 * check and uncheck them, and returns the chosen ids and names. The selection lives in two
 * parallel lists, knowNumList holding ids as strings and knowNameList, which arrive from the
 * caller and go back as "numList" and "nameList" on confirm. Every chosen point also appears as a
 * removable label in a FlowLayout, tagged with its id. Checking a node adds a label; unchecking
 * it, or tapping a label, removes the label, clears the node and drops both list entries at the
 * same index. onCreate reads the intent, binds views, starts the load and then wires row taps to
 * expand or collapse.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.DetailTreeAdapter;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryKnowledges;
import com.lw.a59wrong_s.model.wrongBook.KnowLedgeInfo;
import com.lw.a59wrong_s.model.wrongBook.Knowledge;
import com.lw.a59wrong_s.model.wrongBook.TreeElement;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.widget.FlowLayout;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.util.ArrayList;

/**
 * Row check icons (know_list_item_check_iv) report their clicks to this listener, because the
 * adapter is given this activity and stores each row's TreeElement in the view tag.
 */
public class KnowledgeList2Activity extends BaseActivity implements View.OnClickListener{
	private ListView lv;
	/**
	 * treeElement holds the node clicked last; updateKnowledgeInfo reads it, so it must be set
	 * before that call.
	 */
	private TreeElement treeElement;
	private Knowledge knowledge = new Knowledge();
	/**
	 * dataList holds the top-level nodes, with children reached through getDataList. It is
	 * replaced on each successful load.
	 */
	private ArrayList<TreeElement> dataList = new ArrayList<>();
	private DetailTreeAdapter adapter;

	/**
	 * Either list may be null when the caller passed none; the code checks for null before it
	 * reads them.
	 */
	private ArrayList<String> knowNumList;
	private ArrayList<String> knowNameList;
	private int education_phase;
	private int subject_id;
	private Intent intent;

	private TextView title_center_tv, title_right_tv;
	private ImageView title_left_iv;

	private HttpQueryKnowledges httpQueryKnowledges;
	private FrameLayout errorFl;
	private ErrorInfoView errorInfoView;
	private LoadingView loadingView;


	private FlowLayout flowLayout;
	private LinearLayout layoutLabels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_list2);

		getIntentData();
		initView();
		loadData();
		initEvent();
	}

	private void getIntentData() {
		intent=getIntent();
		knowNumList = intent.getStringArrayListExtra("knowNumList");
		knowNameList = intent.getStringArrayListExtra("knowNameList");
		// The field's own value, 0, serves as the default for a missing extra.
		education_phase = intent.getIntExtra("education_phase",education_phase);
		subject_id = intent.getIntExtra("subject_id", subject_id);
	}

	private void initView() {
		title_center_tv = (TextView) findViewById(R.id.title_center_text);
		title_center_tv.setVisibility(View.VISIBLE);
		title_center_tv.setText(R.string.selet_knowledge);

		title_left_iv = (ImageView) findViewById(R.id.title_left_img_back);
		title_left_iv.setVisibility(View.VISIBLE);
		title_left_iv.setOnClickListener(this);

		title_right_tv = (TextView) findViewById(R.id.title_right_text);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText(R.string.ok_text);
		title_right_tv.setOnClickListener(this);

		errorFl = (FrameLayout) findViewById(R.id.errorFl);
		errorInfoView = new ErrorInfoView(KnowledgeList2Activity.this,errorFl); 

		lv = (ListView) findViewById(R.id.knowledge_lv);

		layoutLabels = (LinearLayout) findViewById(R.id.layoutLabels);
		flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
		// Label gaps are 10dp converted to pixels, used both horizontally and vertically.
		int space = SimpleTools.dip2px(10.0F);
		flowLayout.sethSpace(space);
		flowLayout.setvSpace(space);
	}


	private void setFlowView(){
		int totalCount = 0;
		// Labels are built in pairs up to the shorter list, so 3 ids and 2 names give 2 labels.
		// With no pairs the label bar is hidden.
		if(knowNumList != null && knowNameList != null){
			totalCount = Math.min(knowNumList.size(), knowNameList.size());
		}

		if(totalCount <= 0){
			layoutLabels.setVisibility(View.GONE);
		}else{
			layoutLabels.setVisibility(View.VISIBLE);
			for(int i = 0; i < totalCount; i++){
				final String num = knowNumList.get(i);
				String name = knowNameList.get(i);

				View labelView = getLabelView(name, num);

				flowLayout.addView(labelView);
			}
		}
	}

	// 树形控件的选择改变
	private void onElementCheckChanged(TreeElement treeElement , boolean isOldChecked, boolean isNowChecked ) {
		// Unchecking removes the first label whose tag equals the node id text, then hides the bar
		// if no label is left. Checking shows the bar and appends one label.
		if(isNowChecked == false) {
			for(int i = 0; i < flowLayout.getChildCount(); i++){
				View labelView = flowLayout.getChildAt(i);
				String num = String.valueOf(treeElement.getNoteId());
				if(num.equals(labelView.getTag())){
					flowLayout.removeView(labelView);
					break;
				}
			}

			if(flowLayout.getChildCount() <= 0){
				layoutLabels.setVisibility(View.GONE);
			}
		}else {
			if(layoutLabels.getVisibility() != View.VISIBLE){
				layoutLabels.setVisibility(View.VISIBLE);
			}
			View labelView = getLabelView(treeElement.getNoteName(), "" + treeElement.getNoteId());
			flowLayout.addView(labelView);
		}
	}

	// 获取控件label的view
	private View getLabelView(String content, final String num){
		// Inflating against flowLayout without attaching gives the label that parent's layout
		// params; the callers add it themselves.
		View labelView = getLayoutInflater().inflate(R.layout.layout_label_red_with_delete, flowLayout, false);

		TextView tvTextview = (TextView) labelView.findViewById(R.id.tvLabel);
		tvTextview.setText(content);

		// 设置值
		labelView.setTag(num);

		labelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A label tap removes the label first, then unchecks its node and drops its
				// entries. The list step is skipped when no tree or id list exists.
				if(v.getParent() != null){
					((ViewGroup)v.getParent()).removeView(v);
					if(flowLayout.getChildCount() <= 0){
						layoutLabels.setVisibility(View.GONE);
					}
				}
				if(dataList == null || knowNumList == null){
					return;
				}

				// 更新树
				TreeElement findTreeElement = findTreeElement(num, dataList );
				if(findTreeElement != null){
					findTreeElement.setChecked(false);
					adapter.notifyDataSetChanged();
				}


				// 更新内存中数据
				int pos = -1;
				// Removing by the same index from both lists keeps them paired. An id not found
				// leaves the lists unchanged.
				for(int i = 0; i < knowNumList.size(); i++){
					if(num.equals(knowNumList.get(i))){
						pos = i;
						break;
					}
				}

				if(pos > -1){
					knowNumList.remove(pos);
					knowNameList.remove(pos);
				}
			}
		});

		return labelView;
	}

	// 查找某个点
	private TreeElement findTreeElement(String num, ArrayList<TreeElement> dataList){
		TreeElement resultElement = null;
		if(dataList != null ){
			for(TreeElement element : dataList){
				if(num.equals("" + element.getNoteId())){
					resultElement = element;
					break;
				}

				TreeElement subElement = findTreeElement(num, element.getDataList());
				if(subElement != null){
					resultElement = subElement;
					break;
				}
			}
		}

		return resultElement;
	}

	private void loadData() {

		// The loading view is created once and reused on retries.
		if (loadingView == null) {
			loadingView = new LoadingView(KnowledgeList2Activity.this,null);
		}
		loadingView.show();
		errorInfoView.dismiss();

		// The request and its callback are built once, so the phase and subject are fixed by the
		// first call. Each retry calls request() again with them.
		if (httpQueryKnowledges == null) {
			httpQueryKnowledges = new HttpQueryKnowledges();
			httpQueryKnowledges.setParams(education_phase,subject_id);
			httpQueryKnowledges.setHttpCallback(new SimpleHttpCallback<KnowLedgeInfo>() {
				@Override
				public void onSuccess(KnowLedgeInfo obj) {
					super.onSuccess(obj);
					loadingView.dismiss();
					// Only code "+1000" counts as success. A null response or any other code shows
					// the generic error with a retry.
					if (obj!=null&&obj.getCode().equals("+1000")) {
						if (obj.getData()==null||obj.getData().isEmpty()) {
							errorInfoView.show("暂无符合该条件的数据...", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loadingView.show();
									loadData();
								}
							});
							return;
						}
						// The tree is built from the response together with the current ids, then
						// the labels are added.
						dataList = knowledge.uploadKnowledgeToShow2(obj,knowNumList);
						adapter = new DetailTreeAdapter(dataList, KnowledgeList2Activity.this, KnowledgeList2Activity.this);
						lv.setAdapter(adapter);
						setFlowView();
					}else{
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
			});
		}

		httpQueryKnowledges.request();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.know_list_item_check_iv:
			treeElement = (TreeElement) v.getTag();
			if (treeElement != null) {
				// The old value is captured before the toggle and passed to onElementCheckChanged.
				boolean isOldCheckValue = treeElement.isChecked();
				if (treeElement.isChecked()) {
					treeElement.setChecked(false);

					// Unchecking removes the id and the name at that id's index, so the lists stay paired.
					int pos = knowNumList != null ? knowNumList.indexOf(String.valueOf(treeElement.getNoteId())) : -1;
					if(pos > -1){
						knowNumList.remove(pos);
						if(knowNameList != null && pos < knowNameList.size()){
							knowNameList.remove(pos);
						}
					}

				} else {
					if(knowNumList == null){
						knowNumList = new ArrayList<>();
					}

					if(knowNameList == null){
						knowNameList = new ArrayList<>();
					}

					// A new selection is appended to the end of both lists, so the id and the name
					// share one index.
					knowNumList.add(String.valueOf(treeElement.getNoteId()));
					knowNameList.add(treeElement.getNoteName());

					treeElement.setChecked(true);
				}

				// The toggled node is written back into dataList by id, then the adapter is
				// refreshed with that list.
				updateKnowledgeInfo(dataList);
				adapter.setData(dataList);
				// 知识点数值更改标签
				onElementCheckChanged(treeElement, isOldCheckValue,  treeElement.isChecked());
			}
			break;
		case R.id.title_left_img_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.title_right_text:
			intent= new Intent();
			// The lists are returned as edited here; they stay null if the caller passed none and
			// nothing was checked.
			intent.putStringArrayListExtra("numList", knowNumList);
			intent.putStringArrayListExtra("nameList", knowNameList);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
	}

	// 更新dataList中的内容
	private void updateKnowledgeInfo(ArrayList<TreeElement> dataList) {
		// Walks one level at a time: a matching id replaces that entry and ends only that level's
		// loop; otherwise the walk recurses into the node's children. The node to match comes from
		// the treeElement field.
		if (dataList == null || dataList.size() == 0) {
			return;
		}
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getNoteId() == treeElement.getNoteId()) {
				dataList.set(i, treeElement);
				return;
			} else {
				updateKnowledgeInfo(dataList.get(i).getDataList());
			}
		}
	}

	private void initEvent() {
		// A row tap toggles expansion at that position, separate from the check icon's click.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.onExpandClick(position);
			}
		});
	}
}
