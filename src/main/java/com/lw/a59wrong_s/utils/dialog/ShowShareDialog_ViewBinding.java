/*
 * Fills the dialog's five package-visible view fields from a source view and clears them again on
 * unbind. Each id is looked up as a required view of the given type, so a layout lacking one of
 * them fails during binding rather than later at a null field.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class ShowShareDialog_ViewBinding<T extends ShowShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShowShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.layoutFriend = Utils.findRequiredViewAsType(source, R.id.layoutFriend, "field 'layoutFriend'", LinearLayout.class);
    target.layoutWechat = Utils.findRequiredViewAsType(source, R.id.layoutWechat, "field 'layoutWechat'", LinearLayout.class);
    target.layoutQQ = Utils.findRequiredViewAsType(source, R.id.layoutQQ, "field 'layoutQQ'", LinearLayout.class);
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layoutMsg, "field 'layoutMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.layoutFriend = null;
    target.layoutWechat = null;
    target.layoutQQ = null;
    target.layoutMsg = null;

    this.target = null;
  }
}
