/*
 * Connects ErrorUploadOverActivityView's three @BindView fields to views in the inflated layout
 * and clears them again. The constructor looks up each view by id and type, and unbind nulls the
 * fields and the target, so a second unbind throws.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

public class ErrorUploadOverActivityView_ViewBinding<T extends ErrorUploadOverActivityView> implements Unbinder {
    protected T target;
    @UiThread
    public ErrorUploadOverActivityView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type.
        target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
        target.tvGoHome = Utils.findRequiredViewAsType(source, R.id.tvGoHome, "field 'tvGoHome'", TextView.class);
        target.tvGoErrorLib = Utils.findRequiredViewAsType(source, R.id.tvGoErrorLib, "field 'tvGoErrorLib'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerTitleLayout = null;
        target.tvGoHome = null;
        target.tvGoErrorLib = null;

        this.target = null;
    }
}
