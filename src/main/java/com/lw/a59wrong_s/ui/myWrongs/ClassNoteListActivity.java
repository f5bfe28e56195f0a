/*
 * Shows the current user's class notes as a paged, pull-to-refresh list with a side filter popup
 * (subject, grade, assessed or not) and a search term that comes back from a separate search
 * screen. Every load goes through loadClassNoteList, which builds the request from shared fields:
 * page index, subject_id, grade_id, assessment_status, the date strings and search_content. Type 1
 * appends a page to the adapter and type 2 replaces its data. Popup selections only update those
 * fields; nothing is fetched until the popup is confirmed or cancelled. An EventBus subscriber
 * patches a row's assessment status when another screen changes it. onCreate must build the views
 * and the popup before the first load, because the load and the isBk grid depend on them.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuItem;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.ClassNoteListAdapter;
import com.lw.a59wrong_s.adapter.ClassNoteTypeAdapter;
import com.lw.a59wrong_s.adapter.SelectSubAdapter;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryCoursewareInfo;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryStudentInfo;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteList;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentList;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.search.SearchAllActivity;
import com.lw.a59wrong_s.ui.teachPlan.CoursewareDetailedActivity;
import com.lw.a59wrong_s.utils.Stringutils;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.CustomTimeWheelViewPopWindow;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.CoursewareUpdateEvent;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课堂笔记
 */
