/*
 * Shows a paged, pull-to-refresh list of class notes for one student, subject and grade, and
 * returns the notes the user marks. startSelf packs the query ids and any preselected notes.
 * onCreate reads them, wires the view events and builds the request, and the first page loads once
 * the activity is visible. loadData records the requested page and sends the request, and the
 * callback makes that page current only on success, so paging resumes after the last page that
 * loaded. Confirm returns the view's selection under "data".
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lw.a59wrong_s.adapter.BindClassNoteListAdapter;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryCoursewareInfo;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteList;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;

import java.util.ArrayList;

public class BindClassNoteListActivity extends BaseActivity {

    private BindClassNoteListActivityView bindClassNoteListActivityView;

    private HttpQueryCoursewareInfo httpQueryCoursewareInfo;

    /**
     * currPage is the last page that loaded successfully and requestPage is the page most recently
     * asked for. Load-more asks for currPage + 1.
     */
    private int currPage;
    private int requestPage;
    /**
     * A response holding exactly this many items is treated as a full page in the call to setData.
     */
    private int pageSize = 50;
    private long student_id;
    private int subject_id;
    private int grade;
    private long teacher_id;

    private ArrayList<ClassNoteInfo> selectedClassNoInfos;
    private View.OnClickListener onClickErrorInfoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindClassNoteListActivityView = new BindClassNoteListActivityView(this);
        setContentView(bindClassNoteListActivityView.getRootView());

        // Each id defaults to 0 if its extra is absent.
        student_id = getIntent().getLongExtra("student_id", 0);
        subject_id = getIntent().getIntExtra("subject_id", 0);
        grade = getIntent().getIntExtra("grade", 0);
        teacher_id = UserDao.getCurrentUser().getUser_id();
        // This is null when the caller passed no list, because startSelf only adds the extra when
        // the list is non-null.
        selectedClassNoInfos = (ArrayList<ClassNoteInfo>) getIntent().getSerializableExtra("selectedClassNoInfos");
        bindClassNoteListActivityView.setSelectedClassInfos(selectedClassNoInfos);
        addEvent();
        initHttp();
    }

    private void initHttp() {
        httpQueryCoursewareInfo = new HttpQueryCoursewareInfo();
        // This listener is handed to the view with every setData call and reloads page 1 behind
        // the loading view.
        onClickErrorInfoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.show();
                loadData(1);
            }
        };
        httpQueryCoursewareInfo.setHttpCallback(new SimpleHttpCallback<ClassNoteList>() {
            @Override
            public void onSuccess(ClassNoteList classNoteList) {
                super.onSuccess(classNoteList);
                if (HttpHelper.isSuccess(classNoteList)) {

                    // The page is committed only here, so a failed load-more leaves currPage
                    // unchanged and the next attempt asks for the same page.
                    currPage = requestPage;
                    // A null list counts as 0 items.
                    int currCount = classNoteList.getData().getList() == null ? 0 : classNoteList.getData().getList().size();

                    // The arguments are the success flag, the items, whether this was page 1, and
                    // whether a full page came back. For example, 50 items give true for the last
                    // flag and 30 give false.
                    bindClassNoteListActivityView.setData(true,
                            classNoteList.getData().getList(),
                            currPage == 1,
                            currCount == pageSize,
                            onClickErrorInfoListener);
                } else {
                    HttpHelper.toast(classNoteList);
                    // On a server-side error the view gets no data and false flags, along with the
                    // retry listener.
                    bindClassNoteListActivityView.setData(false, null, false, false, onClickErrorInfoListener);
                }
                loadingView.dismiss();
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                bindClassNoteListActivityView.setData(false, null, false, false, onClickErrorInfoListener);
                loadingView.dismiss();
            }
        });
        autoCancelHttp(httpQueryCoursewareInfo);
    }

    private void addEvent() {
        bindClassNoteListActivityView.setOnClickRightBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", bindClassNoteListActivityView.getSelectedClassNoteInfos());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Refresh restarts at page 1 and load-more asks for the page after the last one loaded.
        bindClassNoteListActivityView.setOnRefreshListener(new CustomRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
                loadData(currPage + 1);
            }
        });

        bindClassNoteListActivityView.setOnClickListener(new BindClassNoteListAdapter.OnClickBindClassNoteListView() {
            @Override
            public void onClickItem(BindClassNoteListAdapter.Holder holder, int position, ClassNoteInfo classNoteInfo) {
                // Tapping an item opens that note's courseware detail; it does not change the
                // selection.
                CoursewareDetailedActivity.startSelf(BindClassNoteListActivity.this,classNoteInfo);
            }
        });
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        loadingView.show();
        loadData(1);
    }

    private void loadData(int requestpage) {
        // The previous error view is hidden before each request.
        bindClassNoteListActivityView.dismissErrorInfoView();
        // requestPage is set before sending so the success callback knows which page arrived.
        requestPage = requestpage;
        httpQueryCoursewareInfo.setBindClassNoteListParams(teacher_id, student_id, subject_id, grade, requestpage, pageSize);
        httpQueryCoursewareInfo.request();
    }

    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startSelf(Activity activity, long student_id, int subject_id, int grade,
                                 int requestCode, ArrayList<ClassNoteInfo> selectedClassNoInfos) {
        Intent intent = new Intent(activity, BindClassNoteListActivity.class);
        intent.putExtra("student_id", student_id);
        intent.putExtra("subject_id", subject_id);
        intent.putExtra("grade", grade);
        // A null list is left out, so the started activity reads null for it.
        if (selectedClassNoInfos != null) {
            intent.putExtra("selectedClassNoInfos", selectedClassNoInfos);
        }
        // The caller gets the selected notes back under "data" in onActivityResult with this
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
