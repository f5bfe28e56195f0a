/*
 * Binds TakePhotoActivity's annotated view fields to views found under a given root view, and
 * clears those fields again on unbind.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.ixnono.magicfilter.widget.MagicCameraView;

public class TakePhotoActivity_ViewBinding<T extends TakePhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TakePhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view found has a different type.
    target.viewCamera = Utils.findRequiredViewAsType(source, R.id.viewCamera, "field 'viewCamera'", MagicCameraView.class);
    target.imgTakePic = Utils.findRequiredViewAsType(source, R.id.imgTakePic, "field 'imgTakePic'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgFlash = Utils.findRequiredViewAsType(source, R.id.imgFlash, "field 'imgFlash'", ImageView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layoutFilter, "field 'layoutFilter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target reference is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the bound views.
    target.viewCamera = null;
    target.imgTakePic = null;
    target.imgBack = null;
    target.imgFlash = null;
    target.imgFilter = null;
    target.layoutFilter = null;

    this.target = null;
  }
}
