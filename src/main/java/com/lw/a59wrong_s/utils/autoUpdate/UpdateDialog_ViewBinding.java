/*
 * ButterKnife binder for UpdateDialog. The constructor finds the five views by id inside source,
 * checks each one's type and writes it into the dialog's package-visible fields. unbind nulls
 * those fields and drops the target.
 */
package com.lw.a59wrong_s.utils.autoUpdate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
    protected T target;

    @UiThread
    public UpdateDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type.
        target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tvUpdateInfo, "field 'tvUpdateInfo'", TextView.class);
        target.layoutIgnore = Utils.findRequiredViewAsType(source, R.id.layoutIgnore, "field 'layoutIgnore'", LinearLayout.class);
        target.viewSelected = Utils.findRequiredViewAsType(source, R.id.viewSelected, "field 'viewSelected'", CheckBox.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.tvOK = Utils.findRequiredViewAsType(source, R.id.tvOK, "field 'tvOK'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvUpdateInfo = null;
        target.layoutIgnore = null;
        target.viewSelected = null;
        target.tvCancel = null;
        target.tvOK = null;

        this.target = null;
    }
}
