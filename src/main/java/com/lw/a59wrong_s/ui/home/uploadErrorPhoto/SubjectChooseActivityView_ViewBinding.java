/*
 * Wires the three view fields of a SubjectChooseActivityView to views found by id under the source
 * view, and clears them again. The constructor fills the fields at once; unbind sets them to null
 * and drops the target, and a subclass that overrides unbind must call this one.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

/**
 * Binds SubjectChooseActivityView's view fields to views in activity_subject_choose.
 */
public class SubjectChooseActivityView_ViewBinding<T extends SubjectChooseActivityView> implements Unbinder {
    protected T target;

    @UiThread
    public SubjectChooseActivityView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
        target.gridViewSubject = Utils.findRequiredViewAsType(source, R.id.gridViewSubject, "field 'gridViewSubject'", GridView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerTitleLayout = null;
        target.gridViewSubject = null;
        target.btnSave = null;

        // Clearing target last makes any second unbind fail at the null check above, so each
        // binding can be unbound only once.
        this.target = null;
    }
}
