/*
 * Builds the study-guide history detail screen from a layout for a host Activity and fills it with
 * one student's details, a guide text and a grid of pictures. The constructor inflates the layout,
 * binds the annotated fields with ButterKnife and sets up the header, so every setter below can be
 * used right after construction. The host shows the view from getRootView, reaches the error area
 * through getErrorInfoView and registers a listener that receives taps on grid pictures. The
 * header back arrow finishes the host Activity.
 */
package com.lw.a59wrong_s.ui.find.studyGuide;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.CallBackHistoryGvAdapter;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;

public class StudyGuideHistoryDetailActivityView implements View.OnClickListener {
    /**
     * Receives taps on a picture in the grid; loadStudyGuidePics passes each tap from the adapter
     * on to it.
     */
    public interface OnClickEditStudyGuideDetailListener{
        void onclickShowBigImgInfoView(View view);
    }
    /**
     * These fields have no access modifier so the binding class in the same package can assign
     * them; they stay null until ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.study_guide_detail_ll)
    LinearLayout detail_ll;
    @BindView(R.id.title_center_text)
    TextView title_center_tv;
    @BindView(R.id.title_left_img_back)
    ImageView title_left_iv;

    @BindView(R.id.errorFl)
    FrameLayout errorFl;
    @BindView(R.id.study_guide_detail_sdv)
    ImageView stuPhoto;
    @BindView(R.id.study_guide_detail_name)
    TextView stuName;
    @BindView(R.id.study_guide_detail_sex)
    ImageView stuSex;
    @BindView(R.id.study_guide_detail_time)
    TextView guideTime;
    @BindView(R.id.study_guide_detail_grade)
    TextView stuGrade;
    @BindView(R.id.study_guide_detail_subject)
    TextView stuSubject;
    @BindView(R.id.study_guide_detail_studylocation)
    TextView stuSchool;
    @BindView(R.id.study_guide_his_detail_tv)
    TextView studyGuideTv;
    @BindView(R.id.study_guide_his_detail_gv)
    GridView studyGuideGv;

    private Activity activity;
    private View rootView;
    private ErrorInfoView errorInfoView;
    private OnClickEditStudyGuideDetailListener onClickEditStudyGuideDetailListener;
    private CallBackHistoryGvAdapter callBackHistoryGvAdapter;


    public StudyGuideHistoryDetailActivityView(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the root is not attached to anything until the host
        // places it.
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_study_guide_history_detail, null);
        // Binding has to come before initHeader, which uses the bound header views and errorFl.
        ButterKnife.bind(this, rootView);
        initHeader();
    }

    private void initHeader() {
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(R.string.study_guide_his_detail_title_center);
        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);
        // The error view wraps the bound errorFl container; it is created once here and handed out
        // by getErrorInfoView.
        errorInfoView = new ErrorInfoView(activity, errorFl);

    }

    public ErrorInfoView getErrorInfoView() {
        return errorInfoView;
    }

    public View getRootView() {
        return rootView;
    }
    /**
     * show and dismiss only toggle the detail block; the header and the error area keep their own
     * visibility.
     */
    public void show(){
        detail_ll.setVisibility(View.VISIBLE);
    }
    public void dismiss(){
        detail_ll.setVisibility(View.GONE);
    }

    public void setOnClickEditStudyGuideDetailListener(OnClickEditStudyGuideDetailListener onClickEditStudyGuideDetailListener) {
        this.onClickEditStudyGuideDetailListener = onClickEditStudyGuideDetailListener;
    }

    /**
     * A null bean leaves every view as it was. Sex 1 picks the male icon and 2 the female one; any
     * other value keeps the icon already shown. The time line joins day and time with two spaces,
     * e.g. "Mon" and "10:00" give "Mon  10:00".
     */
    public void setInfoToView(StudentInfo bean) {
        //加载头像
        if (bean != null){
            ImageLoader.displayPhotoImage(stuPhoto, bean.getPic_path());
            stuName.setText(bean.getStudent_name());
            // 1: 男, 2: 女
            switch (bean.getSex()) {
                case 1:
                    stuSex.setImageResource(R.mipmap.male);
                    break;
                case 2:
                    stuSex.setImageResource(R.mipmap.female);
                    break;
            }

            guideTime.setText(bean.getGuideDay()+"  "+bean.getGuideTime());

            stuGrade.setText(bean.getGrade_name());
            stuSubject.setText(bean.getSubject_name());
            stuSchool.setText(bean.getSchool_name());
        }
    }
    public void loadStudyGuideTxt(String txt){
        studyGuideTv.setText(txt);
    }
    /**
     * Each call builds a new adapter over pics, so the grid shows only the latest list. The tap
     * callback reads the listener field when a picture is tapped, so it uses whatever listener is
     * registered at that moment.
     */
    public void loadStudyGuidePics(ArrayList<String> pics){
        callBackHistoryGvAdapter = new CallBackHistoryGvAdapter(activity,pics);
        callBackHistoryGvAdapter.setOnClickShowPhotoViewListener(new CallBackHistoryGvAdapter.OnClickShowPhotoViewListener() {
            @Override
            public void onPhotoShowClick(View view) {
                onClickEditStudyGuideDetailListener.onclickShowBigImgInfoView(view);
            }
        });
        studyGuideGv.setAdapter(callBackHistoryGvAdapter);
    }
    /**
     * Only the header back arrow is handled; it finishes the host Activity, and any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_back:
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
