/*
 * Looks up the four views of CallBackHistoriesActivity inside a given root view and assigns them
 * to its bound fields. It fails with a message naming the field if an id is missing or has the
 * wrong type, and unbind sets those fields back to null.
 */
package com.lw.a59wrong_s.ui.CallBack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshExpanableListView;

public class CallBackHistoriesActivity_ViewBinding<T extends CallBackHistoriesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CallBackHistoriesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_center_tv = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'title_center_tv'", TextView.class);
    target.title_left_iv = Utils.findRequiredViewAsType(source, R.id.title_left_img_back, "field 'title_left_iv'", ImageView.class);
    target.recordElv = Utils.findRequiredViewAsType(source, R.id.tv_record_elv_callback, "field 'recordElv'", CustomPullToRefreshExpanableListView.class);
    target.errorFl = Utils.findRequiredViewAsType(source, R.id.errorFl, "field 'errorFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws; each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_center_tv = null;
    target.title_left_iv = null;
    target.recordElv = null;
    target.errorFl = null;

    this.target = null;
  }
}
