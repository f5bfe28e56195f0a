/*
 * ButterKnife binding for AddProblemFragment. The constructor looks up the two annotated views in
 * the inflated root and assigns them to the target's fields. unbind clears those fields and the
 * target, so a second unbind throws.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class AddProblemFragment_ViewBinding<T extends AddProblemFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddProblemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout, and the quoted field
    // name appears in that error.
    target.tvBlockTitle = Utils.findRequiredViewAsType(source, R.id.tvBlockTitle, "field 'tvBlockTitle'", TextView.class);
    target.layoutAddSimilar = Utils.findRequiredViewAsType(source, R.id.layoutAddSimilar, "field 'layoutAddSimilar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBlockTitle = null;
    target.layoutAddSimilar = null;

    this.target = null;
  }
}
