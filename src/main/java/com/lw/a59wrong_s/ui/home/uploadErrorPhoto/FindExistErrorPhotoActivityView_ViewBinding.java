/*
 * Connects FindExistErrorPhotoActivityView's five @BindView fields to views in its inflated layout
 * and clears them again. The constructor resolves each id to a typed view. unbind nulls every
 * field and then the target, so calling unbind a second time throws IllegalStateException.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

public class FindExistErrorPhotoActivityView_ViewBinding<T extends FindExistErrorPhotoActivityView> implements Unbinder {
    protected T target;
    @UiThread
    public FindExistErrorPhotoActivityView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent from the
        // layout or the view has a different type. The fields are set in order, so a failure
        // leaves the later ones unset.
        target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
        target.recyclerViewNumLabels = Utils.findRequiredViewAsType(source, R.id.recyclerViewNumLabels, "field 'recyclerViewNumLabels'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvGoHome = Utils.findRequiredViewAsType(source, R.id.tvGoHome, "field 'tvGoHome'", TextView.class);
        target.btnFound = Utils.findRequiredViewAsType(source, R.id.btnFound, "field 'btnFound'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerTitleLayout = null;
        target.recyclerViewNumLabels = null;
        target.viewPager = null;
        target.tvGoHome = null;
        target.btnFound = null;

        this.target = null;
    }
}
