/*
 * Owns the detail screen's layout: the title bar, the question-type line, the "n/total" counter,
 * the previous and next buttons, and the ViewPager of question pages. The constructor positions
 * everything at the zero-based index num. It takes the question list straight from
 * TextAnswer.EachTestList and hands it to FindTextDtailsActivityContentViewPagerAdapter. Page
 * changes, by swipe or by button, rewrite the type line and counter from the selected question and
 * show or hide the buttons at either end. The hosting activity must call setPaperCounts, or the
 * counter's total stays 0.
 */
package com.lw.a59wrong_s.ui.find.TextDetail;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.utils.TextAnswer;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;

import java.util.ArrayList;
import java.util.List;

public class FindTextDtailsPagersActivityView {

    @BindView(R.id.title_center_text)
    TextView title_center;
    @BindView(R.id.title_left_img_back)
    ImageView title_left_back;
    @BindView(R.id.title_right_text)
    TextView title_right;
    @BindView(R.id.markPagerErrorTypeTv)
    TextView markPagerErrorTypeTv;
    @BindView(R.id.markedErrorsTv)
    TextView markedErrorsTv;
    @BindView(R.id.markPagerNext)
    TextView theNextTv;
    @BindView(R.id.markPagerLast)
    TextView theLastTv;
    @BindView(R.id.markPagerViewPager)
    ViewPager viewPager;

    /**
     * The counter's denominator, which stays 0 until setPaperCounts is called.
     */
    private int paperCounts = 0;
    private int currentMarkedErrors = 0;
    private String markedStr = currentMarkedErrors + "/" + paperCounts + "道";
    private String currentErrorType = "题型未设定";
    private int currentTypeCounts = 0;
    private String currentErrorInfo = currentErrorType + "(共" + currentTypeCounts + "题)";
    private List<GetPaperDetailAllInfo.eachTest> eachTestList;
    private FindTextDtailsActivityContentViewPagerAdapter contentViewPagerAdapter;
    /**
     * The page whose swipe last closed the keyboard. A value of -1 means none, so the next swipe
     * from any page counts as new.
     */
    private int lastScrolledPageIndex = -1;
    /**
     * Holds a one-based question number when set from a scroll. The button handlers store a
     * zero-based target page in it instead.
     */
    private int currentIndex = 1;       //试题当前位置
    private Activity activity;
    private View rootView;
    private int num;
    private PhotoViewHelper photoViewHelper;

