/*
 * Shows a paged, searchable list of papers for the current user through FindShijuankuOkAda,
 * following the same flow as FindShijuankuFragment. Here the request sends 1 as its fifth argument
 * and an opened row carries a "type" extra of 2. onCreateView reads the ids, shows the loading
 * view and fetches page 1; refresh resets pageIndex and load-more advances it, and each result
 * replaces or extends mList before ongetPaperList rebinds the list. Both response callbacks stop
 * early once onDestroy has nulled loadingView, and a returned search text sets paper_name, which
 * filters every later request.
 */
package com.lw.a59wrong_s.ui.find;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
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
import com.lw.a59wrong_s.ui.search.SearchAllActivity;
import com.lw.a59wrong_s.ui.search.SearchView;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindShijuankuOkFragment extends Fragment implements View.OnClickListener {
    private View view;
    public LoadingView loadingView;

    /**
     * SearchView
     */
    private RelativeLayout search_rl;
    private ImageView search_img;
    private TextView search_tv, search_content;

    private List<GetPaperList.testinfo> mList;
    private FindShijuankuOkAda findPanjuanAda;
    private CustomPullToRefreshSwipeListView mListView;
    private ArrayAdapter<String> arrayAdapter;
    private List<String> listAll = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    private String paper_name;
    private SearchView searchView;
    private String studentid;
    private Intent intent;
    private Bundle bundle;
    private String subjectid;
    private String gradeid;
    private FrameLayout errorFl;
    private RelativeLayout rl;
    private SwipeMenuListView swipeMenuListView;

    private ErrorInfoView errorInfoView;
    private View.OnClickListener clickReloadDataListener;
    /**
     * One-based page number for each request; it is set to 1 by refresh, reload and activity
     * results, and stepped back by one after a failed load-more.
     */
    private int pageIndex = 1;//分页时使用
    private int pageSize = 10;//分页时使用
    private ArrayList<String> searchList = new ArrayList<>(); //存储搜索列表信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is null, both callbacks in GetPaperList return before touching mList or any
        // view.
        loadingView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingView = new LoadingView(getActivity(), null);
        view = inflater.inflate(R.layout.fragment_find_shijuanku, container, false);
        studentid = UserDao.getCurrentUser().getUser_id() + "";
        subjectid = UserDao.getCurrentUser().getSubject_id() + "";
        gradeid = UserDao.getCurrentUser().getGrade() + "";
        // initEvent must come first so the reload listener exists before setStatus can pass it on;
        // initView must finish before GetPaperList, whose callbacks use mListView and
        // errorInfoView.
        initEvent();
        initView();
        loadingView.show("正在获取最新数据.......");
        GetPaperList();
        return view;
    }

    private void initView() {
        rl = (RelativeLayout) view.findViewById(R.id.layoutContentView);
        errorInfoView = new ErrorInfoView(getActivity(), rl);
        mListView = (CustomPullToRefreshSwipeListView) view.findViewById(R.id.main_lv_search_results);
        search_rl = (RelativeLayout) view.findViewById(R.id.sel_stu_search_rl);
        search_rl.setOnClickListener(this);
        search_img = (ImageView) view.findViewById(R.id.sel_stu_search_img);
        search_tv = (TextView) view.findViewById(R.id.sel_stu_search_tv);
        search_content = (TextView) view.findViewById(R.id.sel_stu_search_content);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getActivity(), FindTextActivity.class);
                bundle = new Bundle();
                // The position is one past the mList index, so position 1 opens mList.get(0).
                bundle.putSerializable("bundle", (Serializable) mList.get(position - 1));

                intent.putExtra("bundle", bundle);
                // The detail screen gets type 2 from here, while FindShijuankuFragment opens it
                // with no type extra.
                intent.putExtra("type", 2);
                startActivityForResult(intent, 71);
            }
        });

        mListView.setOnRefreshListener(new CustomRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Page 1 makes the callback replace mList rather than append to it.
                pageIndex = 1;
                GetPaperList();
            }

            @Override
            public void onLoadMore(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A failed load-more is undone in onFailure so the same page is asked for again.
                pageIndex = pageIndex + 1;
                GetPaperList();
            }
        });
    }

    /**
     * 获取判卷列表
     */
    private void GetPaperList() {
        HttpGetPaperList httpGetPaperList = new HttpGetPaperList();
        httpGetPaperList.setHttpCallback(new SimpleHttpCallback<GetPaperList>() {
            @Override
            public void onSuccess(GetPaperList getPaperList) {
                super.onSuccess(getPaperList);
                // This check comes first so a response arriving after onDestroy changes neither
                // mList nor the views.
                if (loadingView == null) {
                    return;
                }
                // With no data, mList keeps its rows and setStatus alone decides what is shown.
                if (getPaperList.getData() == null) {
                    setStatus(getPaperList, pageIndex);
                    mListView.onRefreshComplete(true);
                    return;
                }
                // Page 1 replaces mList and later pages are appended; ongetPaperList shows it in
                // the list.
                if (pageIndex == 1 || mList == null) {
                    mList = getPaperList.getData().getList();
                } else {
                    mList.addAll(getPaperList.getData().getList());
                }
                ongetPaperList(getPaperList);
                // The no-data view can only appear here on page 1, because setStatus checks
                // pageIndex == 1.
                if (mList.size() == 0) {
                    setStatus(getPaperList, pageIndex);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                if (loadingView == null) {
                    return;
                }
                // setStatus shows the error view first; unlike FindShijuankuFragment, this handler
                // then hands null to ongetPaperList instead of calling onRefreshComplete itself.
                setStatus(status, pageIndex);
                ongetPaperList(null);
                // Example: a load-more for page 4 fails, pageIndex returns to 3, and the next
                // load-more asks for page 4 again.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
            }
        });
        // The fifth argument is 1 here, where FindShijuankuFragment sends 0; paper_name stays null
        // until a search result sets it.
        httpGetPaperList.setParams("", studentid, subjectid, gradeid, 1, paper_name, pageIndex, pageSize);
        httpGetPaperList.request();
    }

    private void ongetPaperList(GetPaperList status) {
        // Both callers have already checked loadingView for null, so it is dismissed without a
        // check here.
        loadingView.dismiss();
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
            // The failure path also completes the refresh, with true, before it returns.
            mListView.onRefreshComplete(true);
            return;
        }
        // The flag is whether the page came back full: with pageSize 10, 10 rows pass true and 4
        // rows pass false.
        mListView.onRefreshComplete(status.getData().getList().size() == pageSize);
        // FindShijuankuOkAda keeps the list it is given, so rows later appended into mList reach
        // the existing adapter and notifyDataSetChanged redraws them; page 1 replaces mList with a
        // new object, which needs a new adapter.
        if (findPanjuanAda == null || pageIndex == 1) {
            findPanjuanAda = new FindShijuankuOkAda(getActivity(), mList);
            mListView.setAdapter(findPanjuanAda);
            if (swipeMenuListView != null) {
                swipeMenuListView.setAdapter(findPanjuanAda);
            }
        }
        findPanjuanAda.notifyDataSetChanged();
        // listAll is rebuilt from all of mList after each successful load.
        setListALL();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sel_stu_search_rl:
                // searchList is refilled from the rows loaded so far and sent as the "strList"
                // extra; code 10 brings the search text back.
                getSearchDatas();
                intent = new Intent(getActivity(), SearchAllActivity.class);
                intent.putExtra("strList", searchList);
                // Code 10 is matched in onActivityResult, which reloads page 1 with the text.
                startActivityForResult(intent, 10);
                break;
        }
    }

    /**
     * 获取搜索列表名称信息
     */
    private void getSearchDatas() {
        // Cleared so earlier names are not repeated; with nothing loaded, the toast shows and an
        // empty list is still sent.
        searchList.clear();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                searchList.add(mList.get(i).getPaper_name());
            }
        } else {
            T.tOnTop("搜索不到数据，请检查您的网络！");
        }
    }

    /**
     * 建议列表所有条数
     */
    public void setListALL() {
        listAll.clear();
        for (int i = 0; i < mList.size(); i++) {
            listAll.add(mList.get(i).getPaper_name());
        }
    }

    /**
     * Collects, in order, the names in listAll that contain the trimmed filter, so "  exam"
     * matches on "exam" and an empty filter matches all names; arrayAdapter is notified only when
     * one has been set.
     */
    public void getAutoCompleteData(String filter) {
        list.clear();
        int i = 0;
        for (i = 0; i < listAll.size(); i++) {
            if (listAll.get(i).contains(filter.trim())) {
                list.add(listAll.get(i));
            }
        }
        if (arrayAdapter != null) {
            arrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null Intent reloads; code 71 keeps the current search text,
        // while code 10 first replaces it.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 71:
                    pageIndex = 1;
                    GetPaperList();
                    break;
                case 10:
                    // getStringExtra returns null when "searchContent" is absent, so the next
                    // request then goes out with a null paper_name.
                    paper_name = data.getStringExtra("searchContent");
                    pageIndex = 1;
                    GetPaperList();
                    break;

                default:
                    break;
            }
        }
    }

    private void setStatus(IHttpResult2 status, int pageIndex) {
        // The loading view is dismissed first; a failure shows the error view with the reload
        // action and toasts.
        loadingView.dismiss();
        if (!HttpHelper.isSuccess(status)) {
            errorInfoView.show(status, clickReloadDataListener);
            HttpHelper.toast(status);
            return;
        }
        // An empty later page does not bring up the no-data view, so rows loaded earlier stay
        // visible.
        if (pageIndex == 1 && (mList == null || mList.size() == 0)) {
            errorInfoView.showNoData(clickReloadDataListener);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The reload action used by the error and no-data views restarts at page 1 with the
        // current paper_name.
        clickReloadDataListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                GetPaperList();
            }
        };
    }
}
