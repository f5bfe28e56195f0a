/*
 * ButterKnife binder that fills ContactListFragment's five @BindView fields from the inflated root
 * view and clears them again on unbind. ButterKnife.bind in onCreateView creates it. Each lookup
 * requires the id to exist with the given type, and the quoted field name is used in the failure
 * message.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

public class ContactListFragment_ViewBinding<T extends ContactListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", CustomPullToRefreshListView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layoutSearch, "field 'layoutSearch'", FrameLayout.class);
    target.layoutSearchBg = Utils.findRequiredViewAsType(source, R.id.layoutSearchBg, "field 'layoutSearchBg'", LinearLayout.class);
    target.etKeywords = Utils.findRequiredViewAsType(source, R.id.etKeywords, "field 'etKeywords'", EditText.class);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tvCancelSearch, "field 'tvCancelSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshListView = null;
    target.layoutSearch = null;
    target.layoutSearchBg = null;
    target.etKeywords = null;
    target.tvCancelSearch = null;

    this.target = null;
  }
}
