/*
 * Builds and drives the chat screen's view: a titled header, two tab labels (conversations and
 * contacts) each with an underline, and a ViewPager that holds the two fragments. The pager's
 * adapter reads a fragments list that starts empty and is filled later by setFragments, so a tab
 * tapped before then only moves the underline. Tab taps and page swipes both go through
 * selectorTopLableIndex, which keeps the underline in step with the visible page.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.util.ArrayList;

public class ConversationListActivityView implements View.OnClickListener {

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.layoutChat)
    FrameLayout layoutChat;
    @BindView(R.id.viewLineChat)
    View viewLineChat;
    @BindView(R.id.layoutContact)
    FrameLayout layoutContact;
    @BindView(R.id.viewLineContact)
    View viewLineContact;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private View rootView;
    private BaseActivity activity;
    /**
     * Backing list for the pager adapter. It stays empty until setFragments puts conversations at
     * index 0 and contacts at index 1.
     */
    private ArrayList<Fragment> fragments;

    public ConversationListActivityView(BaseActivity activity) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_conversation_list, null);
        // Views must be bound before the init calls, because all of them use the bound fields.
        ButterKnife.bind(this, rootView);
        initTitle();
        initTopSelectLabel();
        initViewPager();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager treat every page as changed on
                // notifyDataSetChanged, so a newly set fragment list is picked up.
                return POSITION_NONE;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectorTopLableIndex(position);
                // Hides the keyboard, for example when a swipe leaves the contacts search box
                // open.
                SimpleTools.closeKeyboard(activity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTopSelectLabel() {
        layoutChat.setOnClickListener(this);
        layoutContact.setOnClickListener(this);
    }

    private void initTitle() {
        headerTitleLayout.setRightBtnVisible(false);
        headerTitleLayout.setTitle("互动");
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layoutChat://会话列表
                selectorTopLableIndex(0);
                scrollViewPager(0);
                break;
            case R.id.layoutContact://通讯录
                selectorTopLableIndex(1);
                scrollViewPager(1);
                break;
        }
    }

    private void selectorTopLableIndex(int index) {
        // Index 0 underlines the conversations tab; any other index underlines contacts.
        if(index == 0) {
            viewLineChat.setVisibility(View.VISIBLE);
            viewLineContact.setVisibility(View.GONE);
        }else {
            viewLineChat.setVisibility(View.GONE);
            viewLineContact.setVisibility(View.VISIBLE);
        }
    }

    private void scrollViewPager(int index) {
        // Prevents moving to a page that does not exist yet, since the list is empty before
        // setFragments.
        if(index < fragments.size()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Replaces the page list and tells the pager to rebuild its pages.
     */
    public void setFragments(RecentConversationFragment recentConversationFragment, ContactListFragment conversationListFragment) {
        fragments.clear();
        fragments.add(recentConversationFragment);
        fragments.add(conversationListFragment);
        viewPager.getAdapter().notifyDataSetChanged();
    }
}
