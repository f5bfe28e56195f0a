/*
 * Binds the views of a CropActivityView into its fields and later clears them. The constructor
 * finds eight ids under source and casts each view to its field's type. unbind sets those same
 * fields and the stored target back to null, so it can succeed only once for each binding.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.ixnono.magicfilter.widget.MagicImageView;

public class CropActivityView_ViewBinding<T extends CropActivityView> implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null afterwards marks the binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public CropActivityView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different class; the
    // quoted field name identifies the failing field in that error.
    target.recyclerViewEditPics = Utils.findRequiredViewAsType(source, R.id.recyclerViewEditPics, "field 'recyclerViewEditPics'", RecyclerView.class);
    target.magicImageView = Utils.findRequiredViewAsType(source, R.id.magicImageView, "field 'magicImageView'", MagicImageView.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropView.class);
    target.imgRotateRight = Utils.findRequiredViewAsType(source, R.id.imgRotateRight, "field 'imgRotateRight'", ImageView.class);
    target.layoutFilter = Utils.findRequiredViewAsType(source, R.id.layoutFilter, "field 'layoutFilter'", RecyclerView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.imgFilter, "field 'imgFilter'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call ended by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewEditPics = null;
    target.magicImageView = null;
    target.cropView = null;
    target.imgRotateRight = null;
    target.layoutFilter = null;
    target.imgFilter = null;
    target.tvCopy = null;
    target.tvDelete = null;

    this.target = null;
  }
}
