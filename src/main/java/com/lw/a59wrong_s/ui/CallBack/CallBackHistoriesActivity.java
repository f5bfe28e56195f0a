/*
 * Shows a paged, pull-to-refresh expandable list of the current user's callback history records,
 * and opens a record's photo full screen. onCreate binds the views and reads the user id.
 * onCreateAfterVisible then builds the list and adapter in initView and requests page 1 through
 * loadDatas. Pulling down resets pageIndex to 1 and reloads with type 2, while pulling up advances
 * pageIndex and loads with type 1; the request sends the shared pageIndex field. Each response
 * either feeds the adapter and tells the list whether more pages exist, or shows an empty notice
 * or a retryable error in errorInfoView.
 */
package com.lw.a59wrong_s.ui.CallBack;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.CallBackHistoriesAdapter;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpUpdateErrorIsPoint;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpUploadCallBackPic;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.wrongBook.CallBackInfoList;
import com.lw.a59wrong_s.model.wrongBook.CallBackInfoList.DataBean.ListShowVOsBean;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.dialog.Confirm2Dialog;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshExpanableListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

public class CallBackHistoriesActivity extends BaseActivity implements View.OnClickListener,CallBackHistoriesAdapter.OnClickCallBackHistoryListener{
    private CallBackHistoriesAdapter callbackHistoryAdapter;
    private ExpandableListView elv;
    /**
     * Starts as the empty list handed to the adapter. Each non-empty response replaces this
     * reference with that page's list, so it holds only the latest page rather than the
     * accumulated records.
     */
    private List<ListShowVOsBean> mData = new ArrayList<ListShowVOsBean>();
    private HttpUploadCallBackPic httpUploadCallBackPic;
    private HttpUpdateErrorIsPoint httpUpdateErrorIsPoint;
    private Confirm2Dialog confirm2Dialog;
    private ListShowVOsBean callbackHistory;

