/*
 * Shows the signed-in user's study-guide history as a paged pull-to-refresh list, and opens a
 * detail screen when an entry is tapped. onCreate binds the views and reads the user id. After the
 * screen is visible, initView builds the adapter, listeners and error view, and then the first
 * page is requested. Pull-to-refresh and load-more both go through loadDatas, sharing pageIndex
 * and one reused request object; the reply decides whether the footer keeps offering more pages.
 * Tapping an entry copies its fields into a StudentInfo and passes them, with the guide id, to
 * StudyGuideHistoryDetailActivity.
 */
package com.lw.a59wrong_s.ui.find.studyGuide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.StudyGuideHistoriesAdapter;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpUploadStudyGuidePic;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudyGuideInfoList;
import com.lw.a59wrong_s.model.wrongBook.StudyGuideInfoList.DataBean.ListBean;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.dialog.Confirm2Dialog;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 学习指南-历史列表
 */

public class StudyGuideHistoriesActivity extends BaseActivity implements OnClickListener {

    @BindView(R.id.title_center_text)
    TextView title_center_tv;
    @BindView(R.id.title_left_img_back)
    ImageView title_left_iv;
    @BindView(R.id.tv_record_lv_study_guide)
    CustomPullToRefreshListView recordLv;
    @BindView(R.id.errorFl)
    FrameLayout errorFl;

    private ErrorInfoView errorInfoView;
    private StudyGuideHistoriesAdapter studyGuideHistoriesAdapter;
    private HttpUploadStudyGuidePic httpUploadStudyGuidePic;
    private PhotoViewHelper photoViewHelper;
    /**
     * Set to the newest page on each successful load; the adapter is first built around the
     * initial empty list.
     */
    private List<ListBean> mData = new ArrayList<>();
    private ListBean studyGuideHistory;

