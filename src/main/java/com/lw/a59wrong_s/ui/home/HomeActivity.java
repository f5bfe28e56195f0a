/*
 * Main screen after login. It sends a logged-out user to the login screen; otherwise it shows four
 * tab fragments under a bottom navigation bar and switches between them. onCreate builds the
 * HomeActivityView, fills the fragment list and registers itself as the nav listener before
 * calling init. That order matters because init selects tab 0, and that selection calls
 * onNavIndexChanged, which adds and shows the first fragment. Fragments are added only when first
 * shown, under tags "tab0" to "tab3", and are found again by those tags after re-creation. Exiting
 * with the back key takes two presses within two seconds.
 */
package com.lw.a59wrong_s.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.fragment.ScheduleFragment;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.ui.application.MyApplication;
import com.lw.a59wrong_s.ui.find.FindFragment;
import com.lw.a59wrong_s.ui.home.homePage.HomeFragment;
import com.lw.a59wrong_s.ui.mine.MineFragment;
import com.lw.a59wrong_s.utils.common.T;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements HomeActivityView.OnNavIndexChanged {

    private HomeActivityView homeActivityView;

    private long lastPressBackTime = 0;
    private Intent intent;

    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not logged in, the login screen starts and this Activity finishes without building
        // its views, so homeActivityView and fragments stay null.
        if (UserDao.isLogined() == false){
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            homeActivityView = new HomeActivityView(this);
            setContentView(homeActivityView.getRootView());
            // The fragment list must exist before init, since the first tab selection inside init
            // loops over it.
            initFragments();
            homeActivityView.setOnNavIndexChanged(this);
            homeActivityView.init();
        }
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
    }

    /**
     * A fragment's position in the list is its tab index in HomeActivityView: 0 home, 1 schedule,
     * 2 find, 3 mine. Each fragment gets its own "test" argument.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        HomeFragment homeFragment = new HomeFragment();
        Bundle homeFragmentBundle = new Bundle();
        homeFragmentBundle.putString("test", "one");
        homeFragment.setArguments(homeFragmentBundle);
        fragments.add(homeFragment);

        ScheduleFragment scheduleFragment = new ScheduleFragment();
        Bundle scheduleFragmentBundle = new Bundle();
        scheduleFragmentBundle.putString("test", "two");
        scheduleFragment.setArguments(scheduleFragmentBundle);
        fragments.add(scheduleFragment);

        FindFragment findFragment = new FindFragment();
        Bundle findFragmentBundle = new Bundle();
        findFragmentBundle.putString("test", "three");
        findFragment.setArguments(findFragmentBundle);
        fragments.add(findFragment);

        MineFragment mineFragment = new MineFragment();
        Bundle mineFragmentBundle = new Bundle();
        mineFragmentBundle.putString("test", "four");
        mineFragment.setArguments(mineFragmentBundle);
        fragments.add(mineFragment);

        // Reuse tab fragments that the fragment manager restored after re-creation.
        for (int i = 0; i < fragments.size(); i++) {
            // Using the restored instance instead of the new one keeps onNavIndexChanged from
            // adding a second copy under the same tag on top of it.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
        }
    }

    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    @Override
    public void onNavIndexChanged(int oldeIndex, int newIndex) {
        // One transaction shows the chosen fragment and hides all the others, so only one tab is
        // visible. A fragment is added to the content container the first time it is chosen,
        // tagged with its index. For example, the first switch to tab 2 adds FindFragment as
        // "tab2"; later switches only show or hide it, so each fragment keeps its state.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int index = 0;
        for (Fragment fragment : fragments) {
            if (newIndex == index) {
                if (fragment.isAdded() == false) {
                    ft.add(homeActivityView.getLayoutContent().getId(), fragment, "tab" + index);
                }
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            index++;
        }
        //执行transaction
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handledVal = false;
        //逻辑为：第一次按回退给出提示，2秒内再次按回退则直接退出app
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // lastPressBackTime starts at 0, so the first press shows the hint. If a press at
                // 10000 ms stores that time, a press at 11500 ms is 1500 ms later and exits. A
                // press at 12500 ms would be 2500 ms later, so the hint shows again and the timer
                // restarts.
                if (currentTime - lastPressBackTime < 2000) {
                    MyApplication.exitApp();
                } else {
                    lastPressBackTime = System.currentTimeMillis();
                    T.t("再次点击回退可退出程序~");
                }
                // Back is consumed in both branches, so the default back handling never runs; all
                // other keys go to the superclass.
                handledVal = true;
                break;
            default:
                handledVal = super.onKeyDown(keyCode, event);
                break;
        }
        return handledVal;
    }
}
