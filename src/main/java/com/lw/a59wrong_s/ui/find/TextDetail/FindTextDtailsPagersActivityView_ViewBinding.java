/*
 * Connects the fields of a FindTextDtailsPagersActivityView to views inside a given root view, and
 * later releases them. The constructor looks up each of the eight views by its layout id and
 * writes it into the matching target field. unbind() sets those same fields back to null and
 * forgets the target, so it must come after construction and can run only once.
 */
package com.lw.a59wrong_s.ui.find.TextDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class FindTextDtailsPagersActivityView_ViewBinding<T extends FindTextDtailsPagersActivityView> implements Unbinder {
  protected T target;

  @UiThread
  public FindTextDtailsPagersActivityView_ViewBinding(T target, View source) {
    this.target = target;

    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'title_center'", TextView.class);
    target.title_left_back = Utils.findRequiredViewAsType(source, R.id.title_left_img_back, "field 'title_left_back'", ImageView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right'", TextView.class);
    target.markPagerErrorTypeTv = Utils.findRequiredViewAsType(source, R.id.markPagerErrorTypeTv, "field 'markPagerErrorTypeTv'", TextView.class);
    target.theLastTv = Utils.findRequiredViewAsType(source, R.id.markPagerLast, "field 'theLastTv'", TextView.class);
    target.theNextTv = Utils.findRequiredViewAsType(source, R.id.markPagerNext, "field 'theNextTv'", TextView.class);
    target.markedErrorsTv = Utils.findRequiredViewAsType(source, R.id.markedErrorsTv, "field 'markedErrorsTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.markPagerViewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here because this.target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_center = null;
    target.title_left_back = null;
    target.title_right = null;
    target.markPagerErrorTypeTv = null;
    target.theLastTv = null;
    target.theNextTv = null;
    target.markedErrorsTv = null;
    target.viewPager = null;

    this.target = null;
  }
}
