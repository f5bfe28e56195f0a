/*
 * Builds the bind-lesson-plan list screen. It inflates a layout, binds its views, gives the title
 * bar a back action that finishes the activity, and attaches an adapter backed by a list this
 * class owns. Callers show the root view and register refresh, item and confirm listeners. They
 * then pass each page of results to setData, which replaces or appends items and shows a message
 * over the list content when the list ends up empty. Selection state lives in the adapter and is
 * set and read through it.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.BindClassNoteListAdapter;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;

public class BindClassNoteListActivityView {

    @BindView(R.id.layoutTitle)
    HeaderTitleLayout layoutTitle;
    @BindView(R.id.pullToRefreshListView)
    CustomPullToRefreshListView pullToRefreshListView;
    @BindView(R.id.layoutListContent)
    FrameLayout layoutListContent;

    private Activity activity;
    private View rootView;

    private ArrayList<ClassNoteInfo> classNoteInfos;
    private BindClassNoteListAdapter adapter;

    private ErrorInfoView errorInfoView;

    public BindClassNoteListActivityView(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the caller is responsible for attaching rootView to the
        // activity.
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_bind_class_note_list, null);
        // Binding must run before initTitle, initPullToRefreshListView and the ErrorInfoView
        // creation, because all of them use the bound fields.
        ButterKnife.bind(this, rootView);
        initTitle();
        initPullToRefreshListView();

        errorInfoView = new ErrorInfoView(activity, layoutListContent);
    }

    private void initPullToRefreshListView() {
        classNoteInfos = new ArrayList<>();
        // The adapter holds this same list instance, and setData changes it in place so the
        // adapter always sees the current items.
        adapter = new BindClassNoteListAdapter(activity, classNoteInfos);
        pullToRefreshListView.setAdapter(adapter);
    }

    public void setOnRefreshListener(CustomRefreshListener<ListView> onRefreshListener) {
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
    }

    /**
     * 这里设置多选监听
     */
    public void setOnClickListener(BindClassNoteListAdapter.OnClickBindClassNoteListView onClickListener) {
        adapter.setOnItemClickListener(onClickListener);
    }

    /**
     * Returns the live backing list, so any change made through it reaches the adapter without a
     * notify call.
     */
    public ArrayList<ClassNoteInfo> getClassNoteInfos() {
        return classNoteInfos;
    }


    /**
     * 刷新或追加数据，列表为空时显示错误/无数据提示
     */
    public void setData(boolean isSuccess, ArrayList<ClassNoteInfo> infos, boolean isReset, boolean hasMore,
                        View.OnClickListener errorOrNoDataClick) {
        String noDataError = "无相关教案~";
        // On failure the existing items are kept and the refresh indicator is stopped without
        // passing hasMore.
        if (!isSuccess) {
            pullToRefreshListView.onRefreshComplete();
            noDataError = "加载失败了~";
        } else {
            if (isReset) {
                classNoteInfos.clear();
            }

            // A null page adds nothing, but with isReset it still clears the old items.
            if (infos != null) {
                classNoteInfos.addAll(infos);
            }
            // A reset sets the adapter again, while an append only notifies it of the new rows.
            if (isReset) {
                pullToRefreshListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            pullToRefreshListView.onRefreshComplete(hasMore);
        }
        // For example, a reset page with zero items shows the no-data text, while an empty
        // appended page on a non-empty list shows nothing. The message is never dismissed here, so
        // callers use dismissErrorInfoView.
        if (classNoteInfos.isEmpty()) {
            errorInfoView.show(noDataError, errorOrNoDataClick);
        }
    }

    public void dismissErrorInfoView() {
        errorInfoView.dismiss();
    }

    private void initTitle() {
        layoutTitle.setTitle("绑定教案");
        layoutTitle.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setOnClickRightBtn(View.OnClickListener onClickRightBtn) {
        // Labels the right title button with the confirm text and attaches the given listener.
        layoutTitle.onClickRightBtn("确定", onClickRightBtn);
    }

    public View getRootView() {
        return rootView;
    }

    public void setSelectedClassInfos(ArrayList<ClassNoteInfo> selectedClassNoInfos) {
        adapter.setSelectedClassInfos(selectedClassNoInfos);
    }

    public ArrayList<ClassNoteInfo> getSelectedClassNoteInfos() {
        return adapter.getSelectedClassNoteInfos();
    }

}
