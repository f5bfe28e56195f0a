/*
 * Wires a RecordPlayView's four view fields to views found by id under a source view, and unbinds
 * them by nulling those fields. The constructor fills every field at once; unbind clears them and
 * drops the target, so it can run only once per binding.
 */
package com.lw.a59wrong_s.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class RecordPlayView_ViewBinding<T extends RecordPlayView> implements Unbinder {
  protected T target;

  @UiThread
  public RecordPlayView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // not of the requested class.
    target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layoutRecord, "field 'layoutRecord'", LinearLayout.class);
    target.imgRecordPlayImg = Utils.findRequiredViewAsType(source, R.id.imgRecordPlayImg, "field 'imgRecordPlayImg'", ImageView.class);
    target.tvPlayAudioStatus = Utils.findRequiredViewAsType(source, R.id.tvPlayAudioStatus, "field 'tvPlayAudioStatus'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutRecord = null;
    target.imgRecordPlayImg = null;
    target.tvPlayAudioStatus = null;
    target.tvRecordTime = null;

    // Dropping the target is what makes a repeated unbind detectable by the check above.
    this.target = null;
  }
}
