/*
 * Binds fifteen view fields of an OriginalBlockView to child views found by resource id inside a
 * source view, and later clears them. The constructor fills every field at once, so the target can
 * use its views right after binding. unbind sets each field back to null and drops the target,
 * which makes the binding single-use: it can be cleared once and then throws on any further unbind
 * call.
 */
package com.lw.a59wrong_s.ui.teachPlan.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.webview.CustomWebView;

/**
 * The generic bound lets the same binding fill fields on OriginalBlockView or on any subclass of
 * it.
 */
public class OriginalBlockView_ViewBinding<T extends OriginalBlockView> implements Unbinder {
  /**
   * Holds the bound view until unbind. A null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each lookup searches the source tree and fails with an exception if the id is missing or the
   * view has another type. The layout must therefore contain all fifteen ids with matching view
   * classes.
   */
  @UiThread
  public OriginalBlockView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBlockTitle = Utils.findRequiredViewAsType(source, R.id.tvBlockTitle, "field 'tvBlockTitle'", TextView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.imgTop, "field 'imgTop'", ImageView.class);
    // The field name imgTopWv differs from its id imgTopWebView. A rename of either side has to
    // keep this pairing in step.
    target.imgTopWv = Utils.findRequiredViewAsType(source, R.id.imgTopWebView, "field 'imgTopWv'", CustomWebView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layoutRecord, "field 'layoutRecord'", LinearLayout.class);
    target.imgRecordPlayImg = Utils.findRequiredViewAsType(source, R.id.imgRecordPlayImg, "field 'imgRecordPlayImg'", ImageView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
    target.layoutOperator = Utils.findRequiredViewAsType(source, R.id.layoutOperator, "field 'layoutOperator'", LinearLayout.class);
    target.imgAddPhoto = Utils.findRequiredViewAsType(source, R.id.imgAddPhoto, "field 'imgAddPhoto'", ImageView.class);
    target.imgAddRecord = Utils.findRequiredViewAsType(source, R.id.imgAddRecord, "field 'imgAddRecord'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.tvPlayAudioStatus = Utils.findRequiredViewAsType(source, R.id.tvPlayAudioStatus, "field 'tvPlayAudioStatus'", TextView.class);
    target.layoutTopTxt = Utils.findRequiredViewAsType(source, R.id.layoutTopTxt, "field 'layoutTopTxt'", LinearLayout.class);
    target.tvTopTxtName = Utils.findRequiredViewAsType(source, R.id.tvTopTxtName, "field 'tvTopTxtName'", TextView.class);
    target.tvTopTxtValue = Utils.findRequiredViewAsType(source, R.id.tvTopTxtValue, "field 'tvTopTxtValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field means the target keeps no references to the views after unbinding.
    target.tvBlockTitle = null;
    target.imgTop = null;
    target.imgTopWv = null;
    target.tvContent = null;
    target.layoutRecord = null;
    target.imgRecordPlayImg = null;
    target.tvRecordTime = null;
    target.layoutOperator = null;
    target.imgAddPhoto = null;
    target.imgAddRecord = null;
    target.imgEdit = null;
    target.tvPlayAudioStatus = null;
    target.layoutTopTxt = null;
    target.tvTopTxtName = null;
    target.tvTopTxtValue = null;

    // Clearing target here is what arms the guard above for any later call.
    this.target = null;
  }
}
