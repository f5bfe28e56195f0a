/*
 * Binds RecordAnimDialog's animation image, time-left label, and OK and cancel labels to views
 * found under a source view, then releases them in unbind. The dialog's fields are null before the
 * constructor runs and after unbind.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

/**
 * Hand-written ButterKnife binding for RecordAnimDialog (no annotation processor in this build).
 */
public class RecordAnimDialog_ViewBinding<T extends RecordAnimDialog> implements Unbinder {
    protected T target;

    @UiThread
    public RecordAnimDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent under source, naming the field in the message, so
        // all four views must be in the layout.
        target.imgRecordAnim = Utils.findRequiredViewAsType(source, R.id.imgRecordAnim, "field 'imgRecordAnim'", ImageView.class);
        target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvTimeLeft, "field 'tvTimeLeft'", TextView.class);
        target.tvOK = Utils.findRequiredViewAsType(source, R.id.tvOK, "field 'tvOK'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgRecordAnim = null;
        target.tvTimeLeft = null;
        target.tvOK = null;
        target.tvCancel = null;

        this.target = null;
    }
}
