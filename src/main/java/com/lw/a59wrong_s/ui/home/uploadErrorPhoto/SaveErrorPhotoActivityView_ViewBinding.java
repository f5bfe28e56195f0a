/*
 * ButterKnife binding for SaveErrorPhotoActivityView. The constructor looks up each of the eight
 * @BindView fields by id inside the source view and assigns it with a type check. unbind sets
 * those fields and the stored target to null, so a second unbind call throws instead of clearing
 * again.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.DragGridView;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

public class SaveErrorPhotoActivityView_ViewBinding<T extends SaveErrorPhotoActivityView> implements Unbinder {
  protected T target;

  @UiThread
  public SaveErrorPhotoActivityView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from source or
    // the view has another type.
    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
    target.dragGridView = Utils.findRequiredViewAsType(source, R.id.dragGridView, "field 'dragGridView'", DragGridView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", TextView.class);
    target.layoutSave = Utils.findRequiredViewAsType(source, R.id.layoutSave, "field 'layoutSave'", LinearLayout.class);
    target.layoutFindExistsPhotos = Utils.findRequiredViewAsType(source, R.id.layoutFindExistsPhotos, "field 'layoutFindExistsPhotos'", LinearLayout.class);
    target.btnFindExistsPhotos = Utils.findRequiredViewAsType(source, R.id.btnFindExistsPhotos, "field 'btnFindExistsPhotos'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, which is why a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTitleLayout = null;
    target.dragGridView = null;
    target.imgAdd = null;
    target.tvSubject = null;
    target.btnSave = null;
    target.layoutSave = null;
    target.layoutFindExistsPhotos = null;
    target.btnFindExistsPhotos = null;

    this.target = null;
  }
}