    public FindTextDtailsPagersActivityView(Activity activity, PhotoViewHelper photoViewHelper,int num) {
        this.activity = activity;
        this.photoViewHelper = photoViewHelper;
        this.num = num;
        currentIndex = num+1;
        // Starting one below num makes the first swipe from the opening page count as new.
        lastScrolledPageIndex = num-1;
        currentMarkedErrors = num+1;
        markedStr = currentMarkedErrors + "/" + paperCounts + "道";
        // Inflated without a parent, because the activity sets it as its content view.
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_mark_datail, null);
        ButterKnife.bind(this, rootView);
        initTitle();
        initViewPager();
        addEvent();
    }

    private void addEvent() {
        title_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        theLastTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous: from page index 3, the target becomes index 2.
                int currentPosition = viewPager.getCurrentItem();
                currentIndex = currentPosition - 1;
                //跳转页面,设置信息
                setViewPagerSelectedByProblemIndex();
            }
        });
        theNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next: from page index 3, the target becomes index 4.
                int currentPosition = viewPager.getCurrentItem();
                currentIndex = currentPosition + 1;//存储当前点击进入详情的题号，定位左上角信息
                //跳转页面,设置信息
                setViewPagerSelectedByProblemIndex();
            }
        });
    }

    public void setPaperCounts(int paperCounts) {
        this.paperCounts = paperCounts;
    }

    private void initViewPager() {
        // The list is shared, not copied, so the position writes below land in TextAnswer's list.
        eachTestList = TextAnswer.EachTestList;
        // Opened on the first question, the previous button is hidden. Opened on the last, for
        // example num 9 of 10, the next button is hidden.
        if (currentIndex==1) {
            theLastTv.setVisibility(View.GONE);
        }
        if (eachTestList != null && currentIndex==eachTestList.size()) {
            theNextTv.setVisibility(View.GONE);
        }
        if (eachTestList != null && !eachTestList.isEmpty()) {

            for (int i = 0; i < eachTestList.size(); i++) {
                // Each entry learns its own index, so setTitleAndBottomInfo can build the counter
                // without searching the list.
                eachTestList.get(i).setPosition(i);
            }

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page's question sets the type line and the counter.
                    GetPaperDetailAllInfo.eachTest eachTest = eachTestList.get(position);
                    if (eachTest != null) {
                        setTitleAndBottomInfo(eachTest);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // This runs for both the dragging and the settling states, so one swipe can
                    // pass here twice.
                    if (state != ViewPager.SCROLL_STATE_IDLE) {
                        int currentPosition = viewPager.getCurrentItem();
                        currentIndex = currentPosition + 1;//存储当前点击进入详情的题号，定位左上角信息
                        // Trace: on page 2 with the stored value 1, dragging closes the keyboard
                        // and stores 2. Settling on page 3 closes it again and stores 3. Settling
                        // back on page 2 instead resets the value to -1.
                        if (lastScrolledPageIndex != currentPosition) {
                            // The fragment is looked up by the page's data.
                            FindTextDtailsPagerFragment fragment = getCachedFragment(currentPosition);
                            if (fragment != null) {
                                fragment.pageStartHorizontalScroll();
                            }
                            lastScrolledPageIndex = currentPosition;

                        } else {
                            lastScrolledPageIndex = -1;
                        }
                        // Both buttons are shown first, then hidden at the ends. For example,
                        // index 9 of 10 gives number 10 and hides next.
                        theLastTv.setVisibility(View.VISIBLE);
                        theNextTv.setVisibility(View.VISIBLE);
                        if (currentIndex==1) {
                            theLastTv.setVisibility(View.GONE);
                        }
                        if (currentIndex==eachTestList.size()) {
                            theNextTv.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // The adapter is set before setCurrentItem so the pager can open directly at num.
            contentViewPagerAdapter = new FindTextDtailsActivityContentViewPagerAdapter(photoViewHelper);
            contentViewPagerAdapter.setTestInfos(eachTestList);
            contentViewPagerAdapter.setActivity(activity);
            viewPager.setAdapter(contentViewPagerAdapter);
            viewPager.setCurrentItem(num);
        }
    }

    /**
     * 保存所有fragment里的视图信息
     */
    private void saveFragmentViewData() {
        // Asks each page still attached to the pager to store its view data.
        List<FindTextDtailsPagerFragment> fragments = getCachedFragments();
        if (fragments != null) {
            for (FindTextDtailsPagerFragment fragment : fragments) {
                fragment.saveData();
            }
        }
    }

    /**
     * 获取所有已生成视图的fragment
     *
     * @return
     */
    private ArrayList<FindTextDtailsPagerFragment> getCachedFragments() {
        ArrayList<FindTextDtailsPagerFragment> allViewFragment = new ArrayList<>();
        int allCount = viewPager.getChildCount();
        for (int i = 0; i < allCount; i++) {
            View view = viewPager.getChildAt(i);
            // Each child's tag is the fragment the adapter stored when it built that page.
            FindTextDtailsPagerFragment fragment = (FindTextDtailsPagerFragment) view.getTag();
            allViewFragment.add(fragment);
        }
        return allViewFragment;
    }

    /**
     * 获取已经生成视图的fragment
     *
     * @param currentPosition
     * @return
     */
    private FindTextDtailsPagerFragment getCachedFragment(int currentPosition) {
        ArrayList<FindTextDtailsPagerFragment> allViewFragment = getCachedFragments();
        for (FindTextDtailsPagerFragment fragment : allViewFragment) {
            // the pager keeps only the pages beside the current one, so its children are found by their data
            if (currentPosition < eachTestList.size() && fragment.getData() == eachTestList.get(currentPosition)) {
                return fragment;
            }
        }
        return null;
    }

    public ArrayList<GetPaperDetailAllInfo.eachTest> getPageData() {
        return getPageData(true);
    }

    public ArrayList<GetPaperDetailAllInfo.eachTest> getPageData(boolean saveData) {
        if (saveData) {//将视图上的数据存储到到数据集合
            saveFragmentViewData();
        }
        // A new list holding the same question objects, so adding or removing entries in it leaves
        // the pager's list unchanged.
        ArrayList<GetPaperDetailAllInfo.eachTest> copyList = new ArrayList<>();
        for (GetPaperDetailAllInfo.eachTest info : eachTestList) {
            copyList.add(info);
        }
        return copyList;
    }

    /**
     * 根据题号定位ViewPager的选中下标，请注意此方法执行后也会执行onPageSelected
     *
     */
    private void setViewPagerSelectedByProblemIndex() {
        viewPager.setCurrentItem(currentIndex, true);
        theLastTv.setVisibility(View.VISIBLE);
        theNextTv.setVisibility(View.VISIBLE);
        if (currentIndex==1) {
            theLastTv.setVisibility(View.GONE);
        } else if (currentIndex==eachTestList.size()) {
            theNextTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置题型及题目个数信息
     *
     * @param eachTest1 根据传入的EachTest设置标题栏和底部Bar信息
     */
    private void setTitleAndBottomInfo(GetPaperDetailAllInfo.eachTest eachTest1) {
        currentErrorType = eachTest1.getTitle_name();
        currentTypeCounts = eachTest1.getQuestion_count_type();
        currentMarkedErrors = eachTest1.getSort_num();
        // The sort number is replaced at once by position + 1. Position 4 with 12 questions
        // therefore reads "5/12道".
        currentMarkedErrors = eachTest1.getPosition() + 1;
        // A type whose count is 5 gives its name followed by "(共5题)".
        currentErrorInfo = currentErrorType + "(共" + currentTypeCounts + "题)";
        setErrorType(currentErrorInfo);
        markedStr = currentMarkedErrors + "/" + paperCounts + "道";
        setMarkedErrors(markedStr);
    }

    public View getRootView() {
        return rootView;
    }

    private void initTitle() {
        title_center.setVisibility(View.VISIBLE);
        title_left_back.setVisibility(View.VISIBLE);
        title_right.setVisibility(View.VISIBLE);
    }

    public void setTitle(String titleStr) {
        // Each setter ignores null text and does nothing while the bound view is null.
        if (titleStr != null && title_center != null) {
            title_center.setText(titleStr);
        }
    }

    public void setErrorType(String errorTypeStr) {
        if (errorTypeStr != null && markPagerErrorTypeTv != null) {
            markPagerErrorTypeTv.setText(errorTypeStr);
        }
    }

    public void setMarkedErrors(String markedStr) {
        if (markedStr != null && markedErrorsTv != null) {
            markedErrorsTv.setText(markedStr);
        }
    }

    public interface MarkExampagersCallback {
        void onClickMarkPagersFinishedListener(View v);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the page now shown. When no attached page matches, the key is not consumed.
        FindTextDtailsPagerFragment fragment = getCachedFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            return fragment.onKeyDown(keyCode, event);
        }
        return false;
    }
}
