/*
 * Connects the thirteen annotated views of a HomeActivityView to the views with matching ids under
 * a root, and clears them on unbind. ButterKnife.bind in HomeActivityView.init triggers this
 * constructor, so the fields stay null until then.
 */
package com.lw.a59wrong_s.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class HomeActivityView_ViewBinding<T extends HomeActivityView> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    protected T target;

    @UiThread
    public HomeActivityView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the id under source with a view of the given class, or
        // ButterKnife's Utils throws and names the quoted field. The CheckBox fields must stay
        // CheckBoxes in the layout, since setSelectedIcon sets their checked state.
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", FrameLayout.class);
        target.layoutHome = Utils.findRequiredViewAsType(source, R.id.layoutHome, "field 'layoutHome'", LinearLayout.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", CheckBox.class);
        target.txtHome = Utils.findRequiredViewAsType(source, R.id.txtHome, "field 'txtHome'", CheckBox.class);
        target.layoutKebiao = Utils.findRequiredViewAsType(source, R.id.layoutKebiao, "field 'layoutKebiao'", LinearLayout.class);
        target.imgKebiao = Utils.findRequiredViewAsType(source, R.id.imgKebiao, "field 'imgKebiao'", CheckBox.class);
        target.txtKebiao = Utils.findRequiredViewAsType(source, R.id.txtKebiao, "field 'txtKebiao'", CheckBox.class);
        target.layoutFaxian = Utils.findRequiredViewAsType(source, R.id.layoutFaxian, "field 'layoutFaxian'", LinearLayout.class);
        target.imgFaxian = Utils.findRequiredViewAsType(source, R.id.imgFaxian, "field 'imgFaxian'", CheckBox.class);
        target.txtFaxian = Utils.findRequiredViewAsType(source, R.id.txtFaxian, "field 'txtFaxian'", CheckBox.class);
        target.layoutMine = Utils.findRequiredViewAsType(source, R.id.layoutMine, "field 'layoutMine'", LinearLayout.class);
        target.imgMine = Utils.findRequiredViewAsType(source, R.id.imgMine, "field 'imgMine'", CheckBox.class);
        target.txtMine = Utils.findRequiredViewAsType(source, R.id.txtMine, "field 'txtMine'", CheckBox.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutContent = null;
        target.layoutHome = null;
        target.imgHome = null;
        target.txtHome = null;
        target.layoutKebiao = null;
        target.imgKebiao = null;
        target.txtKebiao = null;
        target.layoutFaxian = null;
        target.imgFaxian = null;
        target.txtFaxian = null;
        target.layoutMine = null;
        target.imgMine = null;
        target.txtMine = null;

        // Cleared after the fields so the view object is released and the guard above catches a
        // repeat call.
        this.target = null;
    }
}
