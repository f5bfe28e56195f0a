/*
 * Binds HeaderTitleLayout's back image, title label and right-hand button label to views found
 * under a source view. unbind sets them to null and throws if called again.
 */
package com.lw.a59wrong_s.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

/**
 * Hand-written ButterKnife binding for HeaderTitleLayout (no annotation processor in this build).
 */
public class HeaderTitleLayout_ViewBinding<T extends HeaderTitleLayout> implements Unbinder {
    protected T target;

    @UiThread
    public HeaderTitleLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing under source, naming the field. btnRight is
        // looked up as a TextView, so that view must be a TextView or a subclass.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.btnRight = null;

        this.target = null;
    }
}
