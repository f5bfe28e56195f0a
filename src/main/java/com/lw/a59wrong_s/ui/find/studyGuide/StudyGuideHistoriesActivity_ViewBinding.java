/*
 * Connects StudyGuideHistoriesActivity's title text, back image, record list and error container
 * to views found under a root view by layout id. unbind() clears the same four fields and the
 * stored target, so it works once per binding.
 */
package com.lw.a59wrong_s.ui.find.studyGuide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

public class StudyGuideHistoriesActivity_ViewBinding<T extends StudyGuideHistoriesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudyGuideHistoriesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_center_tv = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'title_center_tv'", TextView.class);
    target.title_left_iv = Utils.findRequiredViewAsType(source, R.id.title_left_img_back, "field 'title_left_iv'", ImageView.class);
    target.recordLv = Utils.findRequiredViewAsType(source, R.id.tv_record_lv_study_guide, "field 'recordLv'", CustomPullToRefreshListView.class);
    target.errorFl = Utils.findRequiredViewAsType(source, R.id.errorFl, "field 'errorFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only a second call to unbind() reaches this, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_center_tv = null;
    target.title_left_iv = null;
    target.recordLv = null;
    target.errorFl = null;

    this.target = null;
  }
}
