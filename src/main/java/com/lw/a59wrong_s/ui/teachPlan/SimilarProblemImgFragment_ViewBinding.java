/*
 * Wires five view fields of a SimilarProblemImgFragment, among them a CustomWebView and an
 * OriginalBlockView, to views found by id under the source view, and sets them back to null on
 * unbind. Binding happens in the constructor on the UI thread; unbind works once, then throws.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.teachPlan.widget.OriginalBlockView;
import com.lw.a59wrong_s.widget.webview.CustomWebView;

public class SimilarProblemImgFragment_ViewBinding<T extends SimilarProblemImgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SimilarProblemImgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not of the given class,
    // so a layout lacking any of these five views fails here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgProblemPic = Utils.findRequiredViewAsType(source, R.id.imgProblemPic, "field 'imgProblemPic'", ImageView.class);
    target.tvViewAnswer = Utils.findRequiredViewAsType(source, R.id.tvViewAnswer, "field 'tvViewAnswer'", TextView.class);
    target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layoutWebview, "field 'layoutWebview'", CustomWebView.class);
    target.layoutJiangtouSimilar = Utils.findRequiredViewAsType(source, R.id.layoutJiangtouSimilar, "field 'layoutJiangtouSimilar'", OriginalBlockView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgProblemPic = null;
    target.tvViewAnswer = null;
    target.layoutWebview = null;
    target.layoutJiangtouSimilar = null;

    this.target = null;
  }
}
