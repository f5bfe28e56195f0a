/*
 * Lists papers for the current user, fetched page by page with HttpGetPaperList using the student,
 * subject and grade ids from UserDao plus an optional paper_name filter. pageIndex, hasMoreData
 * and mList are shared by every trigger: pull to refresh, load more, the reload listener, a
 * returned search or answer screen and a TextJiaoJuanEvent. Each trigger sets the page and calls
 * GetPaperList, whose callback replaces or extends mList and rebuilds the list adapter. Tapping a
 * row opens FindTextActivity with that paper.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpGetPaperList;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.GetPaperList;
import com.lw.a59wrong_s.model.httpModel.IHttpResult2;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.search.SearchAllActivity;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.eventbus.events.TextJiaoJuanEvent;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.ToastCommon;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindDajuanActivity extends BaseActivity implements View.OnClickListener {
    private CustomPullToRefreshSwipeListView mListView;
    private FindDajuanAda findPanjuanAda;
    private Intent intent;
    private Bundle bundle;
    private RelativeLayout rl, search_rl;
    private ErrorInfoView errorInfoView;
    private View.OnClickListener clickReloadDataListener;
    private TextView title_ll, search_tv, search_content;
    private ImageView title_back, search_img;
    private List<GetPaperList.testinfo> mList = new ArrayList<>();
    private List<String> listAll = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;
    private GetPaperList.testinfo info;
    private ArrayList<String> searchList = new ArrayList<>();
    private String paper_name, gradeid, subjectid, studentid;
    /**
     * A 1-based page number: load more raises it, every refresh-style trigger resets it to 1, and
     * a failed request steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set from the size of the last full response and passed to mListView.onRefreshComplete after
     * each response.
     */
    private boolean hasMoreData = false;
    /** Toast */
    public ToastCommon toastCommon;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onTextJiaoJuanEvent receives events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.find_dajuan);
        studentid = "" + UserDao.getCurrentUser().getUser_id();
        subjectid = "" + UserDao.getCurrentUser().getSubject_id();
        gradeid = "" + UserDao.getCurrentUser().getGrade();
        // initEvent builds clickReloadDataListener, which setStatus hands to errorInfoView.
        initEvent();
        GetPaperList();
        initView();
    }

    public void initView() {
        rl = (RelativeLayout) findViewById(R.id.layoutContentView);
        errorInfoView = new ErrorInfoView(this, rl);

        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("未答卷-试卷列表");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        /**
         * 搜索框
         */
        search_rl = (RelativeLayout) findViewById(R.id.sel_stu_search_rl);
        search_rl.setOnClickListener(this);
        search_img = (ImageView) findViewById(R.id.sel_stu_search_img);
        search_tv = (TextView) findViewById(R.id.sel_stu_search_tv);
        search_content = (TextView) findViewById(R.id.sel_stu_search_content);

        mListView = (CustomPullToRefreshSwipeListView) findViewById(R.id.main_lv_search_results);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(FindDajuanActivity.this, FindTextActivity.class);
                bundle = new Bundle();
                // position is reduced by one before indexing mList, so the first paper row is
                // expected at position 1. The cast requires GetPaperList.testinfo to implement
                // Serializable, and the paper is stored in an inner Bundle under the key bundle.
                bundle.putSerializable("bundle", (Serializable) mList.get(position - 1));
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 71);
            }
        });
        //上拉下拉刷新
        mListView.setOnRefreshListener(new CustomRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Resetting to page 1 makes onSuccess clear mList before adding rows, which
                // replaces the whole list.
                pageIndex = 1;
                GetPaperList();
            }

            @Override
            public void onLoadMore(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Load more requests the next page; its rows are appended to mList.
                pageIndex++;
                GetPaperList();
            }
        });


        //adapter
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sel_stu_search_rl:
                // searchList is rebuilt from the current mList before it is passed on.
                // The returned text is matched on request code 10 in onActivityResult.
                getSearchDatas();
                intent = new Intent(FindDajuanActivity.this, SearchAllActivity.class);
                intent.putExtra("strList", searchList);
                startActivityForResult(intent, 10);
                break;
            case R.id.title_left_img_back:
                this.finish();
                break;
        }
    }

    //模糊搜索
    private void getSearchDatas() {
        // Cleared first so repeated searches do not accumulate names; only papers loaded so far
        // are offered.
        searchList.clear();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                searchList.add(mList.get(i).getPaper_name());
            }
        } else {
            T.tOnTop("搜索不到数据，请检查您的网络！");
        }
    }

    public void setData() {
    }

    //接口
    private void GetPaperList() {
        // Shows the loading view; setStatus or ongetPaperList dismisses it when a response
        // arrives.
        loadingView.show("正在获取最新数据.......");
        HttpGetPaperList httpGetPaperList = new HttpGetPaperList();
        httpGetPaperList.setHttpCallback(new SimpleHttpCallback<GetPaperList>() {
            @Override
            public void onSuccess(GetPaperList list) {
                super.onSuccess(list);
                // Without data, mList is left unchanged; setStatus may show the error or no-data
                // view, and the refresh is finished with the previous hasMoreData value.
                if (list.getData() == null) {
                    setStatus(list, pageIndex);
                    mListView.onRefreshComplete(hasMoreData);
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    mList.clear();
                }
                mList.addAll(list.getData().getList());
                // With pageSize 10, a page of 10 rows sets hasMoreData to true and a page of 7
                // sets it to false; a last page of exactly 10 rows leads to one more request that
                // returns 0 rows.
                hasMoreData = list.getData().getList().size() == pageSize;
                ongetPaperList(list);
                // If the list is still empty after merging, the response goes to setStatus, which
                // shows the no-data view when this was page 1.
                if (mList.size() == 0) {
                    setStatus(list, pageIndex);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                setStatus(status, pageIndex);
                // Stepping back makes the next load more ask for the same page again: a failure on
                // page 3 leaves pageIndex at 2, and load more then requests page 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Called with null so the loading view is dismissed and the refresh is finished
                // with the current hasMoreData.
                ongetPaperList(null);
            }
        });
        // paper_name stays null until a search returns. Once set, it filters every later request,
        // including refreshes, until another search replaces it.
        httpGetPaperList.setParams("", studentid, subjectid, gradeid, 0, paper_name, pageIndex, pageSize);
        httpGetPaperList.request();
    }


    /**
     * 试卷列表
     */
    private void ongetPaperList(GetPaperList list) {
        loadingView.dismiss();
        mListView.onRefreshComplete(hasMoreData);
        if (!HttpHelper.isSuccess(list)) {
            HttpHelper.toast(list);
        } else {
            // A new adapter is built each time because FindDajuanAda copies mList in its
            // constructor and would otherwise keep showing the previous rows.
            findPanjuanAda = new FindDajuanAda(this, mList);
            mListView.setAdapter(findPanjuanAda);
            findPanjuanAda.notifyDataSetChanged();
            setListALL();

        }
    }

    /**
     * 搜索关键字，所有
     */
    public void setListALL() {
        // Rebuilt from scratch after each successful load, so it mirrors mList.
        listAll.clear();
        for (int i = 0; i < mList.size(); i++) {
            listAll.add(mList.get(i).getPaper_name());
        }
    }

    /**
     * 搜索关键字
     */
    public void getAutoCompleteData(String text) {
        list.clear();
        int count = 0;
        for (int i = 0; i < listAll.size(); i++) {
            // A case-sensitive substring match against the trimmed text; blank input matches every
            // name.
            if (listAll.get(i).contains(text.trim())) {
                list.add(listAll.get(i));
                count++;

            }
        }
        if (arrayAdapter != null) {
            arrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing reloads unless the child activity finished with RESULT_OK and returned an
        // Intent.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 71://答卷
                pageIndex = 1;
                GetPaperList();
                break;
            case 10://搜索
                // getStringExtra returns null when the extra is absent, which sets paper_name back
                // to null.
                paper_name = data.getStringExtra("searchContent");
                pageIndex = 1;
                GetPaperList();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTextJiaoJuanEvent(TextJiaoJuanEvent event) {
        // Under EventBus's default thread mode, this handler runs on the thread that posted the
        // event.
        pageIndex = 1;
        GetPaperList();
    }

    /**
     * 设置数据状态
     *
     * @param result
     * @param requestPage
     */
    private void setStatus(IHttpResult2 result, int requestPage) {
        // A successful but empty first page shows the no-data view; any failed result shows the
        // error view and a toast. A successful later page adds nothing here.
        loadingView.dismiss();
        if (HttpHelper.isSuccess(result)) {
            if (requestPage == 1 && mList.size() == 0) {
                errorInfoView.showNoData(clickReloadDataListener);
            }
        } else {
            errorInfoView.show(result, clickReloadDataListener);
            HttpHelper.toast(result);
        }
    }

    private void initEvent() {
        clickReloadDataListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                GetPaperList();
            }
        };
    }
}
