/*
 * Hosts a two-tab paper list screen, an all-papers tab and a second tab of finished papers, using
 * the same hide/show pattern as the interaction screen. onCreate sets the layout, builds the title
 * bar and tab labels, adds tab 0, and then reads the current user's id. Tab label taps recolour
 * two indicator views and call seleteFragmentShow, which hides preFragmentNum's fragment and shows
 * fragmentNum's, adding it on first use. The fragments are added without tags, so later switches
 * rely on isAdded rather than on tag lookups.
 */
package com.lw.a59wrong_s.ui.find;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SelectSubAdapter;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryStudentInfo;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FindShijuankuActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private List<Fragment> fragList = new ArrayList<>();
    private TextView title_ll;
    private ImageView title_back;
    private TextView title_right_text;
    private TextView tv_shijuanku;
    private TextView tv_shijuanku_;
    private TextView tv_shijuankuok;
    private TextView tv_shijuankuok_;
    private PopupWindow popupWindow;
    private GridView gv_city;
    private GridView gv_grage;
    private SelectSubAdapter gradeStuAdapter;
    private TextView cancla_tv;
    private TextView right_tv;
    private GridView gv_subject;
    private long user_id;
    private SelectSubAdapter selectStuAdapter;
    private int subject_id;
    private int grade_id;
    private HttpQueryStudentInfo httpQueryStudentInfo;
    private int fragmentNum;
    private int preFragmentNum;
    private FindShijuankuFragment shijuankuFragment;
    private FindShijuankuOkFragment shijuankuOkFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Both positions start at -1, which is outside any valid list position.
     */
    private int curSubjectPosition = -1;
    private int curGradePosition = -1;
    private String student_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_shijuanku);
        initView();
        // Runs after initView, so the user id is not yet set while the fragments are created and
        // added.
        user_id = UserDao.getCurrentUser().getUser_id();
    }

    /**
     * 初始化view
     */
    private void initView() {
        /**
         * 标题栏
         */
        title_ll = ((TextView) findViewById(R.id.title_center_text));
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("试卷列表");
        title_back = ((ImageView) findViewById(R.id.title_left_img_back));
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        // The right-hand title text is shown and clickable, but onClick has no case for its id, so
        // a tap falls to default and changes nothing.
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
        tv_shijuanku = (TextView) findViewById(R.id.find_shijuanku);
        tv_shijuanku_ = (TextView) findViewById(R.id.find_shijuanku_);
        tv_shijuanku.setOnClickListener(this);
        tv_shijuankuok = (TextView) findViewById(R.id.find_shijuankuok);
        tv_shijuankuok_ = (TextView) findViewById(R.id.find_shijuankuok_);
        tv_shijuankuok.setOnClickListener(this);
        initFragment();
    }


    /**
     * 添加fragment
     */
    private void initFragment() {

        shijuankuFragment = new FindShijuankuFragment();
        fragList.add(shijuankuFragment);
        shijuankuOkFragment = new FindShijuankuOkFragment();
        fragList.add(shijuankuOkFragment);
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The container id find_interaction_fragment is shared with the interaction screen, so the
        // find_shijuanku layout must declare it too. Only tab 0 is added here, in place of any tabs
        // restored with a saved state.
        fragmentTransaction.replace(R.id.find_interaction_fragment, fragList.get(0)).show(fragList.get(0)).commit();
    }

    @Override
    public void onClick(View view) {
        // The back case and unknown ids leave fragmentNum as it was, so the following
        // seleteFragmentShow call sees no change.
        switch (view.getId()) {
            case R.id.find_shijuanku:
                fragmentNum = 0;
                // The underscored views are tab indicators: white marks the selected tab and
                // backgroundcolor marks the other.
                tv_shijuanku_.setBackgroundColor(getResources().getColor(R.color.white));
                tv_shijuankuok_.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
                break;
            case R.id.find_shijuankuok:
                tv_shijuanku_.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
                tv_shijuankuok_.setBackgroundColor(getResources().getColor(R.color.white));
                fragmentNum = 1;
                break;
            case R.id.title_left_img_back:
                finish();
                break;
            default:
                break;
        }
        seleteFragmentShow(fragmentNum);
    }

    private void seleteFragmentShow(int fragmentNum) {
        // Example: tab 0 is visible and the finished tab is tapped, so tab 0 is hidden, tab 1 is
        // added to the container the first time only, then shown; preFragmentNum becomes 1.
        if (preFragmentNum != fragmentNum) {
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            switch (fragmentNum) {
                default:
                    fragmentTransaction.hide(fragList.get(preFragmentNum));
                    if (!fragList.get(fragmentNum).isAdded()) {
                        // Added without a tag, so the fragment cannot be found again by tag, and
                        // isAdded is the only guard against adding it twice.
                        fragmentTransaction.add(R.id.find_interaction_fragment, fragList.get(fragmentNum));
                    }
                    fragmentTransaction.show(fragList.get(fragmentNum)).commit();
                    break;
            }
        } else {
            switch (fragmentNum) {
                default:
                    break;
            }
        }
        // Set in both branches, so it tracks the last requested tab even when nothing was
        // switched.
        preFragmentNum = fragmentNum;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
