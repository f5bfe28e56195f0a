/*
 * Connects the seven annotated view fields of FindTextDtailsPagerFragment to views in an inflated
 * layout, and clears them again. The constructor looks up each id in the given source view and
 * casts the view to the field's type. unbind sets every field back to null. It may run once only,
 * and afterwards those fields stay null.
 */
package com.lw.a59wrong_s.ui.find.TextDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class FindTextDtailsPagerFragment_ViewBinding<T extends FindTextDtailsPagerFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FindTextDtailsPagerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type throws right away, and the quoted field name goes
        // into the message.
        target.mark_error_numder = Utils.findRequiredViewAsType(source, R.id.mark_error_numder, "field 'mark_error_numder'", TextView.class);
        target.mark_error_pic_iv = Utils.findRequiredViewAsType(source, R.id.mark_error_pic_iv, "field 'mark_error_pic_iv'", ImageView.class);
        target.mark_error_pic_ll = Utils.findRequiredViewAsType(source, R.id.mark_error_pic_ll, "field 'mark_error_pic_ll'", LinearLayout.class);
        target.stu_answer_tv = Utils.findRequiredViewAsType(source, R.id.stu_answer_tv, "field 'stu_answer_tv'", TextView.class);
        target.stu_answer_gv = Utils.findRequiredViewAsType(source, R.id.stu_answer_gv, "field 'stu_answer_gv'", GridView.class);
        // The fields tv_score and ll_score map to the find_text ids, not to ids matching their
        // names.
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.find_text_tv_score, "field 'tv_score'", TextView.class);
        target.ll_score = Utils.findRequiredViewAsType(source, R.id.find_text_ll_score, "field 'll_score'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mark_error_numder = null;
        target.mark_error_pic_iv = null;
        target.mark_error_pic_ll = null;
        target.stu_answer_tv = null;
        target.stu_answer_gv = null;
        target.tv_score = null;
        target.ll_score = null;

        this.target = null;
    }
}