    private Confirm2Dialog confirm2Dialog;
    private long userId;
    private Intent intent;
    /**
     * One-based page number sent with every request: set back to 1 on refresh and incremented
     * before each load-more.
     */
    private int pageIndex = 1;
    /**
     * One instance is reused for every tap; its fields are overwritten before each detail screen
     * is started.
     */
    private StudentInfo studentInfo = new StudentInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_guide_histories);
        ButterKnife.bind(this);
        userId = UserDao.getCurrentUser().getUser_id();
        photoViewHelper = new PhotoViewHelper(this);

    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        // initView must run before loadDatas, because loadDatas uses errorInfoView and the adapter
        // that initView creates; in the reverse order errorInfoView.dismiss() would throw a
        // NullPointerException.
        loadingView.show();
        initView();
        loadDatas(2);
    }

    // loadType: 2 = refresh, 1 = load next page
    private void loadDatas(final int loadType) {
        errorInfoView.dismiss();
        if (null == httpUploadStudyGuidePic) {
            httpUploadStudyGuidePic = new HttpUploadStudyGuidePic();
        }

        autoCancelHttp(httpUploadStudyGuidePic);
        // Each call re-sends the current pageIndex, so a retry from the error view asks again for
        // the page that failed.
        httpUploadStudyGuidePic.setParams(userId, pageIndex);
        httpUploadStudyGuidePic.setHttpCallback(new SimpleHttpCallback<StudyGuideInfoList>() {
            @Override
            public void onSuccess(StudyGuideInfoList studyGuideInfoList) {
                super.onSuccess(studyGuideInfoList);
                loadingView.dismiss();

                Log.e("params", String.valueOf(studyGuideInfoList));

                // Passed to onRefreshComplete as "more pages may follow"; it stays false unless a
                // non-empty list arrives and the page count allows more.
                boolean isHasData = false;
                // Only the reply code "+1000" counts as success; a null reply or any other code
                // shows the retry view instead.
                if (studyGuideInfoList != null && studyGuideInfoList.getCode().equals("+1000")) {
                    if (studyGuideInfoList.getData() != null && studyGuideInfoList.getData().getList() != null && !studyGuideInfoList.getData().getList().isEmpty()) {
                        mData = studyGuideInfoList.getData().getList();
                        int totalPage = studyGuideInfoList.getData().getPages();

                        Log.e("params", String.valueOf(mData));
                        if (mData.size() != 0) {
                            isHasData = true;

                            // A refresh replaces the adapter's data through setmDatas, while a
                            // load-more hands the page to setCurrentData.
                            switch (loadType) {
                                case 2: // refresh
                                    studyGuideHistoriesAdapter.setmDatas(mData);
                                    // On refresh, a single-page result means no load-more is
                                    // needed; for example, pages = 1 leaves isHasData false and
                                    // the footer hides itself.
                                    if (totalPage == 1) {
                                        isHasData = false;
                                        recordLv.setAutoHideFooterLoadingWhenNoMoreData(true);
                                    }
                                    break;
                                case 1: // load next page
                                    studyGuideHistoriesAdapter.setCurrentData(mData);
                                    // Load-more stops when the page just fetched is the last one;
                                    // for example, pages = 3 with pageIndex = 3 sets isHasData
                                    // false, while pageIndex = 2 keeps it true.
                                    if (totalPage == 1 || totalPage == pageIndex) {
                                        isHasData = false;
                                        recordLv.setAutoHideFooterLoadingWhenNoMoreData(true);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // A successful reply with an empty or missing list shows a hint with no
                        // retry action, and isHasData stays false.
                        errorInfoView.show("温馨小提示", "您还没有回访数据哦~", null);
                    }
                } else {
                    // The retry reloads with the same loadType and the current pageIndex.
                    errorInfoView.show(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadingView.show();
                            loadDatas(loadType);
                        }
                    });
                }

                recordLv.onRefreshComplete(isHasData);
            }


            @Override
            public void onFailure(Status status) {

                super.onFailure(status);
                loadingView.dismiss();
                // Failure always ends the refresh with no more data, then offers a retry of the
                // same load type.
                recordLv.onRefreshComplete(false);
                errorInfoView.show(status, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.show();
                        loadDatas(loadType);
                    }
                });
            }
        });
        httpUploadStudyGuidePic.request();
        Log.e("params", String.valueOf(httpUploadStudyGuidePic.getRequestInfo()));
    }


    private void initView() {

        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(R.string.study_guide_history);

        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);


        recordLv.setOnRefreshListener(new CustomRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always starts again from the first page.
                pageIndex = 1;
                loadDatas(2);
            }

            @Override
            public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
                pageIndex++;
                loadDatas(1);
            }
        });

        recordLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one because the pull-to-refresh ListView counts its
                // header as position 0.
                // The adapter holds every page loaded; mData only the last one.
                studyGuideHistory = (ListBean) studyGuideHistoriesAdapter.getItem(position - 1);

                // Entries with guide_id 0 are ignored; 0 is also the value the detail screen reads
                // when the extra is absent.
                if (null != studyGuideHistory && studyGuideHistory.getGuide_id() != 0) {

                    studentInfo.setGrade_name(studyGuideHistory.getGrade_name());
                    studentInfo.setSchool_name(studyGuideHistory.getSchool_name());
                    studentInfo.setSubject_name(studyGuideHistory.getSubject_name());
                    studentInfo.setPic_path(studyGuideHistory.getPic_path());
                    studentInfo.setSex(studyGuideHistory.getSex());
                    studentInfo.setStudent_name(studyGuideHistory.getTeacher_name());
                    studentInfo.setGuideTime(studyGuideHistory.getGuide_time());
                    studentInfo.setGuideDay(studyGuideHistory.getGuide_day());

                    intent = new Intent(StudyGuideHistoriesActivity.this, StudyGuideHistoryDetailActivity.class);
                    intent.putExtra("guide_id", studyGuideHistory.getGuide_id());
                    // The cast selects the Parcelable overload of putExtra, so StudentInfo must
                    // implement Parcelable, otherwise a ClassCastException is thrown at run time;
                    // the detail screen reads it back under the same key.
                    intent.putExtra("studentInfo", (Parcelable) studentInfo);
                    startActivity(intent);
                }


            }
        });

        // The adapter starts with the empty list held in mData at this point; pages are added to
        // it later through setmDatas and setCurrentData.
        studyGuideHistoriesAdapter = new StudyGuideHistoriesAdapter(mData, this);
        recordLv.setAdapter(studyGuideHistoriesAdapter);

        // Created last, but before the first loadDatas call, which dismisses it straight away.
        errorInfoView = new ErrorInfoView(this, errorFl);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_back: // 返回
                finish();
                break;
            default:
                break;
        }
    }

    private void showConfirmDeleteHistoryDialog(final long recordId) {
        confirm2Dialog = new Confirm2Dialog(this);
        confirm2Dialog.setOkText("确认删除");
        confirm2Dialog.setMsg("是否确认删除这条记录？");
        confirm2Dialog.setOnClickOk(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

        confirm2Dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is first offered to photoViewHelper; only when it does not consume the key
        // does the normal back handling finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoViewHelper != null && photoViewHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // References are dropped after the base class has finished its own teardown.
        super.onDestroy();

        recordLv = null;
        studyGuideHistoriesAdapter = null;
        mData = null;
        confirm2Dialog = null;

        studyGuideHistory = null;
        intent = null;
    }
}
