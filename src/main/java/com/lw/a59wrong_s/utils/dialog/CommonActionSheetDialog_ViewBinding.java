/*
 * Looks up CommonActionSheetDialog's item container and cancel label under a source view, stores
 * them in the dialog's fields, and sets those fields to null again on unbind. The constructor
 * needs the layout already inflated under source, and unbind works only once.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

/**
 * Hand-written ButterKnife binding for CommonActionSheetDialog (no annotation processor in this build).
 */
public class CommonActionSheetDialog_ViewBinding<T extends CommonActionSheetDialog> implements Unbinder {
    protected T target;

    @UiThread
    public CommonActionSheetDialog_ViewBinding(T target, View source) {
        this.target = target;

        // If a view is missing from source, the lookup throws, and the quoted field name appears
        // in the message.
        target.layoutItems = Utils.findRequiredViewAsType(source, R.id.layoutItems, "field 'layoutItems'", LinearLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutItems = null;
        target.tvCancel = null;

        this.target = null;
    }
}
