/*
 * Connects CalendarDialog's annotated fields to the views inside a given root view, and clears
 * them again. The constructor looks up each id and casts it to the field's type. unbind nulls
 * every field and can be called only once.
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
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.calendar.CalendarViewPager;

public class CalendarDialog_ViewBinding<T extends CalendarDialog> implements Unbinder {
    protected T target;

    @UiThread
    public CalendarDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: the id must be present in the source view with the given type,
        // and the quoted field name is used to describe a failure.
        target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.headerTitleLayout, "field 'headerTitleLayout'", HeaderTitleLayout.class);
        target.imgBackMonth = Utils.findRequiredViewAsType(source, R.id.imgBackMonth, "field 'imgBackMonth'", ImageView.class);
        target.imgForwardMonth = Utils.findRequiredViewAsType(source, R.id.imgForwardMonth, "field 'imgForwardMonth'", ImageView.class);
        target.calendarViewPager = Utils.findRequiredViewAsType(source, R.id.calendarViewPager, "field 'calendarViewPager'", CalendarViewPager.class);
        target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.headerTitleLayout = null;
        target.imgBackMonth = null;
        target.imgForwardMonth = null;
        target.calendarViewPager = null;
        target.tvToday = null;
        target.btnOk = null;

        this.target = null;
    }
}
