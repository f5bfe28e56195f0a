/*
 * ButterKnife binder that looks up ConversationListActivityView's six bound views in the inflated
 * layout, assigns them to its fields, and clears them on unbind. ButterKnife.bind in the view's
 * constructor creates this object. The two underline views are fetched as plain View with no type
 * check, while the rest must match their declared class.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

public class ConversationListActivityView_ViewBinding<T extends ConversationListActivityView> implements Unbinder {
  protected T target;

  @UiThread
  public ConversationListActivityView_ViewBinding(T target, View source) {
    this.target = target;

    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
    target.layoutChat = Utils.findRequiredViewAsType(source, R.id.layoutChat, "field 'layoutChat'", FrameLayout.class);
    target.viewLineChat = Utils.findRequiredView(source, R.id.viewLineChat, "field 'viewLineChat'");
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", FrameLayout.class);
    target.viewLineContact = Utils.findRequiredView(source, R.id.viewLineContact, "field 'viewLineContact'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared once the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTitleLayout = null;
    target.layoutChat = null;
    target.viewLineChat = null;
    target.layoutContact = null;
    target.viewLineContact = null;
    target.viewPager = null;

    this.target = null;
  }
}
