/*
 * Links HomeFragmentView's annotated fields to the views inside a root view and clears them again.
 * The constructor finds each of the fourteen views by id in source and stores it in the matching
 * target field, failing if a view is absent or of another type; the quoted field name is used in
 * that error message. unbind sets the same fields to null and then drops the target, so a second
 * call throws IllegalStateException.
 */
package com.lw.a59wrong_s.ui.home.homePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshScrollView;

public class HomeFragmentView_ViewBinding<T extends HomeFragmentView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup pairs a layout id with a field. The id tvTermErros fills the field tvTermErrosl,
    // so renaming either side means changing its line here.
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'topBanner'", BGABanner.class);
    target.tvCurrentClassInfo = Utils.findRequiredViewAsType(source, R.id.tvCurrentClassInfo, "field 'tvCurrentClassInfo'", TextView.class);
    target.imgTeacherPhoto = Utils.findRequiredViewAsType(source, R.id.imgTeacherPhoto, "field 'imgTeacherPhoto'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    target.tvClassRatingInfo = Utils.findRequiredViewAsType(source, R.id.tvClassRatingInfo, "field 'tvClassRatingInfo'", TextView.class);
    target.tvWeekErrors = Utils.findRequiredViewAsType(source, R.id.tvWeekErrors, "field 'tvWeekErrors'", TextView.class);
    target.tvMonthErrors = Utils.findRequiredViewAsType(source, R.id.tvMonthErrors, "field 'tvMonthErrors'", TextView.class);
    target.tvTermErrosl = Utils.findRequiredViewAsType(source, R.id.tvTermErros, "field 'tvTermErrosl'", TextView.class);
    target.layoutTakeErrorPhoto = Utils.findRequiredViewAsType(source, R.id.layoutTakeErrorPhoto, "field 'layoutTakeErrorPhoto'", LinearLayout.class);
    target.layoutErrorBook = Utils.findRequiredViewAsType(source, R.id.layoutErrorBook, "field 'layoutErrorBook'", RelativeLayout.class);
    target.layoutCourseware = Utils.findRequiredViewAsType(source, R.id.layoutCourseware, "field 'layoutCourseware'", RelativeLayout.class);
    target.callbackRl = Utils.findRequiredViewAsType(source, R.id.callbackRl, "field 'callbackRl'", RelativeLayout.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", CustomPullToRefreshScrollView.class);
    target.layoutStatistical = Utils.findRequiredViewAsType(source, R.id.layoutStatistical, "field 'layoutStatistical'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBanner = null;
    target.tvCurrentClassInfo = null;
    target.imgTeacherPhoto = null;
    target.tvTeacherName = null;
    target.tvClassRatingInfo = null;
    target.tvWeekErrors = null;
    target.tvMonthErrors = null;
    target.tvTermErrosl = null;
    target.layoutTakeErrorPhoto = null;
    target.layoutErrorBook = null;
    target.layoutCourseware = null;
    target.callbackRl = null;
    target.pullToRefreshScrollView = null;
    target.layoutStatistical = null;

    // Cleared last so that the check above fires on any later call.
    this.target = null;
  }
}
