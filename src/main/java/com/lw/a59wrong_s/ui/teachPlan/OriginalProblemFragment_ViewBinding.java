/*
 * Binds OriginalProblemFragment's annotated fields to views looked up by id in a source view, and
 * clears them again on unbind. The constructor assigns each field directly, so those fields must
 * stay visible within the package. unbind can run only once, because it also drops the target
 * reference.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.teachPlan.widget.OriginalBlockView;
import com.lw.a59wrong_s.widget.webview.CustomWebView;

public class OriginalProblemFragment_ViewBinding<T extends OriginalProblemFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes ButterKnife fail here
   * instead of leaving the field null.
   */
  @UiThread
  public OriginalProblemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgProblemPic = Utils.findRequiredViewAsType(source, R.id.imgProblemPic, "field 'imgProblemPic'", ImageView.class);
    target.imgProblemPicWv = Utils.findRequiredViewAsType(source, R.id.imgProblemPicWv, "field 'imgProblemPicWv'", CustomWebView.class);
    target.tvErrorType = Utils.findRequiredViewAsType(source, R.id.tvErrorType, "field 'tvErrorType'", TextView.class);
    target.layoutErrorType = Utils.findRequiredViewAsType(source, R.id.layoutErrorType, "field 'layoutErrorType'", LinearLayout.class);
    target.layoutSearchOriginalProblem = Utils.findRequiredViewAsType(source, R.id.layoutSearchOriginalProblem, "field 'layoutSearchOriginalProblem'", LinearLayout.class);
    target.layoutProblemReason = Utils.findRequiredViewAsType(source, R.id.layoutProblemReason, "field 'layoutProblemReason'", OriginalBlockView.class);
    target.layoutJiangTouProblem = Utils.findRequiredViewAsType(source, R.id.layoutJiangTouProblem, "field 'layoutJiangTouProblem'", OriginalBlockView.class);
    target.layoutJiangTouPointProblem = Utils.findRequiredViewAsType(source, R.id.layoutJiangTouPointProblem, "field 'layoutJiangTouPointProblem'", OriginalBlockView.class);
    target.layoutStudentAnswer = Utils.findRequiredViewAsType(source, R.id.layoutStudentAnswer, "field 'layoutStudentAnswer'", OriginalBlockView.class);
    // Uses the untyped lookup because this field is a plain View, so no cast is needed.
    target.lineAboveStudentAnswer = Utils.findRequiredView(source, R.id.lineAboveStudentAnswer, "field 'lineAboveStudentAnswer'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgProblemPic = null;
    target.imgProblemPicWv = null;
    target.tvErrorType = null;
    target.layoutErrorType = null;
    target.layoutSearchOriginalProblem = null;
    target.layoutProblemReason = null;
    target.layoutJiangTouProblem = null;
    target.layoutJiangTouPointProblem = null;
    target.layoutStudentAnswer = null;
    target.lineAboveStudentAnswer = null;

    // Dropping the target reference lets the fragment be collected and marks this binding as
    // cleared.
    this.target = null;
  }
}
