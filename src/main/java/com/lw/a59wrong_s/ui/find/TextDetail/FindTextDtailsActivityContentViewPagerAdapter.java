/*
 * Supplies one page per question to the ViewPager. Each page is built as a
 * FindTextDtailsPagerFragment, and that fragment's root view serves as the page object. The root
 * view is tagged with its fragment so destroyItem can find it again. setActivity must be called
 * before the pager asks for pages, because the fragment inflates its layout through the activity.
 */
package com.lw.a59wrong_s.ui.find.TextDetail;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;

import java.util.ArrayList;
import java.util.List;

public class FindTextDtailsActivityContentViewPagerAdapter extends PagerAdapter {

    private List<GetPaperDetailAllInfo.eachTest> testInfos = new ArrayList<>();
    private Activity activity;
    private PhotoViewHelper photoViewHelper;

    public void setTestInfos(List<GetPaperDetailAllInfo.eachTest> testInfos) {
        /**
         * 考卷信息
         */

        this.testInfos = testInfos;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FindTextDtailsActivityContentViewPagerAdapter(PhotoViewHelper photoViewHelper) {
        this.photoViewHelper = photoViewHelper;
    }

    @Override
    public int getCount() {
        return testInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The constructor runs initViewWithData while no data is set, so it is called again after
        // setData.
        FindTextDtailsPagerFragment fragment = new FindTextDtailsPagerFragment(activity,photoViewHelper);
        fragment.setData(testInfos.get(position));
        fragment.initViewWithData();
        fragment.getRootView().setTag(fragment);
        container.addView(fragment.getRootView());
        return fragment.getRootView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The tag set in instantiateItem leads back to the fragment, so its onDestroyView runs
        // before the view leaves the container.
        FindTextDtailsPagerFragment fragment = (FindTextDtailsPagerFragment)((View)object).getTag();
        fragment.onDestroyView();
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
        return POSITION_NONE;
    }
}
