/*
 * Butter Knife binding for the schedule detail screen. The constructor looks up seventeen views in
 * an inflated layout and stores each one into the matching field of the target. unbind later
 * clears those same fields. Construction must come first, and unbind may run only once: a second
 * call finds target already null and throws.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.FlowLayout;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

/**
 * The type parameter lets a subclass of ScheduleDetailActivityView reuse this binding. target
 * holds the bound object from construction until unbind.
 */
public class ScheduleDetailActivityView_ViewBinding<T extends ScheduleDetailActivityView> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. Each lookup throws IllegalStateException, naming the field from the
   * quoted description, if the id is absent from source or the view is not of the given class. The
   * layout must therefore contain all seventeen ids with matching view types.
   */
  @UiThread
  public ScheduleDetailActivityView_ViewBinding(T target, View source) {
    this.target = target;

    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    target.tvTcName = Utils.findRequiredViewAsType(source, R.id.tvTcName, "field 'tvTcName'", TextView.class);
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tvScheduleTime, "field 'tvScheduleTime'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvTeachPosition = Utils.findRequiredViewAsType(source, R.id.tvTeachPosition, "field 'tvTeachPosition'", TextView.class);
    target.layoutClassNote = Utils.findRequiredViewAsType(source, R.id.layoutClassNote, "field 'layoutClassNote'", FlowLayout.class);
    target.tvNoCourseware = Utils.findRequiredViewAsType(source, R.id.tvNoCourseware, "field 'tvNoCourseware'", TextView.class);
    target.etRatingContent = Utils.findRequiredViewAsType(source, R.id.etRatingContent, "field 'etRatingContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.tvTimeNoOk = Utils.findRequiredViewAsType(source, R.id.tvTimeNoOk, "field 'tvTimeNoOk'", TextView.class);
    target.layoutRatingReadonly = Utils.findRequiredViewAsType(source, R.id.layoutRatingReadonly, "field 'layoutRatingReadonly'", RelativeLayout.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", RelativeLayout.class);
    target.tvTeacherRating = Utils.findRequiredViewAsType(source, R.id.tvTeacherRating, "field 'tvTeacherRating'", TextView.class);
    target.tvStuRating = Utils.findRequiredViewAsType(source, R.id.tvStuRating, "field 'tvStuRating'", TextView.class);
  }

  /**
   * CallSuper marks that subclasses overriding this must call super, or their parent's fields stay
   * bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field drops the target's references to the layout, so the views can be
    // collected once the screen is gone.
    target.headerTitleLayout = null;
    target.layoutContent = null;
    target.imgPhoto = null;
    target.tvTcName = null;
    target.tvScheduleTime = null;
    target.tvGrade = null;
    target.tvSubject = null;
    target.tvTeachPosition = null;
    target.layoutClassNote = null;
    target.tvNoCourseware = null;
    target.etRatingContent = null;
    target.tvSubmit = null;
    target.tvTimeNoOk = null;
    target.layoutRatingReadonly = null;
    target.layoutInfo = null;
    target.tvTeacherRating = null;
    target.tvStuRating = null;

    // Clearing target last is what makes a repeated call fail the null check above instead of
    // nulling fields twice.
    this.target = null;
  }
}
