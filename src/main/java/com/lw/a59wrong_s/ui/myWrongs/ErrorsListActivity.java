/*
 * Shows the student's wrong-question list with pull-to-refresh, paging, search and filtering.
 * onCreate reads the current user and subject, builds the views, then requests page 1. Every
 * request goes through loadErrorListDatas, which fills allPlvList either by replacing it (refresh)
 * or by appending to it (load more). The filter screen (request 61), search screen (52) and detail
 * screen (51) send results back to onActivityResult, which updates the shared filter fields and
 * the list and then reloads or redraws it.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.ErrorListAdapter;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryErrorsInfo;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.wrongBook.WrongList;
import com.lw.a59wrong_s.model.wrongBook.WrongsInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.search.SearchAllActivity;
import com.lw.a59wrong_s.utils.Stringutils;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集页面
 */
public class ErrorsListActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private TextView title_center_tv;
    private TextView title_right_tv;
    private ImageView title_left_iv;

    private RelativeLayout search_rl;
    private ImageView search_iv;
    private TextView search_tv;
    private TextView search_con_tv;

    private FrameLayout errorFl;
    private ErrorInfoView errorInfoView;

    private CustomPullToRefreshListView plv;
    private ErrorListAdapter errorListAdapter;
    /**
     * Holds only the most recent page returned by the server, while allPlvList is the full list
     * the adapter shows.
     */
    private List<WrongsInfo> plvList = new ArrayList<>();
    private List<WrongsInfo> allPlvList = new ArrayList<>();
    /**
     * One-based page number that is sent with each request; after a successful reply it is
     * overwritten by the server's pageNum.
     */
    private int indexPage = 1;
    /**
     * Total page count from the last successful reply; 0 means no item matches the filters.
     */
    private int pages;

    /**
     * Date range and its label come back from the filter screen and are sent to it again when the
     * user returns there; startDate and endDate also go into every request.
     */
    private String startDate;
    private String endDate;
    private String dateStr;

    private String eduStr;
    private int education_phase;
    /**
     * Education phase as a string for the request; it stays null when the current user's phase is
     * 0 and the filter screen has not set it.
     */
    private String eduPhaseIntStr;
    private int subject_id;
    private int grade_id;
    private ArrayList<Integer> gradeNumList;

    private int emphases_flg = 2; //重难点请求参数，默认值为2

    private int capture = 2;    //错误原因请求参数，默认值为2

    private String knowIntStr;
    private ArrayList<String> knowNumList;
    private ArrayList<String> knowNameList;
    private String typeStr;
    private ArrayList<Integer> typeNumList;
    private Stringutils stringutils;
    /**
     * Set only by an item tap, so the detail screen's result (request 51) can replace the edited
     * item in place.
     */
    private int errPosition = -1;   //错题列表当前点击的错误item的所在位置
    private String search_content;  //搜索文本

    private HttpQueryErrorsInfo httpQueryErrorsInfo;
    private int intentType;
    private long user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading overlay shows until the first reply arrives; initView must run before
        // getDatas because loadErrorListDatas uses plv and errorInfoView right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errors_list);
        loadingView.show();
        stringutils = new Stringutils();
        getIntentData();
        initView();
        getDatas();
    }


    private void getIntentData() {
        // Only intent_type and subject_id are read from the intent; user id, phase and grade come
        // from the stored current user.
        intent = getIntent();
        intentType = intent.getIntExtra("intent_type", 0);

        subject_id = intent.getIntExtra("subject_id", 0);

        // When no user is stored, user_id stays 0, eduPhaseIntStr stays null and gradeNumList is
        // not created.
        Student student = UserDao.getCurrentUser();
        if (student != null){
            user_id = student.getUser_id();
            education_phase = student.getEducation_phase(); //学段
            grade_id = student.getGrade();  //年级

            if (education_phase != 0 ){
                eduPhaseIntStr = String.valueOf(education_phase);
            }

            if (gradeNumList == null){
                gradeNumList = new ArrayList<>();
            }
            // The phase grid lists the phases in order, so phase n is preselected at position n - 1.
            gradeNumList.add(education_phase -1);
        }

    }

    /**
     * Derives the type flags from the current typeNumList, then reloads from page 1 in refresh
     * mode.
     */
    private void getDatas() {
        getEmphasesFlgData();   //获取重难点、错误原因请求参数
        indexPage = 1;
        loadErrorListDatas(2, search_content, knowIntStr);
    }

    /**
     * 根据typeNumList，计算出重难点、错误原因请求参数
     */
    private void getEmphasesFlgData() {
        //传过来的值，把它映射成传给后端的值

        capture = 2;
        // Both flags start at 2 (no restriction) on every call, so clearing the type filter also
        // clears earlier values.
        emphases_flg = 2;
        //重难点、错误原因请求参数
        if (typeNumList != null && typeNumList.size() != 0) {
            // Type positions 0 and 1 control capture: only 0 selected gives 1, only 1 selected
            // gives 0, both or neither leaves 2. For example, [0, 3] gives capture 1.
            if (typeNumList.contains(0) && !typeNumList.contains(1)) {
                capture = 1;
            } else if (!typeNumList.contains(0) && typeNumList.contains(1)) {
                capture = 0;
            }

            // Positions 2 and 3 work the same way for emphases_flg: only 2 gives 1, only 3 gives
            // 0. With [0, 3], emphases_flg becomes 0.
            if (typeNumList.contains(2) && !typeNumList.contains(3)) {
                emphases_flg = 1;
            } else if (!typeNumList.contains(2) && typeNumList.contains(3)) {
                emphases_flg = 0;
            }

        }

    }

    /**
     * type 1 appends the returned page to allPlvList (load more) and type 2 replaces it (refresh);
     * any other value only updates the paging state.
     */
    private void loadErrorListDatas(final int type, String search_content, String knowIntStr) {
        // The list is shown and the error view hidden before each request, so a retry from the
        // error view brings the list back.
        plv.setVisibility(View.VISIBLE);
        errorInfoView.dismiss();

        // One request object is reused; its parameters and callback are set again for each call.
        if (httpQueryErrorsInfo == null){
            httpQueryErrorsInfo = new HttpQueryErrorsInfo();
        }
        httpQueryErrorsInfo.setParams(user_id, subject_id, eduPhaseIntStr, emphases_flg, capture, indexPage, search_content, knowIntStr, startDate,endDate);
        httpQueryErrorsInfo.setHttpCallback(new SimpleHttpCallback<WrongList>(){
            @Override
            public void onSuccess(WrongList wrongList) {
                super.onSuccess(wrongList);
                loadingView.dismiss();
                boolean hasMoreData = false;
                // A reply counts as success only when its code is "+1000" and it has data;
                // anything else shows the empty-data message.
                if (wrongList != null && wrongList.getData() != null && wrongList.getCode().equals("+1000")){
                    if (wrongList.getData() != null){
                        hasMoreData = true;
                        pages = wrongList.getData().getPages();
                        // Taking pageNum from the server keeps indexPage in step even after
                        // onLoadMore increments it locally.
                        indexPage = wrongList.getData().getPageNum();
                        //如果总页数为1，或者当前页等于总页数，则没有更多数据
                        if (pages==1 || indexPage==pages){
                            hasMoreData = false;
                            plv.setAutoHideFooterLoadingWhenNoMoreData(true);
                            plv.onRefreshComplete(hasMoreData);
                        }
                        // Zero pages means nothing matches; the list is hidden and the message
                        // view offers a retry.
                        if (pages==0){
                            hasMoreData = false;
                            plv.setVisibility(View.GONE);
                            errorInfoView.show("\u6682\u65e0\u7b26\u5408\u8be5\u6761\u4ef6\u7684\u6570\u636e...", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.show();
                                    // The retry reads search_content and knowIntStr from the
                                    // fields at click time, not the values this request used.
                                    loadErrorListDatas(1, ErrorsListActivity.this.search_content, ErrorsListActivity.this.knowIntStr);
                                }
                            });
                        }
                        switch (type){
                            case 1:    //加载更多
                                // A null page turns into an empty list with a no-data toast, so
                                // addAll and the adapter never receive null.
                                plvList = wrongList.getData().getList();
                                if (plvList == null){
                                    plvList = new ArrayList<>();
                                    T.t(getString(R.string.no_data));
                                }
                                allPlvList.addAll(plvList);
                                pages = wrongList.getData().getPages();
                                errorListAdapter.setDatas(allPlvList);
                                break;
                            case 2:   //刷新
                                // On refresh the old items are dropped, and the new page becomes
                                // the list the adapter and onActivityResult work on.
                                allPlvList.clear();
                                plvList = wrongList.getData().getList();
                                if (plvList == null){
                                    plvList = new ArrayList<>();
                                    T.t(getString(R.string.no_data));
                                }
                                allPlvList = plvList;
                                pages = wrongList.getData().getPages();
                                errorListAdapter.setDatas(allPlvList);
                                break;
                        }
                    }
                } else {
                    // Same empty-data message as the zero-page case, but the retry repeats this
                    // request's mode.
                    plv.setVisibility(View.GONE);
                    errorInfoView.show("\u6682\u65e0\u7b26\u5408\u8be5\u6761\u4ef6\u7684\u6570\u636e...", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.show();
                            loadErrorListDatas(type, ErrorsListActivity.this.search_content, ErrorsListActivity.this.knowIntStr);
                        }
                    });
                }
                // Runs on every success path, so the pull indicator always stops; on the last page
                // it was already called once above.
                plv.onRefreshComplete(hasMoreData);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                plv.setVisibility(View.GONE);
                loadingView.dismiss();
                errorInfoView.show(status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.show();
                        loadErrorListDatas(type, ErrorsListActivity.this.search_content, ErrorsListActivity.this.knowIntStr);
                    }
                });
            }
        });
        httpQueryErrorsInfo.request();
    }

    private void initView() {
        title_center_tv = (TextView) findViewById(R.id.title_center_text);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(R.string.errors_title_center);

        title_right_tv = (TextView) findViewById(R.id.title_right_text);
        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setText(R.string.sel_title_right);
        // The title's right text opens the filter screen; the left image closes this screen.
        title_right_tv.setOnClickListener(this);

        title_left_iv = (ImageView) findViewById(R.id.title_left_img_back);
        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);

        //搜索框
        search_rl = (RelativeLayout) findViewById(R.id.error_list_search_rl);
        search_iv = (ImageView) findViewById(R.id.error_list_search_img);
        search_tv = (TextView) findViewById(R.id.error_list_search_tv);
        search_con_tv = (TextView) findViewById(R.id.error_list_search_content);

        search_rl.setOnClickListener(this);

        //错误提示信息框
        errorFl = (FrameLayout) findViewById(R.id.errorFl);
        // ErrorInfoView draws its messages inside errorFl.
        errorInfoView = new ErrorInfoView(this, errorFl);



        //错误试题列表容器
        plv = (CustomPullToRefreshListView) findViewById(R.id.error_list_plv);
        plv.setOnRefreshListener(new CustomRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and replaces the list.
                indexPage = 1;
                loadErrorListDatas(2, search_content, knowIntStr);
            }

            @Override
            public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page and appends it; if the server returns another pageNum,
                // that value wins.
                indexPage ++;
                loadErrorListDatas(1, search_content, knowIntStr);
            }
        });
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is one more than the item's index in allPlvList, so position
                // 1 opens allPlvList[0]; the same index is kept for the result.
                errPosition = position -1;
                intent = new Intent(ErrorsListActivity.this, ErrorsDetailActivity.class);
                WrongsInfo wrongsInfo = allPlvList.get(position -1);
                if (wrongsInfo != null){
                    // The item gets this screen's subject before it is passed to the detail screen
                    // as a Parcelable.
                    wrongsInfo.setSubject_id(subject_id);
                    intent.putExtra("error_info", (Parcelable) wrongsInfo);
                    startActivityForResult(intent, 51);
                } else {
                    T.t("\u8be5\u9519\u9898\u65e0\u6cd5\u83b7\u53d6\u8be6\u7ec6\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                }
            }
        });

        // The adapter starts on the empty allPlvList and later gets each new list through
        // setDatas.
        errorListAdapter = new ErrorListAdapter(this, allPlvList);
        plv.setAdapter(errorListAdapter);

    }

    @Override
    public void onClick(View view) {
        // Each button starts its screen with its own request code, which onActivityResult uses to
        // choose how to apply the result.
        switch (view.getId()){
            // 头部 - 返回按钮
            case R.id.title_left_img_back:
                finish();
                break;

            //头部 - 筛选跳转按钮
            case R.id.title_right_text:
                intent = new Intent(ErrorsListActivity.this, ErrorsSeletorActivity.class);

                Bundle bundle = new Bundle();


                //科目id
                if (subject_id == 0){
                    // When the subject is unknown (0), the first loaded item's subject is used and
                    // kept for later requests.
                    if (allPlvList != null && allPlvList.size() != 0){
                        subject_id = allPlvList.get(0).getSubject_id();
                    }
                }

                bundle.putInt("subject_id", subject_id);
                //数据传递

                bundle.putString("typeString", typeStr);
                bundle.putString("gradeString", eduStr);
                // Sends the current selections so the filter screen can preselect them; before any
                // filter result, gradeNumList holds only the phase index set in getIntentData.
                bundle.putIntegerArrayList("gradeNumList", gradeNumList);
                bundle.putIntegerArrayList("typeNumList", typeNumList);
                bundle.putStringArrayList("knowNumList", knowNumList);
                bundle.putStringArrayList("knowNameList", knowNameList);

                intent.putExtra("bundle", bundle);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("dateStr", dateStr);
                // Uses the phase chosen in the last filter result if there is one, otherwise the
                // user's phase.
                if (eduPhaseIntStr != null){
                    intent.putExtra("education_phase", Integer.parseInt(eduPhaseIntStr));
                } else {
                    intent.putExtra("education_phase", education_phase);
                }

                startActivityForResult(intent, 61);
                // Slide animation used when the filter screen opens.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            //搜索框
            case R.id.error_list_search_rl:
                intent = new Intent(this, SearchAllActivity.class);
                // Passes the current search text so the search screen can prefill it.
                intent.putExtra("str_name", search_content);
                intent.putExtra("strList", "");
                startActivityForResult(intent, 52);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to the adapter, lists and views once the screen is destroyed.
        errorListAdapter = null;
        intent = null;
        plvList = null;

        plv = null;
        allPlvList = null;
        networkManager = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are cancelled or carry no data are ignored, so the list and filters stay as
        // they were.
        if(resultCode == Activity.RESULT_OK && data != null){
            switch (requestCode){
                case 51:

                    // The detail screen returns the item together with a flag that says whether it
                    // was deleted.
                    if(data.getParcelableExtra("wrongsInfo") != null){
                        WrongsInfo wrongsInfo = data.getParcelableExtra("wrongsInfo");  //返回修改后的错误试题回传值
                        boolean isDeleted = data.getBooleanExtra("isDeleted", false);    //返回是否删除了该条错误试题的回传值
                        if(isDeleted){
                            for (int i=0 ; i < allPlvList.size() ; i++){
                                // A deleted item is matched by id, not by errPosition.
                                if (allPlvList.get(i).getId() == wrongsInfo.getId() ){
                                    allPlvList.remove(i);
                                }
                            }
                        } else {
                            //根据返回回来的数据，拿到修改后的错题信息，刷新对应位置上数据
                            allPlvList.set(errPosition, wrongsInfo);
                        }
                        // Redraws the list after the removal or replacement; no request is made.
                        errorListAdapter.setDatas(allPlvList);
                    }

                    break;
                case 52:

                    search_content = data.getStringExtra("searchContent");

                    // An empty or missing search text becomes "", and the search bar shows its
                    // placeholder icon and hint instead of the text.
                    if (search_content == null || search_content.isEmpty()){
                        search_content = "";
                        search_iv.setVisibility(View.VISIBLE);
                        search_tv.setVisibility(View.VISIBLE);
                        search_con_tv.setVisibility(View.GONE);
                    } else {
                        search_iv.setVisibility(View.GONE);
                        search_tv.setVisibility(View.GONE);
                        search_con_tv.setVisibility(View.VISIBLE);
                        search_con_tv.setText(search_content);
                    }
                    loadingView.show();

                    indexPage = 1;
                    // A new search always reloads from page 1 with the current knowledge-point
                    // filter.
                    loadErrorListDatas(2, search_content, knowIntStr);
                break;

                case 61:

                    // A phase of 0 from the filter screen means none was chosen, so the current
                    // user's phase is used.
                    if(data.getIntExtra("education_phase", 0) != 0){
                        education_phase = data.getIntExtra("education_phase", 0);
                    } else {
                        education_phase = UserDao.getCurrentUser().getEducation_phase();
                    }

                    startDate = data.getStringExtra("startDate");
                    endDate = data.getStringExtra("endDate");
                    dateStr = data.getStringExtra("dateStr");
                    // Filter selections are updated only when the bundle is present; otherwise the
                    // reload below uses the earlier filters with the new phase and dates.
                    Bundle bundle = data.getBundleExtra("bundle");
                    if (bundle != null){
                        typeStr = bundle.getString("typeString");
                        eduStr = bundle.getString("gradeString");
                        typeNumList = bundle.getIntegerArrayList("typeNumList");
                        gradeNumList = bundle.getIntegerArrayList("gradeNumList");

                        // Without a phase string from the filter screen, the resolved
                        // education_phase is used as text.
                        eduPhaseIntStr = bundle.getString("graIntStr"); //筛选界面返回的学段字符串
                        if (eduPhaseIntStr == null){
                            eduPhaseIntStr = String.valueOf(education_phase);
                        }

                        knowIntStr = bundle.getString("knowString");    //筛选界面返回的知识点id字符串
                        knowNumList = bundle.getStringArrayList("knowNumList");
                        knowNameList = bundle.getStringArrayList("knowNameList");
                        // With no id string returned, the id string is built from the selected
                        // knowledge-point ids by Stringutils.appendStrByStrList.
                        if (knowIntStr == null){
                            knowIntStr = stringutils.appendStrByStrList(knowNumList);
                        }
                        // Clears both lists before the request, and getEmphasesFlgData then maps
                        // the new type selection to capture and emphases_flg.
                        allPlvList.clear();
                        plvList.clear();
                        getEmphasesFlgData();
                    }

                    loadingView.show();
                    indexPage = 1;
                    // Reloads from page 1 in refresh mode with the new filters and the current
                    // search text.
                    loadErrorListDatas(2, search_content, knowIntStr);
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * 启动该Activity
     */
    public static void startSelf(Activity activity, long courseware_id, ArrayList<Integer> errorIdList, long student_id, int subject_id, int education_phase, int intentType, int requestCode){
        // Puts the arguments into the intent as extras; a requestCode above 0 starts the screen
        // for a result, and 0 or less starts it plainly.
        Intent intent = new Intent(activity, ErrorsListActivity.class);

        intent.putExtra("courseware_id", courseware_id);
        intent.putIntegerArrayListExtra("errorIdList", errorIdList);
        //到达页面类型标志位
        intent.putExtra("intent_type", intentType);
        intent.putExtra("education_phase", education_phase);
        intent.putExtra("student_id", student_id);
        intent.putExtra("subject_id", subject_id);

        if (requestCode > 0){
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
