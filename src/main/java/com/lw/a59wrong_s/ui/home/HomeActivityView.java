/*
 * Builds the home screen layout and runs its four-tab bottom navigation bar. Each tab is a
 * clickable layout holding an icon and a label, both CheckBoxes that show the selection through
 * their checked state. The constructor only inflates. init binds the views, empties the content
 * container, selects tab 0 and then attaches click handlers, so getLayoutContent and the selection
 * methods need init first. Selection changes go to a single OnNavIndexChanged listener as an old
 * and a new index.
 */
package com.lw.a59wrong_s.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;

import java.util.ArrayList;

public class HomeActivityView implements View.OnClickListener {

    /**
     * oldIndex is -1 for the first selection, since no tab was selected before it.
     */
    public interface OnNavIndexChanged {
        void onNavIndexChanged(int oldIndex, int newIndex);
    }
    @BindView(R.id.layoutContent)
    FrameLayout layoutContent;
    @BindView(R.id.layoutHome)
    LinearLayout layoutHome;
    @BindView(R.id.imgHome)
    CheckBox imgHome;
    @BindView(R.id.txtHome)
    CheckBox txtHome;
    @BindView(R.id.layoutKebiao)
    LinearLayout layoutKebiao;
    @BindView(R.id.imgKebiao)
    CheckBox imgKebiao;
    @BindView(R.id.txtKebiao)
    CheckBox txtKebiao;
    @BindView(R.id.layoutFaxian)
    LinearLayout layoutFaxian;
    @BindView(R.id.imgFaxian)
    CheckBox imgFaxian;
    @BindView(R.id.txtFaxian)
    CheckBox txtFaxian;
    @BindView(R.id.layoutMine)
    LinearLayout layoutMine;
    @BindView(R.id.imgMine)
    CheckBox imgMine;
    @BindView(R.id.txtMine)
    CheckBox txtMine;

    private OnNavIndexChanged onNavIndexChanged;

    /**
     * Groups one tab's layout, icon and label; its place in navIconInfos is the tab index used by
     * the click handling and the listener.
     */
    private static class NavIconInfo {
        LinearLayout layout;
        CheckBox img;
        CheckBox txt;
        boolean isSelected;

        public NavIconInfo(LinearLayout layout, CheckBox img, CheckBox txt) {
            this.layout = layout;
            this.img = img;
            this.txt = txt;
        }
    }

    private ArrayList<NavIconInfo> navIconInfos;
    /**
     * -1 means no tab is selected yet, so the first setSelectedIcon(0) counts as a change and is
     * reported.
     */
    private int currentSelectedIconIndex = -1;

    private BaseActivity activity;
    private LinearLayout rootView;

    public HomeActivityView(BaseActivity _activity) {
        this.activity = _activity;
        rootView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.activity_home, null);
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public FrameLayout getLayoutContent() {
        return layoutContent;
    }

    public void init() {
        ButterKnife.bind(this, rootView);
        // Empties the content container so it holds only the fragments the listener adds.
        layoutContent.removeAllViews();
        initNavIcons();
        addEvent();
    }

    private void addEvent() {
        layoutHome.setOnClickListener(this);
        layoutKebiao.setOnClickListener(this);
        layoutFaxian.setOnClickListener(this);
        layoutMine.setOnClickListener(this);
    }

    private void initNavIcons() {
        navIconInfos = new ArrayList<>();
        navIconInfos.add(new NavIconInfo(layoutHome, imgHome, txtHome));
        navIconInfos.add(new NavIconInfo(layoutKebiao, imgKebiao, txtKebiao));
        navIconInfos.add(new NavIconInfo(layoutFaxian, imgFaxian, txtFaxian));
        navIconInfos.add(new NavIconInfo(layoutMine, imgMine, txtMine));
        // Runs before addEvent and calls the listener at once if one is already set, which is why
        // the host registers it before init.
        setSelectedIcon(0);
    }

    public void setSelectedIcon(int index) {
        setSelectedIcon(index, true);
    }

    public void setOnNavIndexChanged(OnNavIndexChanged onNavIndexChanged) {
        this.onNavIndexChanged = onNavIndexChanged;
    }

    /**
     * Every icon and label is re-checked on each call, even for the current tab. The listener
     * fires only when index differs from the stored one and needCallBack is true. The stored index
     * changes either way, so a silent call still makes that tab current. Example: with tab 1
     * current, setSelectedIcon(1) only refreshes the checks, while setSelectedIcon(3) reports (1,
     * 3). An index outside 0 to 3 unchecks every tab and is still stored and reported.
     */
    public void setSelectedIcon(int index, boolean needCallBack) {
        for (int i = 0; i < navIconInfos.size(); i++) {
            NavIconInfo navIconInfo = navIconInfos.get(i);
            navIconInfo.isSelected = (i == index);
            navIconInfo.img.setChecked(navIconInfo.isSelected);
            navIconInfo.txt.setChecked(navIconInfo.isSelected);
        }
        if (currentSelectedIconIndex != index) {
            if (needCallBack == true && onNavIndexChanged != null) {
                onNavIndexChanged.onNavIndexChanged(currentSelectedIconIndex,index);
            }
            currentSelectedIconIndex = index;
        }
    }

    @Override
    public void onClick(View v) {
        // The cases follow the order used in initNavIcons, so each layout id selects its own list
        // position.
        switch (v.getId()) {
            case R.id.layoutHome://0
                setSelectedIcon(0);
                break;
            case R.id.layoutKebiao://1
                setSelectedIcon(1);
                break;
            case R.id.layoutFaxian://2
                setSelectedIcon(2);
                break;
            case R.id.layoutMine://3
                setSelectedIcon(3);
                break;
        }
    }
}
