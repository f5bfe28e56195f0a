/*
 * Connects each annotated view field of a StudyGuideHistoryDetailActivityView to the view with the
 * matching id under a given root, and clears the fields again on unbind. The constructor looks up
 * all thirteen views at once. unbind nulls the same fields and then drops the target, so it can
 * run only once per binding.
 */
package com.lw.a59wrong_s.ui.find.studyGuide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lw.a59wrong_s.R;

public class StudyGuideHistoryDetailActivityView_ViewBinding<T extends StudyGuideHistoryDetailActivityView> implements Unbinder {
    /**
     * Holds the bound object until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public StudyGuideHistoryDetailActivityView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup needs the id to exist under source with a view of the given class; otherwise
        // ButterKnife's Utils throws with the quoted field description. A layout change that drops
        // or retypes one of these ids therefore fails here, while the view is being built.
        target.detail_ll = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_ll, "field 'detail_ll'", LinearLayout.class);
        target.title_center_tv = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'title_center_tv'", TextView.class);
        target.title_left_iv = Utils.findRequiredViewAsType(source, R.id.title_left_img_back, "field 'title_left_iv'", ImageView.class);
        target.errorFl = Utils.findRequiredViewAsType(source, R.id.errorFl, "field 'errorFl'", FrameLayout.class);
        target.stuPhoto = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_sdv, "field 'stuPhoto'", ImageView.class);
        target.stuName = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_name, "field 'stuName'", TextView.class);
        target.stuSex = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_sex, "field 'stuSex'", ImageView.class);
        target.guideTime = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_time, "field 'guideTime'", TextView.class);
        target.stuGrade = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_grade, "field 'stuGrade'", TextView.class);
        target.stuSubject = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_subject, "field 'stuSubject'", TextView.class);
        target.stuSchool = Utils.findRequiredViewAsType(source, R.id.study_guide_detail_studylocation, "field 'stuSchool'", TextView.class);
        target.studyGuideTv = Utils.findRequiredViewAsType(source, R.id.study_guide_his_detail_tv, "field 'studyGuideTv'", TextView.class);
        target.studyGuideGv = Utils.findRequiredViewAsType(source, R.id.study_guide_his_detail_gv, "field 'studyGuideGv'", GridView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.detail_ll = null;
        target.title_center_tv = null;
        target.title_left_iv = null;
        target.errorFl = null;
        target.stuPhoto = null;
        target.stuName = null;
        target.stuSex = null;
        target.guideTime = null;
        target.stuGrade = null;
        target.stuSubject = null;
        target.stuSchool = null;
        target.studyGuideTv = null;
        target.studyGuideGv = null;


        // Dropping the reference last releases the view object and arms the check above.
        this.target = null;
    }
}
