/*
 * Wires a BindClassNoteListActivityView to its inflated layout by looking up three views by id and
 * storing them in the target's package-visible fields. unbind reverses this by nulling those
 * fields and dropping the target, so it may be called only once.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

public class BindClassNoteListActivityView_ViewBinding<T extends BindClassNoteListActivityView> implements Unbinder {
    protected T target;

    @UiThread
    public BindClassNoteListActivityView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view is not of the expected
        // type.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", HeaderTitleLayout.class);
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", CustomPullToRefreshListView.class);
        target.layoutListContent = Utils.findRequiredViewAsType(source, R.id.layoutListContent, "field 'layoutListContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutTitle = null;
        target.pullToRefreshListView = null;
        target.layoutListContent = null;

        this.target = null;
    }
}
