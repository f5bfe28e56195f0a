/*
 * Binds RecordAnimView's three child views. The constructor looks each one up by id in source and
 * assigns it to the target's field, and unbind sets those fields back to null.
 */
package com.lw.a59wrong_s.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class RecordAnimView_ViewBinding<T extends RecordAnimView> implements Unbinder {
  protected T target;

  @UiThread
  public RecordAnimView_ViewBinding(T target, View source) {
    this.target = target;

    target.imgRecordAnim = Utils.findRequiredViewAsType(source, R.id.imgRecordAnim, "field 'imgRecordAnim'", ImageView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvTimeLeft, "field 'tvTimeLeft'", TextView.class);
    target.tvCancelRecordPrompt = Utils.findRequiredViewAsType(source, R.id.tvCancelRecordPrompt, "field 'tvCancelRecordPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null; clearing target last makes the
    // binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgRecordAnim = null;
    target.tvTimeLeft = null;
    target.tvCancelRecordPrompt = null;

    this.target = null;
  }
}
