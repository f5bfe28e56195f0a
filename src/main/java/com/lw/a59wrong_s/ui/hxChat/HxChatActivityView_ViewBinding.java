/*
 * Implements ButterKnife's Unbinder for HxChatActivityView: the constructor looks up each bound id
 * in the inflated root view and stores it in the matching field of the target, and unbind sets
 * those same twelve fields back to null. ButterKnife.bind in the view's constructor creates this
 * class, so the lookups finish before any of the view's init methods use the fields.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.MoveOutInView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.RecordAnimView;

public class HxChatActivityView_ViewBinding<T extends HxChatActivityView> implements Unbinder {
  protected T target;

  @UiThread
  public HxChatActivityView_ViewBinding(T target, View source) {
    this.target = target;

    // Assignments write straight to the target's package-private fields, which is why those fields
    // cannot be private.
    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", CustomPullToRefreshListView.class);
    target.recordAnimView = Utils.findRequiredViewAsType(source, R.id.recordAnimView, "field 'recordAnimView'", RecordAnimView.class);
    target.layoutKeyboard = Utils.findRequiredViewAsType(source, R.id.layoutKeyboard, "field 'layoutKeyboard'", LinearLayout.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.imgRecord, "field 'imgRecord'", ImageView.class);
    target.imgChoose = Utils.findRequiredViewAsType(source, R.id.imgChoose, "field 'imgChoose'", ImageView.class);
    target.etTxtMsg = Utils.findRequiredViewAsType(source, R.id.etTxtMsg, "field 'etTxtMsg'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.layoutRecordInput = Utils.findRequiredViewAsType(source, R.id.layoutRecordInput, "field 'layoutRecordInput'", LinearLayout.class);
    target.imgKeyboard = Utils.findRequiredViewAsType(source, R.id.imgKeyboard, "field 'imgKeyboard'", ImageView.class);
    target.btnStartRecord = Utils.findRequiredViewAsType(source, R.id.btnStartRecord, "field 'btnStartRecord'", MoveOutInView.class);
    target.imgChoose2 = Utils.findRequiredViewAsType(source, R.id.imgChoose2, "field 'imgChoose2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is one-time: a second call finds target null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the target's references to the views; the target must not use them
    // afterwards.
    target.headerTitleLayout = null;
    target.pullToRefreshListView = null;
    target.recordAnimView = null;
    target.layoutKeyboard = null;
    target.imgRecord = null;
    target.imgChoose = null;
    target.etTxtMsg = null;
    target.tvSend = null;
    target.layoutRecordInput = null;
    target.imgKeyboard = null;
    target.btnStartRecord = null;
    target.imgChoose2 = null;

    // Clearing target is what makes the check above detect a repeat unbind call.
    this.target = null;
  }
}
