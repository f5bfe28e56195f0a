/*
 * Defines the contract for a pager page: the adapter creates it, passes data with setData, builds
 * it with initViewWithData, tags its root view with it, and calls onDestroyView on removal.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.view.View;

import com.lw.a59wrong_s.model.ErrorsTeachPlanFragmentDataInfo;

public interface ICoursewareFragment {

    View getRootView();
    /**
     * 初始化view
     */
    void initViewWithData();
    /**
     * view destroy 时处理
     */
    void onDestroyView();
    /**
     * 设置fragment对应的数据
     * @param data 参数
     */
    void setData(ErrorsTeachPlanFragmentDataInfo data);

    ErrorsTeachPlanFragmentDataInfo getData();

    Activity getActivity();

    void pageStartHorizontalScroll();

    void onPageEyeVisible();

    void saveData();


}
