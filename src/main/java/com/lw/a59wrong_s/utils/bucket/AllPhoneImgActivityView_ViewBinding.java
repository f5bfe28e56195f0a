package com.lw.a59wrong_s.utils.bucket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

/**
 * Binds AllPhoneImgActivityView's view fields to views in activity_all_phone_img, in ButterKnife
 * style.
 */
public class AllPhoneImgActivityView_ViewBinding<T extends AllPhoneImgActivityView> implements Unbinder {
  protected T target;

  @UiThread
  public AllPhoneImgActivityView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has another type.
    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
    target.recyclerViewImgs = Utils.findRequiredViewAsType(source, R.id.recyclerViewImgs, "field 'recyclerViewImgs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTitleLayout = null;
    target.recyclerViewImgs = null;

    this.target = null;
  }
}
