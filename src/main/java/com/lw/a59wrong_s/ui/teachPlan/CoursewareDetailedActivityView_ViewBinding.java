/*
 * Connects CoursewareDetailedActivityView's package-private view fields to the inflated layout
 * when ButterKnife.bind runs. The constructor looks up six required views by id and assigns them
 * to target, and unbind clears those same fields and drops target.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

public class CoursewareDetailedActivityView_ViewBinding<T extends CoursewareDetailedActivityView> implements Unbinder {
  protected T target;

  @UiThread
  public CoursewareDetailedActivityView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or has
    // another type, so the layout must contain all six views.
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
    target.recyclerViewErrors = Utils.findRequiredViewAsType(source, R.id.recyclerViewErrors, "field 'recyclerViewErrors'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvMyLeftTitle = Utils.findRequiredViewAsType(source, R.id.tvMyLeftTitle, "field 'tvMyLeftTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvComplete = null;
    target.tvUpdate = null;
    target.headerTitleLayout = null;
    target.recyclerViewErrors = null;
    target.viewPager = null;
    target.tvMyLeftTitle = null;

    this.target = null;
  }
}