    @BindView(R.id.tv_record_elv_callback)
    CustomPullToRefreshExpanableListView recordElv;
    @BindView(R.id.title_center_text)
    TextView title_center_tv;
    @BindView(R.id.title_left_img_back)
    ImageView title_left_iv;
    @BindView(R.id.errorFl)
    FrameLayout errorFl;
    private ErrorInfoView errorInfoView;
    /**
     * Page number sent with each request, starting at 1; reset to 1 on refresh and incremented
     * before each load-more.
     */
    private int pageIndex = 1;
    private long userId;
    private Intent intent;
    private PhotoViewHelper photoViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back_histories);
        ButterKnife.bind(this);
        userId = UserDao.getCurrentUser().getUser_id();
        photoViewHelper = new PhotoViewHelper(this);
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        loadingView.show();
        // initView must run first, because it creates errorInfoView and the adapter, and loadDatas
        // and its callbacks use both right away.
        initView();
        // Type 2 is the first-page load, so the adapter's data is replaced rather than extended.
        loadDatas(2);
    }

    /**
     * loadType 2 hands a first page to the adapter through setmDatas and 1 hands a later page
     * through setCurrentDatas; the retry buttons reuse the same type. The request object is
     * created once and reused, with fresh params and a fresh callback set on every call.
     */
    private void loadDatas(final int loadType){
        errorInfoView.dismiss();
        if (httpUploadCallBackPic == null) {
            httpUploadCallBackPic = new HttpUploadCallBackPic(3);
        }
        autoCancelHttp(httpUploadCallBackPic);
        httpUploadCallBackPic.setParams(userId,pageIndex);
        httpUploadCallBackPic.setHttpCallback(new SimpleHttpCallback<CallBackInfoList>() {
            @Override
            public void onSuccess(CallBackInfoList callBackInfoList) {
                super.onSuccess(callBackInfoList);
                loadingView.dismiss();
                Log.e("params", String.valueOf(callBackInfoList));
                // Stays false unless a non-empty page arrives, so an empty, null or failed
                // response turns load-more off.
                boolean isCanLoadMore = false;
                if (callBackInfoList != null && callBackInfoList.getData() != null) {
                    if(callBackInfoList.getData().getListShowVOs() != null && !callBackInfoList.getData().getListShowVOs().isEmpty()){
                    mData = callBackInfoList.getData().getListShowVOs();
                    int curPages = callBackInfoList.getData().getPages();
                    switch (loadType){
                        case 1:
                            if (mData.size()!=0){
                                isCanLoadMore=true;
                                callbackHistoryAdapter.setCurrentDatas(mData);
                                // Paging ends when the server reports one page or the page just
                                // loaded is the last. For example, pages 3 with pageIndex 3 after
                                // two load-mores gives false, while pageIndex 2 keeps load-more
                                // on.
                                if (curPages == 1 || curPages == pageIndex){
                                    isCanLoadMore = false;
                                    recordElv.setAutoHideFooterLoadingWhenNoMoreData(true);
                                }
                            }
                            break;
                        case 2:
                            if (mData.size()!=0){
                                isCanLoadMore = true;
                                callbackHistoryAdapter.setmDatas(mData);
                                // A first page ends paging only when the whole history fits in a
                                // single page.
                                if (curPages == 1){
                                    isCanLoadMore = false;
                                    recordElv.setAutoHideFooterLoadingWhenNoMoreData(true);
                                }
                            }
                            break;
                        default:
                            break;
                    }}else{
                        // An empty or missing list shows a friendly no-data notice with no retry
                        // action.
                        errorInfoView.show("温馨小提示", "您还没有回访数据哦~", null);
                    }
                } else {
                    // A null response or null data shows the error view with a retry that re-shows
                    // the spinner and repeats the same load type with the current pageIndex.
                    errorInfoView.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CallBackHistoriesActivity.this.loadingView.show();
                            loadDatas(loadType);
                        }
                    });
                }
                // Reached after every success branch, so the refresh header or footer is closed
                // even when no rows were shown.
                recordElv.onRefreshComplete(isCanLoadMore);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
                // Closes the refresh state with load-more off, then offers a retry of the same
                // load type.
                recordElv.onRefreshComplete(false);
                errorInfoView.show(status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallBackHistoriesActivity.this.loadingView.show();
                        loadDatas(loadType);
                    }
                });
            }
        });
        httpUploadCallBackPic.request();
        Log.e("params", String.valueOf(httpUploadCallBackPic.getRequestInfo()));
    }

    private void initView() {
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(R.string.call_back_history);
        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);
        recordElv.setOnRefreshListener(new CustomRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                pageIndex = 1;
                loadDatas(2);
            }

            @Override
            public void onLoadMore(PullToRefreshBase<ExpandableListView> refreshView) {
                // Incremented before the request, so the request asks for the next page.
                ++pageIndex;
                loadDatas(1);
            }
        });
        elv = recordElv.getRefreshableView();
        // Passing null removes the default expand/collapse arrow from group rows.
        elv.setGroupIndicator(null);
        // The adapter starts with the empty mData, and this activity receives its delete and photo
        // clicks.
        callbackHistoryAdapter = new CallBackHistoriesAdapter(mData, this);
        callbackHistoryAdapter.setOnClickCallBackHistoryListener(this);
        elv.setAdapter(callbackHistoryAdapter);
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
    public void onClickDeleteCallBackHistoryById(View v) {
        // The clicked view carries its record as its tag.
        callbackHistory = (ListShowVOsBean) v
                .getTag();
        if (callbackHistory!=null&&callbackHistory.getReturnvisit_id()!=0) {
            final long returnVisitId = callbackHistory.getReturnvisit_id();

        }
    }


    @Override
    public void onClickShowPhoto(View view) {
        // The photo viewer takes a list, so the single URL stored under R.id.img is wrapped and
        // shown at index 0.
        ArrayList<String> urlStrs = new ArrayList<>();
        urlStrs.add((String) view.getTag(R.id.img));
        photoViewHelper.show(urlStrs, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes first to the photo viewer. If the viewer consumes it, the key is
        // swallowed here so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoViewHelper != null
                && photoViewHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops references to the views, adapter, data and dialog once the activity is torn down.
        super.onDestroy();
        recordElv = null;
        callbackHistoryAdapter = null;
        mData = null;
        elv = null;
        confirm2Dialog = null;
        callbackHistory = null;
        intent = null;
    }


}
