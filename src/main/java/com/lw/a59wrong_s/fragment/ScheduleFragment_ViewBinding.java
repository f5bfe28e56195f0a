/*
 * Binds the fragment's four annotated views from the inflated layout and clears them again on
 * unbind. Each lookup is required, so a layout missing one of these ids fails at bind time instead
 * of leaving a null field.
 */
package com.lw.a59wrong_s.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

public class ScheduleFragment_ViewBinding<T extends ScheduleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ScheduleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", FrameLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", HeaderTitleLayout.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", CustomPullToRefreshListView.class);
    target.layoutListContent = Utils.findRequiredViewAsType(source, R.id.layoutListContent, "field 'layoutListContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutRoot = null;
    target.layoutTitle = null;
    target.pullToRefreshListView = null;
    target.layoutListContent = null;

    // Dropping the target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