public class ClassNoteListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView title_center_tv, title_right_tv; // 标题
    private ImageView title_left_iv; // 返回按钮

    private SwipeMenuListView swipeMenuListView;
    private RelativeLayout search_rl; // 顶部条搜索
    private ImageView search_iv; //搜索图标
    private TextView search_tv, pop_type_tv;//去搜索界面
    private TextView search_con_tv;// 搜索内容
    private FrameLayout errorFl;
    private ErrorInfoView errorInfoView;

    private CustomPullToRefreshSwipeListView plv;
    private ClassNoteListAdapter classnoteListAdapter;
    /**
     * Holds only the page returned by the latest response, not the accumulated list; it is
     * replaced on every successful load.
     */
    private List<ClassNoteInfo> plvList = new ArrayList<>();
    /**
     * After a refresh (type 2) this is the very list handed to the adapter, so the adapter and
     * this field share one list object.
     */
    private List<ClassNoteInfo> allPlvList = new ArrayList<>();

    // pop 参数
    private TextView cancla_tv, right_tv;
    private GridView gv_subject, gv_grade, gv_isBk; //gv_subject  学科，gv_grade 年级   gv_isBk是否评价
    private SelectSubAdapter subjectAdapter;
    private SelectSubAdapter gradeAdapter;
    private ClassNoteTypeAdapter isBkAdapter;
    private PopupWindow popupWindow;
    private LinearLayout time_ll;

    private TextView start_tv, end_tv;

    private CustomTimeWheelViewPopWindow customTimeWheelViewPopWindow;
    private CustomTimeWheelViewPopWindow endCustomTimePopWindow;

    // 参数
    private Intent intent;
    /**
     * Shared by the subject and grade lookups, so it refers only to whichever request was started
     * last; each request keeps its own callback.
     */
    private HttpQueryStudentInfo httpQueryStudentInfo;
    private HttpQueryCoursewareInfo httpQueryCoursewareInfo;

    /**
     * Order matters: onItemClick maps position 0 to assessment_status 1 and position 1 to 0, which
     * matches the two entries added in loadDatas.
     */
    private List<String> isbkList = new ArrayList<>();
    private List<StudentInfo> subjectList = new ArrayList<>();
    private List<StudentInfo> gradeList = new ArrayList<>();

    /**
     * 0 is the value restored when the filter is cancelled; otherwise it is set from the tapped
     * subject or grade grid item.
     */
    private int subject_id = 0; //学科id
    private int grade_id = 0; //年级id
    /**
     * The server's pageNum overwrites this after each successful load, so it follows the response
     * rather than only local increments.
     */
    private int pageIndex = 1; //页码
    /**
     * Compared with pageIndex to detect the last page; 0 means the query matched nothing.
     */
    private int pages; //总页数

    /**
     * Makes the subject and grade lookups run only on the first popup opening, whether or not they
     * succeed.
     */
    private boolean isFirstChecked = true;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled by getTimeDate from the two date strings and passed to the date wheel popups as their
     * initial values.
     */
    private String year_a, month_a, day_a, year_b, month_b, day_b;
    /**
     * Both stay null until a date is picked, and the null values are sent to the list request as
     * they are.
     */
    private String startDateStr, endDateStr; //日期
    /**
     * Null until the search screen returns; after any search result it is either the returned text
     * or the empty string.
     */
    private String search_content; //搜索传过来的内容
    private long user_id;
    private Stringutils stringutils = new Stringutils();

    /**
     * 当前选中的
     */
    private int assessment_status = 2; //0：未评价   1：已评价  2： 默认

    /**
     * Order is required: user_id is read before loadDatas builds the request, initView creates plv
     * and errorInfoView used by the load callbacks, and getPopupWindow creates gv_isBk before
     * loadDatas sets its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.reg(this);
        setContentView(R.layout.activity_class_note_list);
        user_id = UserDao.getCurrentUser().getUser_id();
        loadingView.show();
        initView();
        getPopupWindow();
        loadDatas();
    }

    /**
     * Starts the first page as an append (type 1), so the adapter is created with that page. The
     * two assessment options are then added, in the order onItemClick relies on.
     */
    private void loadDatas() {
        loadClassNoteList(pageIndex, 1, subject_id, grade_id);
        isbkList.add("已评价");
        isbkList.add("未评价");

        isBkAdapter = new ClassNoteTypeAdapter(isbkList, this);
        gv_isBk.setAdapter(isBkAdapter);
    }

    /**
     * 学科列表
     */
    private void loadSubjectList() {
        // The same numeric type is passed to the request and to SelectSubAdapter, so the grid
        // adapter matches the kind of list fetched.
        httpQueryStudentInfo = new HttpQueryStudentInfo(2);
        httpQueryStudentInfo.setHttpCallback(new SimpleHttpCallback<StudentList>() {
            @Override
            public void onSuccess(StudentList studentList) {
                super.onSuccess(studentList);
                loadingView.dismiss();
                // An empty or missing list leaves the grid without an adapter, and onItemClick
                // then ignores taps on it because subjectAdapter stays null.
                if (studentList != null && studentList.getData() != null && studentList.getData().size() != 0) {
                    subjectList = studentList.getData();

                    subjectAdapter = new SelectSubAdapter(subjectList, ClassNoteListActivity.this, 2);
                    gv_subject.setAdapter(subjectAdapter);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });

        httpQueryStudentInfo.request();
    }

    /**
     * 年级列表
     */
    private void loadGradeList() {
        // Runs at the same time as loadSubjectList; whichever finishes first dismisses the shared
        // loading view.
        httpQueryStudentInfo = new HttpQueryStudentInfo(3);
        httpQueryStudentInfo.setHttpCallback(new SimpleHttpCallback<StudentList>() {
            @Override
            public void onSuccess(StudentList studentList) {
                super.onSuccess(studentList);
                loadingView.dismiss();
                if (studentList != null && studentList.getData() != null && studentList.getData().size() != 0) {
                    gradeList = studentList.getData();

                    gradeAdapter = new SelectSubAdapter(gradeList, ClassNoteListActivity.this, 3);
                    gv_grade.setAdapter(gradeAdapter);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });

        httpQueryStudentInfo.request();
    }

    /**
     * 列表 + 搜索
     */
    private void loadClassNoteList(final int index, final int type, int subject_id, int grade_id) {

        // One query object is reused; each call overwrites its params and callback before sending,
        // so only the latest callback is attached.
        if (httpQueryCoursewareInfo == null) {
            httpQueryCoursewareInfo = new HttpQueryCoursewareInfo();
        }
        errorInfoView.dismiss();
        // The filter fields are read at request time, so changes made in the popup apply only to
        // the next load.
        httpQueryCoursewareInfo.setParams(0, user_id, subject_id, grade_id, index, startDateStr, endDateStr, assessment_status, search_content);
        httpQueryCoursewareInfo.setHttpCallback(new SimpleHttpCallback<ClassNoteList>() {
            @Override
            public void onSuccess(ClassNoteList classNoteList) {
                super.onSuccess(classNoteList);
                Log.e("params", String.valueOf(classNoteList));
                // onDestroy sets plv to null, so a response that arrives after the screen is gone
                // is dropped here.
                if (plv == null) return;
                boolean mode = false;
                loadingView.dismiss();
                // Only a response whose code equals "+1000" is treated as list data; any other
                // code, or a null body, shows the empty-state message.
                if (classNoteList != null && classNoteList.getCode().equals("+1000")) {

                    if (classNoteList.getData() != null) {
                        mode = true;
                        plv.setVisibility(View.VISIBLE);
                        // Example: load-more asked for page 3, the server answers pageNum 3 of
                        // pages 3, so pageIndex becomes 3 and the next block treats this as the
                        // last page.
                        pageIndex = classNoteList.getData().getPageNum(); //当前页
                        pages = classNoteList.getData().getPages(); //总页数

                        // On a single page or on the last page, mode is false, which tells the
                        // list there is no more data to pull up.
                        if (pages == 1 || pageIndex == pages) {
                            mode = false;
                            plv.setAutoHideFooterLoadingWhenNoMoreData(true); //最后一页之后加载不到数据就自动隐藏尾部刷新

                            plv.onRefreshComplete(mode);
                        }
                        // Zero pages means no match: the list is hidden and a retry message is
                        // shown that reloads with the current page, type and filter fields.
                        if (pages == 0) {
                            plv.setVisibility(View.GONE);
                            mode = false;
                            errorInfoView.show("暂无符合该条件的数据...", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.show();
                                    loadClassNoteList(pageIndex, type, ClassNoteListActivity.this.subject_id, ClassNoteListActivity.this.grade_id);
                                }
                            });
                        }

                        // Type 1 comes from load-more and the first load; type 2 comes from
                        // pull-down, search results and popup confirm or cancel.
                        switch (type) {
                            case 1: // 更多
                                plvList = classNoteList.getData().getList();

                                // A null page while more pages remain only shows a toast. The
                                // early return also skips the onRefreshComplete call at the end of
                                // onSuccess.
                                if (plvList == null && pageIndex < pages) {
                                    plvList = new ArrayList<>();
                                    T.t(getString(R.string.no_data));
                                    return;
                                }

                                if (plvList == null) plvList = new ArrayList<>();
                                // The adapter is handed only the newly fetched page and appends it
                                // to its list (after a refresh that list is allPlvList itself).
                                if (classnoteListAdapter == null) {
                                    classnoteListAdapter = new ClassNoteListAdapter(plvList, ClassNoteListActivity.this, ClassNoteListActivity.this);

                                    swipeMenuListView.setAdapter(classnoteListAdapter);
                                } else {
                                    // Goes through the existing adapter so the new page is added
                                    // to the rows it already shows.
                                    classnoteListAdapter.setDatas(plvList);
                                }

                                break;
                            case 2: // 刷新
                                // Clears the previous list in place before the field is pointed at
                                // the new page; after a refresh that list may be the one the
                                // adapter holds.
                                allPlvList.clear();
                                plvList = classNoteList.getData().getList();

                                // Same null-page rule as the append path: toast, then return
                                // without finishing the refresh.
                                if (plvList == null && pageIndex < pages) {
                                    plvList = new ArrayList<>();
                                    T.t(getString(R.string.no_data));
                                    return;
                                }
                                if (plvList == null) plvList = new ArrayList<>();
                                // The refreshed page becomes the whole list, so later appends
                                // extend this list object.
                                allPlvList = plvList;

                                if (classnoteListAdapter == null) {
                                    classnoteListAdapter = new ClassNoteListAdapter(plvList, ClassNoteListActivity.this, ClassNoteListActivity.this);

                                    swipeMenuListView.setAdapter(classnoteListAdapter);
                                } else {
                                    // Replaces the adapter's data outright, unlike setDatas in the
                                    // append path.
                                    classnoteListAdapter.setCurrentData(allPlvList);
                                }

                                break;
                        }
                    }

                } else {
                    plv.setVisibility(View.GONE);
                    mode = false;
                    errorInfoView.show("暂无符合该条件的数据...", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.show();
                            loadClassNoteList(pageIndex, type, ClassNoteListActivity.this.subject_id, ClassNoteListActivity.this.grade_id);
                        }
                    });
                }
                // Reached by every non-returning path; mode stays true only when more pages
                // remain, so pull-up loading stays enabled.
                plv.onRefreshComplete(mode);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                // Same guard as onSuccess: no view work after onDestroy.
                if (plv == null) return;
                loadingView.dismiss();
                plv.setVisibility(View.GONE);
                // The retry reuses the failed request's type, so a failed load-more is retried as
                // an append.
                errorInfoView.show(status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.show();
                        loadClassNoteList(pageIndex, type, ClassNoteListActivity.this.subject_id, ClassNoteListActivity.this.grade_id);
                    }
                });
            }
        });

        httpQueryCoursewareInfo.request();
        // Logged after request() so it reflects the params just sent.
        Log.e("params", httpQueryCoursewareInfo.getRequestInfo());
    }

    /**
     * 获取日期
     */
    private void getTimeDate() {
        // Both date strings must be non-null here, because split is called on them directly.
        String[] starts = startDateStr.split("-");
        String[] ends = endDateStr.split("-");

        // Only a three-part value split on "-" fills year, month and day; any other count keeps
        // the earlier values.
        if (starts != null && starts.length == 3) {
            year_a = starts[0];
            month_a = starts[1];
            day_a = starts[2];
        }
        if (ends != null && ends.length == 3) {
            year_b = ends[0];
            month_b = ends[1];
            day_b = ends[2];
        }
    }

    private void initView() {
        title_center_tv = findViewById(R.id.title_center_text);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(R.string.class_note_center);

        title_right_tv = findViewById(R.id.title_right_text);
        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setText(R.string.sel_title_right);
        title_right_tv.setOnClickListener(this);

        title_left_iv = findViewById(R.id.title_left_img_back);
        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);

        // 搜索
        search_rl = findViewById(R.id.courseware_list_search_rl);
        search_iv = findViewById(R.id.error_list_search_img);
        search_tv = findViewById(R.id.error_list_search_tv);
        search_con_tv = findViewById(R.id.error_list_search_content);
        search_rl.setOnClickListener(this);

        errorFl = findViewById(R.id.errorFl);
        // The error view draws into errorFl, which is separate from the list, so the list can be
        // hidden while the message shows.
        errorInfoView = new ErrorInfoView(this, errorFl);

        plv = findViewById(R.id.classnote_list_pull_lv);
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list's click position is one higher than the adapter index, so position 1
                // opens element 0 of the adapter's list.
                CoursewareDetailedActivity.startSelf(ClassNoteListActivity.this, classnoteListAdapter.getmList().get(position - 1));

            }
        });

        plv.setOnRefreshListener(new CustomRefreshListener<SwipeMenuListView>() {
            @Override //下拉刷新
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down asks for page 1 as a replace; pageIndex itself is reset by the
                // response, not here.
                loadClassNoteList(1, 2, subject_id, grade_id);
            }

            @Override //上拉加载更多
            public void onLoadMore(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // pageIndex is incremented before the request, and on success the server's pageNum
                // then confirms or corrects it.
                pageIndex++;
                loadClassNoteList(pageIndex, 1, subject_id, grade_id);
            }
        });

        createSwipMenuListView();
    }

    /**
     * 更新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoursewareChange(CoursewareUpdateEvent coursewareUpdateEvent) {
        if (coursewareUpdateEvent != null) {
            if (coursewareUpdateEvent.getClassNoteInfo() != null) {
                if (classnoteListAdapter != null && classnoteListAdapter.getmList() != null) {
                    // Matches rows by course_id and changes only the first match. The adapter is
                    // notified even when no row matched.
                    for (ClassNoteInfo classNoteInfo : classnoteListAdapter.getmList()) {
                        if (classNoteInfo.getCourse_id() == coursewareUpdateEvent.getClassNoteInfo().getCourse_id()) {
                            //更新状态
                            classNoteInfo.setAssessment_status(coursewareUpdateEvent.getClassNoteInfo().getAssessment_status());
                            break;
                        }
                    }
                    classnoteListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void createSwipMenuListView() {

        // The refreshable view inside plv is the list that receives the adapter in
        // loadClassNoteList, so this must run before any response arrives.
        swipeMenuListView = plv.getRefreshableView();
    }


    @NonNull
    private SwipeMenuCreator getSwipeMenuCreator() {
        // Builds a single delete action with a fixed width of 150 and title size 19 on the main
        // red background.
        return new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.red_main);
                deleteItem.setWidth(150);
                deleteItem.setTitle(R.string.back_delete);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(19);
                menu.addMenuItem(deleteItem);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.courseware_list_search_rl:
                // Passes the current search text so the search screen can show it. The result
                // comes back to onActivityResult under request code 52.
                intent = new Intent(this, SearchAllActivity.class);
                intent.putExtra("str_name", search_content);
                intent.putExtra("strList", "");
                startActivityForResult(intent, 52);
                break;

            case R.id.set_date_start_tv:
                // 日期选择
                customTimeWheelViewPopWindow.showPopwindow(2);
                break;
            case R.id.set_date_end_tv:
                endCustomTimePopWindow.showPopwindow(2);
                break;

            // Cancel clears all three grid selections (index -1) and resets the fields to their
            // defaults. It then reloads page 1 as a replace, so cancel also refreshes the list.
            case R.id.errorlist_pop_cancle:
                if (subjectAdapter != null) {
                    subjectAdapter.setCurrentNum(-1);
                }
                if (isBkAdapter != null) {
                    isBkAdapter.setCurrentNum(-1);
                }
                if (gradeAdapter != null) {
                    gradeAdapter.setCurrentNum(-1);
                }

                assessment_status = 2;
                subject_id = 0;
                grade_id = 0;
                popupWindow.dismiss();
                loadClassNoteList(1, 2, subject_id, grade_id);
                break;

            case R.id.errorlist_pop_right:
                // Confirm sends nothing new of its own; it reloads page 1 with the filter fields
                // onItemClick has already set.
                popupWindow.dismiss();
                loadClassNoteList(1, 2, subject_id, grade_id);
                break;

            case R.id.title_left_img_back:
                finish();
                break;

            case R.id.classnote_name_rl: // 课件名称: the adapter tags it with the row's position
                CoursewareDetailedActivity.startSelf(this, classnoteListAdapter.getmList().get((Integer) v.getTag()));
                break;

            case R.id.title_right_text: //弹出筛选列表
                // The subject and grade lists are fetched only the first time; later openings
                // reuse the grids already filled.
                if (isFirstChecked) {
                    isFirstChecked = false;
                    loadingView.show();
                    loadSubjectList();
                    loadGradeList();
                }
                // The popup is shown even while the lookups are still loading, so its grids may
                // fill in after it appears.
                popupWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
                break;
        }
    }


    /**************************************
     * PopWindow操作
     *************************************/

    protected void initPopuptWindow() {
        // 获取筛选弹框布局的视图
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_errors_select, null, false);

        // 创建PopupWindow实例，宽度为屏幕宽度的4/5，高度充满
        int width = stringutils.getScreenWidth(this);
        // Integer arithmetic divides first, so a width of 1080 gives 1080 / 5 * 4 = 864. A width
        // of 0 is left as 0.
        if (width != 0) {
            width = width / 5 * 4;
        }
        // Height fills the parent; the constructor's focusable flag is overridden later by
        // setFocusable(false).
        popupWindow = new PopupWindow(popupWindow_view,
                width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置弹框布局
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setAnimationStyle(R.style.selpopwindow_anim_style);

        gv_subject = popupWindow_view.findViewById(R.id.error_list_gv_subject);
        gv_subject.setOnItemClickListener(this);

        // 年级
        gv_grade = popupWindow_view.findViewById(R.id.error_list_gv_grade);
        gv_grade.setOnItemClickListener(this);

        // 是否评价
        gv_isBk = popupWindow_view.findViewById(R.id.error_list_gv_type);
        gv_isBk.setOnItemClickListener(this);
        // 取消 确认
        cancla_tv = popupWindow_view.findViewById(R.id.errorlist_pop_cancle);
        cancla_tv.setOnClickListener(this);
        right_tv = popupWindow_view.findViewById(R.id.errorlist_pop_right);
        right_tv.setOnClickListener(this);

        pop_type_tv = popupWindow_view.findViewById(R.id.pop_type_tv);
        time_ll = popupWindow_view.findViewById(R.id.error_time_ll);
        pop_type_tv.setText("是否评价");
        // The date row in the shared filter layout is hidden, so this screen filters only by
        // subject, grade and assessment.
        time_ll.setVisibility(View.GONE);

        // With the popup not focusable, the back key reaches the activity, and onKeyDown closes
        // the popup.
        popupWindow.setFocusable(false);
        // 触摸弹框视图时关闭弹框
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup root closes it. Returning false leaves the
                // event unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

    }

    /**
     * 日期选择
     */
    private void initTimeInfo(View popupWindow_view) {
        start_tv = popupWindow_view.findViewById(R.id.set_date_start_tv);
        end_tv = popupWindow_view.findViewById(R.id.set_date_end_tv);
        start_tv.setOnClickListener(this);
        end_tv.setOnClickListener(this);

        // Shows today's date in yyyy-MM-dd form until a date has been chosen, without changing the
        // null date fields.
        if (startDateStr == null) {
            start_tv.setText(dateFormat.format(new Date()));
        } else {
            start_tv.setText(startDateStr);
        }

        if (endDateStr == null) {
            end_tv.setText(dateFormat.format(new Date()));
        } else {
            end_tv.setText(endDateStr);
        }

        // Starts from the parts filled by getTimeDate; they are null if it has not run.
        customTimeWheelViewPopWindow = new CustomTimeWheelViewPopWindow(this, year_a, month_a, day_a);
        customTimeWheelViewPopWindow.setOnPopWindowClickListener(new CustomTimeWheelViewPopWindow.OnPopWindowClickListener() {
            @Override
            public void onClickView(String dateStr, String year, String month, String day) {
                // A picked date updates both the label and the field the next list request reads.
                if (dateStr != null) {
                    start_tv.setText(dateStr);
                    startDateStr = dateStr;
                }
            }
        });

        endCustomTimePopWindow = new CustomTimeWheelViewPopWindow(this, year_b, month_b, day_b);
        endCustomTimePopWindow.setOnPopWindowClickListener(new CustomTimeWheelViewPopWindow.OnPopWindowClickListener() {
            @Override
            public void onClickView(String dateStr, String year, String month, String day) {
                if (dateStr != null) {
                    end_tv.setText(dateStr);
                    endDateStr = dateStr;
                }
            }
        });
    }

    /**
     * 判断popupwindow是否存在
     */
    private void getPopupWindow() {
        // Creates the popup once and later only dismisses the existing one, so the grids and their
        // listeners are built a single time.
        if (popupWindow != null) { //存在
            popupWindow.dismiss();
        } else { //不存在
            initPopuptWindow();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Position 0 is the assessed entry and maps to 1; any other position maps to 0,
            // matching the isbkList order.
            case R.id.error_list_gv_type:
                if (isBkAdapter != null) {
                    isBkAdapter.setCurrentNum(position);
                    if (position == 0) {
                        assessment_status = 1;
                    } else {
                        assessment_status = 0;
                    }
                }
                break;

            case R.id.error_list_gv_subject:
                if (subjectAdapter != null) {
                    subjectAdapter.setCurrentNum(position);
                    // Tapping a grid item only stores the id and highlights it; the request waits
                    // for confirm or cancel.
                    subject_id = subjectList.get(position).getSubject_id();
                }
                break;

            case R.id.error_list_gv_grade:
                if (gradeAdapter != null) {
                    gradeAdapter.setCurrentNum(position);
                    // The grade filter takes the item's grade number, not a separate id.
                    grade_id = gradeList.get(position).getGrade_number();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled; a cancelled search keeps the current text and
        // list.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 52:
                    search_content = data.getStringExtra("searchContent");

                    if (search_content != null) {
                        search_iv.setVisibility(View.GONE);
                        search_tv.setVisibility(View.GONE);
                        search_con_tv.setVisibility(View.VISIBLE);
                        search_con_tv.setText(search_content);
                    } else {
                        // A null result becomes an empty string and restores the placeholder icon
                        // and hint.
                        search_content = "";
                        search_iv.setVisibility(View.VISIBLE);
                        search_tv.setVisibility(View.VISIBLE);
                        search_con_tv.setVisibility(View.GONE);
                    }

                    // A new search always restarts at page 1 as a replace, with the current
                    // filters.
                    pageIndex = 1;
                    loadingView.show();
                    loadClassNoteList(pageIndex, 2, subject_id, grade_id);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber so onCoursewareChange is not called after the activity is
        // destroyed.
        EventBusHelper.unReg(this);
        // Nulling plv is what makes pending list callbacks return early.
        plv = null;
        swipeMenuListView = null;

        plvList = null;
        allPlvList = null;
        popupWindow = null;
        classnoteListAdapter = null;
        isBkAdapter = null;
        subjectAdapter = null;
        gradeAdapter = null;
        intent = null;

        isbkList = null;
        subjectList = null;

        endCustomTimePopWindow = null;
        customTimeWheelViewPopWindow = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先关闭筛选弹框
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
