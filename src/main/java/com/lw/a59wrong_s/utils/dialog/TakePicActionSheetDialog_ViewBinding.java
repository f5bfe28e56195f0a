/*
 * Binds TakePicActionSheetDialog's cancel, pick-photo and take-photo labels to views found under a
 * source view, and clears them in unbind, which may be called once per binding.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

/**
 * Hand-written ButterKnife binding for TakePicActionSheetDialog (no annotation processor in this build).
 */
public class TakePicActionSheetDialog_ViewBinding<T extends TakePicActionSheetDialog> implements Unbinder {
    protected T target;

    @UiThread
    public TakePicActionSheetDialog_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id makes the lookup throw with the quoted field name, so the layout passed as
        // source needs all three ids.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.tvPicPhoto = Utils.findRequiredViewAsType(source, R.id.tvPicPhoto, "field 'tvPicPhoto'", TextView.class);
        target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tvTakePhoto, "field 'tvTakePhoto'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCancel = null;
        target.tvPicPhoto = null;
        target.tvTakePhoto = null;

        // Once target is null, the next unbind fails the null check above.
        this.target = null;
    }
}
