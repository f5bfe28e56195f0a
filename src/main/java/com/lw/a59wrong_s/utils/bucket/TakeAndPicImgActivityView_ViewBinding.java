/*
 * Fills the six @BindView fields of TakeAndPicImgActivityView from a root view and clears them
 * again. The constructor looks each id up in source and assigns the typed view straight into the
 * target's package-private field; unbind sets the same fields to null and then forgets the target.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

/**
 * Binds TakeAndPicImgActivityView's view fields to views in activity_take_and_pic_img, in
 * ButterKnife style.
 */
public class TakeAndPicImgActivityView_ViewBinding<T extends TakeAndPicImgActivityView> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  protected T target;

  @UiThread
  public TakeAndPicImgActivityView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has another type.
    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
    target.recyclerViewImgs = Utils.findRequiredViewAsType(source, R.id.recyclerViewImgs, "field 'recyclerViewImgs'", RecyclerView.class);
    target.layoutBucketList = Utils.findRequiredViewAsType(source, R.id.layoutBucketList, "field 'layoutBucketList'", FrameLayout.class);
    target.listViewBuckets = Utils.findRequiredViewAsType(source, R.id.listViewBuckets, "field 'listViewBuckets'", ListView.class);
    target.tvBucketName = Utils.findRequiredViewAsType(source, R.id.tvBucketName, "field 'tvBucketName'", TextView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tvSelectedCount, "field 'tvSelectedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this every bound field is null, so any later use of them in the view class throws
    // NullPointerException.
    target.headerTitleLayout = null;
    target.recyclerViewImgs = null;
    target.layoutBucketList = null;
    target.listViewBuckets = null;
    target.tvBucketName = null;
    target.tvSelectedCount = null;

    this.target = null;
  }
}
