/*
 * Hosts a two-tab screen, a chat list and a mail list, inside the container
 * find_interaction_fragment. initFragment creates both fragments, clears any copies the framework
 * restored, and adds only tab 0. Taps on the tab labels recolour two indicator views and call
 * seleteFragmentShow, which hides the previous tab and shows the new one, adding it on first use.
 * fragmentNum holds the requested tab and preFragmentNum holds the visible one; both start at 0,
 * which matches the initial add.
 */
package com.lw.a59wrong_s.ui.find;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.util.ArrayList;
import java.util.List;

public class FindInteracyionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The index in this list is both the tab number used by fragmentNum and the string tag the
     * fragment is added under ("0" or "1").
     */
    private List<Fragment> fragList = new ArrayList<>();
    private TextView title_ll;
    private ImageView title_back;
    private TextView tv_chat;
    private TextView tv_chat_;
    private TextView tv_maillist;
    private TextView tv_maillist_;
    private int fragmentNum;
    /**
     * Starts at 0 so that the first switch hides tab 0, the only fragment added in initFragment.
     */
    private int preFragmentNum;
    private FindMailListFragment findMailListFragment;
    private FindChatFragment findChatFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    public ToastCommon toastCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_interaction);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        /**
         * 标题栏
         */
        title_ll = ((TextView) findViewById(R.id.title_center_text));
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("互动");
        title_back = ((ImageView) findViewById(R.id.title_left_img_back));
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        tv_chat = (TextView) findViewById(R.id.find_interaction_chat);
        tv_chat_ = (TextView) findViewById(R.id.find_interaction_chat_);
        tv_chat.setOnClickListener(this);
        tv_maillist = (TextView) findViewById(R.id.find_interaction_maillist);
        tv_maillist_ = (TextView) findViewById(R.id.find_interaction_maillist_);
        tv_maillist.setOnClickListener(this);
        // Runs last, after all views are found, so the first tab is shown once the title bar and
        // tab labels are ready.
        initFragment();
    }


    /**
     * 添加fragment
     */
    private void initFragment() {

        findChatFragment = new FindChatFragment();
        fragList.add(findChatFragment);
        findMailListFragment = new FindMailListFragment();
        fragList.add(findMailListFragment);
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // After a recreation the framework may re-add fragments under the tags "0" and "1";
        // removing them stops the stale copies from overlapping the new instances about to be
        // added.
        for (int i = 0; i < fragList.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragmentTransaction.remove(restored);
            }
        }
        // Only tab 0 is added now; tab 1 is added lazily the first time it is selected.
        fragmentTransaction.add(R.id.find_interaction_fragment, fragList.get(0), String.valueOf(0)).show(fragList.get(0)).commit();
    }

    @Override
    public void onClick(View view) {
        // The back case and unknown ids leave fragmentNum unchanged, so the seleteFragmentShow
        // call afterwards finds no change and does nothing.
        switch (view.getId()) {
            case R.id.find_interaction_chat:
                fragmentNum = 0;
                // The views with a trailing underscore act as tab indicators: the selected tab's
                // one turns white and the other gets backgroundcolor.
                tv_chat_.setBackgroundColor(getResources().getColor(R.color.white));
                tv_maillist_.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
                break;
            case R.id.find_interaction_maillist:
                tv_chat_.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
                tv_maillist_.setBackgroundColor(getResources().getColor(R.color.white));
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
        // Example: tab 0 is showing and the mail list is tapped, so fragmentNum is 1; tab 0 is
        // hidden, tab 1 is added with tag "1" on this first switch, then shown. Tapping the mail
        // list again finds 1 == 1 and changes nothing.
        if (preFragmentNum != fragmentNum) {
            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            switch (fragmentNum) {
                default:
                    fragmentTransaction.hide(fragList.get(preFragmentNum));
                    // The isAdded check keeps a fragment from being added to the container a
                    // second time on later switches.
                    if (!fragList.get(fragmentNum).isAdded()) {
                        fragmentTransaction.add(R.id.find_interaction_fragment, fragList.get(fragmentNum), String.valueOf(fragmentNum));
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
        // Updated in both branches, so it always matches the tab that was last requested.
        preFragmentNum = fragmentNum;
    }
}
