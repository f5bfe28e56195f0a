/*
 * Shows the original-problem page for one wrong problem in a teaching plan. It inflates a layout,
 * binds its views through ButterKnife, and configures four OriginalBlockView sections: the error
 * reason, the explained problem, the explained tested point and the student's answer. Data comes
 * in through setData and is pushed into the views by initViewWithData. saveData, which
 * onDestroyView also calls, copies the edited view state back into the same
 * ErrorsTeachPlanFragmentDataInfo object. Text edits in three sections, recording edits in two,
 * and a tap on the search-original area go to an optional OperatorCallback, while every section
 * shares the recorder, picture and photo-view helpers passed in.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.ErrorsTeachPlanFragmentDataInfo;
import com.lw.a59wrong_s.ui.teachPlan.widget.OriginalBlockView;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.webview.CustomWebView;

import java.util.ArrayList;

/** 错题重现-原题页 */
public class OriginalProblemFragment
        implements View.OnClickListener, ICoursewareFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgProblemPic)
    ImageView imgProblemPic;
    @BindView(R.id.imgProblemPicWv)
    CustomWebView imgProblemPicWv;
    @BindView(R.id.tvErrorType)
    TextView tvErrorType;
    @BindView(R.id.layoutErrorType)
    LinearLayout layoutErrorType;
    @BindView(R.id.layoutSearchOriginalProblem)
    LinearLayout layoutSearchOriginalProblem;
    @BindView(R.id.layoutProblemReason)
    OriginalBlockView layoutProblemReason;
    @BindView(R.id.layoutJiangTouProblem)
    OriginalBlockView layoutJiangTouProblem;
    @BindView(R.id.layoutJiangTouPointProblem)
    OriginalBlockView layoutJiangTouPointProblem;
    @BindView(R.id.layoutStudentAnswer)
    OriginalBlockView layoutStudentAnswer;
    @BindView(R.id.lineAboveStudentAnswer)
    View lineAboveStudentAnswer;

    private Activity activity;
    private View rootView;

    private RecorderHelper recorderHelper;
    private PicImgHelper picImgHelper;
    private PhotoViewHelper photoViewHelper;

    /**
     * The shared data object: initViewWithData reads it and saveData writes edits back into it, so
     * anyone holding the reference returned by getData sees those edits.
     */
    private ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo;

    /**
     * Optional callback. Each use checks it for null and reads the field when the event fires, so
     * it can be set after construction.
     */
    private CoursewareDetailedActivityView.OperatorCallback onOperator;

    public OriginalProblemFragment(Activity context,
                                   PicImgHelper picImgHelper,
                                   PhotoViewHelper photoViewHelper,
                                   RecorderHelper recorderHelper) {
        this.activity = context;
        // Inflated with no parent, so the host must attach the view returned by getRootView
        // itself.
        rootView = context.getLayoutInflater().inflate(R.layout.fragment_original_problem, null);
        // Binding has to come before the section setup below, because the annotated fields stay
        // null until ButterKnife assigns them.
        ButterKnife.bind(this, rootView);
        layoutProblemReason.setTitle("错题原因");
        layoutProblemReason.setHint("添加错题原因~");

        layoutJiangTouProblem.setTitle("讲透错题");
        layoutJiangTouProblem.setHint("添加讲透错题文字~");
        // Only the two explanation sections get this count of 2 and the save/rotate option; the
        // reason section keeps its defaults.
        layoutJiangTouProblem.setPicPicsCount(2);
        layoutJiangTouProblem.setShowSaveRotatePic(true);

        layoutJiangTouPointProblem.setTitle("讲透考点");
        layoutJiangTouPointProblem.setHint("添加讲透考点文字~");
        layoutJiangTouPointProblem.setPicPicsCount(2);
        layoutJiangTouPointProblem.setTopTxtLayoutVisible(true);
        layoutJiangTouPointProblem.setShowSaveRotatePic(true);

        layoutStudentAnswer.setTitle("学生解答");
        // The student-answer section is switched to photo mode and is later filled only through
        // bindDataByImg.
        layoutStudentAnswer.changeToPhotoMode();
        layoutStudentAnswer.setShowSaveRotatePic(true);

        // The helpers are stored before addEvent runs because addEvent passes these fields to each
        // section; calling it first would hand them nulls.
        this.recorderHelper = recorderHelper;
        this.picImgHelper = picImgHelper;
        this.photoViewHelper = photoViewHelper;
        addEvent();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        saveData();
    }

    /**
     * Registers click handling on the image and the two layouts, gives each section the shared
     * helpers, then maps each section's change events to the matching OperatorCallback method,
     * passing this page and the changed section.
     */
    private void addEvent() {
        imgProblemPic.setOnClickListener(this);
        layoutErrorType.setOnClickListener(this);
        layoutSearchOriginalProblem.setOnClickListener(this);

        layoutProblemReason.addEvent(photoViewHelper, picImgHelper, recorderHelper);
        layoutJiangTouProblem.addEvent(photoViewHelper, picImgHelper, recorderHelper);
        layoutJiangTouPointProblem.addEvent(photoViewHelper, picImgHelper, recorderHelper);
        layoutStudentAnswer.addEvent(photoViewHelper, picImgHelper, recorderHelper);

        // The reason section forwards only text changes, with the old and new text.
        layoutProblemReason.setOnBlockViewContentChanged(new OriginalBlockView.OnBlockViewContentChanged() {
            @Override
            public void onBlockViewTxtChanged(OriginalBlockView view, String oldTxt, String newTxt) {
                if (onOperator != null) {
                    onOperator.onErrorReasonsChanged(OriginalProblemFragment.this, view, oldTxt, newTxt);
                }
            }

            @Override
            public void onBlockViewImgChanged(OriginalBlockView view, String oldImgPath, ArrayList<String> newImgPath) {

            }

            @Override
            public void onBlockViewRecordChanged(OriginalBlockView view, String oldRecordPath, int oldRecordTime, String newImgPath, int newRecordTime) {

            }
        });

        // The tested-point section forwards text and recording changes, including the old and new
        // recording path and duration.
        layoutJiangTouPointProblem.setOnBlockViewContentChanged(new OriginalBlockView.OnBlockViewContentChanged() {
            @Override
            public void onBlockViewTxtChanged(OriginalBlockView view, String oldTxt, String newTxt) {
                if (onOperator != null) {
                    onOperator.onJiangTouPointTxtChanged(OriginalProblemFragment.this, view, oldTxt, newTxt);
                }
            }

            @Override
            public void onBlockViewImgChanged(OriginalBlockView view, String oldImgPath, ArrayList<String> newImgPath) {

            }

            @Override
            public void onBlockViewRecordChanged(OriginalBlockView view, String oldRecordPath, int oldRecordTime, String newRecordPath, int newRecordTime) {
                if (onOperator != null) {
                    onOperator.onJiangTouPointRecordChanged(OriginalProblemFragment.this, view, oldRecordPath, oldRecordTime, newRecordPath, newRecordTime);
                }
            }
        });

        // The explained-problem section forwards text and recording changes in the same way,
        // through its own callback methods.
        layoutJiangTouProblem.setOnBlockViewContentChanged(new OriginalBlockView.OnBlockViewContentChanged() {
            @Override
            public void onBlockViewTxtChanged(OriginalBlockView view, String oldTxt, String newTxt) {
                if (onOperator != null) {
                    onOperator.onJiangTouErrorTxtChanged(OriginalProblemFragment.this, view, oldTxt, newTxt);
                }
            }

            @Override
            public void onBlockViewImgChanged(OriginalBlockView view, String oldImgPath, ArrayList<String> newImgPath) {

            }

            @Override
            public void onBlockViewRecordChanged(OriginalBlockView view, String oldRecordPath, int oldRecordTime, String newRecordPath, int newRecordTime) {
                if (onOperator != null) {
                    onOperator.onJiangTouErrorRecordChanged(OriginalProblemFragment.this, view, oldRecordPath, oldRecordTime, newRecordPath, newRecordTime);
                }
            }
        });

        layoutStudentAnswer.setOnBlockViewContentChanged(new OriginalBlockView.OnBlockViewContentChanged() {
            @Override
            public void onBlockViewTxtChanged(OriginalBlockView view, String oldTxt, String newTxt) {

            }

            @Override
            public void onBlockViewImgChanged(OriginalBlockView view, String oldImgPath, ArrayList<String> newImgPath) {

            }

            @Override
            public void onBlockViewRecordChanged(OriginalBlockView view, String oldRecordPath, int oldRecordTime, String newRecordPath, int newRecordTime) {

            }
        });
    }

    @Override
    public void setData(ErrorsTeachPlanFragmentDataInfo data) {
        this.errorsTeachPlanFragmentDataInfo = data;
    }

    @Override
    public ErrorsTeachPlanFragmentDataInfo getData() {
        return errorsTeachPlanFragmentDataInfo;
    }

    @Override
    public void initViewWithData() {
        if (errorsTeachPlanFragmentDataInfo == null || rootView == null) {
            return;
        }
        // The problem index is zero-based, so index 0 is shown as problem 1 in the title.
        tvTitle.setText("错题重现-(错题" + (errorsTeachPlanFragmentDataInfo.getProblemIndex() + 1) + ")");

        resetOriginalImg();
        resetErrorTypeName();

        layoutProblemReason.setEditable(errorsTeachPlanFragmentDataInfo.isEditable());
        layoutProblemReason.bindData(errorsTeachPlanFragmentDataInfo.getProblemReason());

        bindJiangTouCuoTi();
        bindJiangTouPoint();

        layoutStudentAnswer.setEditable(errorsTeachPlanFragmentDataInfo.isEditable());
        // The student answer shows only when display is enabled and either the page is editable or
        // an answer image exists. For example, display on, not editable and an empty image path
        // gives false and hides the section.
        boolean canDisplayStudentAnswer = true;

        if (errorsTeachPlanFragmentDataInfo.isDisplayStudentAnswer()) {
            //老师编辑状态显示解析答案
            if (errorsTeachPlanFragmentDataInfo.isEditable()) {
                canDisplayStudentAnswer = true;
            } else if (TextUtils.isEmpty(errorsTeachPlanFragmentDataInfo.getStudentAnswerImg())) {//字符串空时不显示
                canDisplayStudentAnswer = false;
            }
        }else{
            canDisplayStudentAnswer = false;
        }

        // The divider line is hidden or shown together with the section so no stray line is left
        // when the answer is hidden.
        if (!canDisplayStudentAnswer) {
            lineAboveStudentAnswer.setVisibility(View.GONE);
            layoutStudentAnswer.setVisibility(View.GONE);
        } else {
            lineAboveStudentAnswer.setVisibility(View.VISIBLE);
            layoutStudentAnswer.setVisibility(View.VISIBLE);
            layoutStudentAnswer.bindDataByImg(errorsTeachPlanFragmentDataInfo.getStudentAnswerImg());
        }
    }

    /** 重置原题图片数据 */
    public void resetOriginalImg() {
        // Type 1 with a non-null stem renders the stem as HTML in the web view. Any other case
        // shows the original image instead, and only one of the two views is visible at a time.
        // The data object must already be set, since this method does not check it.
        if (errorsTeachPlanFragmentDataInfo.getWrongtheme_type() == 1 && errorsTeachPlanFragmentDataInfo.getQuestions_stem() != null) {
            imgProblemPicWv.setVisibility(View.VISIBLE);
            imgProblemPic.setVisibility(View.GONE);
            // The stem is wrapped in a body with a 30px font style before loading, with no base
            // URL.
            String content = "<style>body { font-size: 30px; }</style><body>"
                    + errorsTeachPlanFragmentDataInfo.getQuestions_stem() + "</body>";
            imgProblemPicWv.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else {
            imgProblemPicWv.setVisibility(View.GONE);
            imgProblemPic.setVisibility(View.VISIBLE);
            ImageLoader.displayImageFitCenter(imgProblemPic, errorsTeachPlanFragmentDataInfo.getOriginalImgUrl());
        }
    }

    @Override
    public void pageStartHorizontalScroll() {
        SimpleTools.closeKeyboard(getActivity());
        if (recorderHelper != null) {
            recorderHelper.stopPlay();
        }
    }

    @Override
    public void onPageEyeVisible() {
    }

    private void bindJiangTouPoint() {
        resetJiangTouPointTopText();
        layoutJiangTouPointProblem.setEditable(errorsTeachPlanFragmentDataInfo.isEditable());
        // Unlike the explained-problem section, this one passes 0 and an empty string for the last
        // two arguments instead of an answer type and answer.
        layoutJiangTouPointProblem.bindData(errorsTeachPlanFragmentDataInfo.getJiangtouPointImgUrl(),
                errorsTeachPlanFragmentDataInfo.getJiangtouPointTxt()
                , errorsTeachPlanFragmentDataInfo.getJiangtouPointRecord(), errorsTeachPlanFragmentDataInfo.getJiangtouPointRecordTime(),
                0, "");
    }

    public void resetJiangTouPointTopText() {
        // Falls back to a "not set" label when the tested-point name is empty or null.
        layoutJiangTouPointProblem.setTopTxtLayoutText(TextUtils.isEmpty(errorsTeachPlanFragmentDataInfo.getKen_name()) ? "未设定" : errorsTeachPlanFragmentDataInfo.getKen_name());
    }

    private void bindJiangTouCuoTi() {
        layoutJiangTouProblem.setEditable(errorsTeachPlanFragmentDataInfo.isEditable());
        // Also passes the question's answer type and answer, which the tested-point section does
        // not receive.
        layoutJiangTouProblem.bindData(errorsTeachPlanFragmentDataInfo.getJiangtouImgUrl(),
                errorsTeachPlanFragmentDataInfo.getJiangtouTxt()
                , errorsTeachPlanFragmentDataInfo.getJiangtouRecord(), errorsTeachPlanFragmentDataInfo.getJiangtouRecordTime(),
                errorsTeachPlanFragmentDataInfo.getQuestions_answer_type(), errorsTeachPlanFragmentDataInfo.getQuestions_answer());
    }

    @Override
    public void saveData() {
        if (errorsTeachPlanFragmentDataInfo == null || rootView == null) {
            return;
        }
        errorsTeachPlanFragmentDataInfo.setProblemReason(layoutProblemReason.getEtText());
        errorsTeachPlanFragmentDataInfo.setJiangtouTxt(layoutJiangTouProblem.getEtText());
        errorsTeachPlanFragmentDataInfo.setJiangtouImgUrl(layoutJiangTouProblem.getImgTopUrl());
        errorsTeachPlanFragmentDataInfo.setJiangtouRecord(layoutJiangTouProblem.getRecordPath());
        errorsTeachPlanFragmentDataInfo.setJiangtouRecordTime(layoutJiangTouProblem.getRecordTime());
        errorsTeachPlanFragmentDataInfo.setJiangtouPointTxt(layoutJiangTouPointProblem.getEtText());
        errorsTeachPlanFragmentDataInfo.setJiangtouPointImgUrl(layoutJiangTouPointProblem.getImgTopUrl());
        errorsTeachPlanFragmentDataInfo.setJiangtouPointRecord(layoutJiangTouPointProblem.getRecordPath());
        errorsTeachPlanFragmentDataInfo.setJiangtouPointRecordTime(layoutJiangTouPointProblem.getRecordTime());
        // The student-answer image is read back even while that section is hidden.
        errorsTeachPlanFragmentDataInfo.setStudentAnswerImg(layoutStudentAnswer.getImgTopUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutErrorType:
                if (errorsTeachPlanFragmentDataInfo != null && !errorsTeachPlanFragmentDataInfo.isEditable()) {
                }
                break;
            case R.id.imgProblemPic:
                // The original image opens in the photo viewer without the save/rotate option that
                // the explanation sections enable.
                boolean canShowSaveRotateImg = false;
                photoViewHelper.show(errorsTeachPlanFragmentDataInfo.getOriginalImgUrl(), view, canShowSaveRotateImg);
                break;
            case R.id.layoutSearchOriginalProblem:
                if (onOperator != null) {
                    onOperator.onClickSearchOriginal(this, view);
                }
                break;
        }
    }

    /**
     * Shows the error-type name, or the "not set" label when it is empty. It does nothing while no
     * data is set.
     */
    public void resetErrorTypeName() {
        if (errorsTeachPlanFragmentDataInfo != null) {
            tvErrorType.setText(TextUtils.isEmpty(errorsTeachPlanFragmentDataInfo.getErrorTypeName()) ? "未设定" : errorsTeachPlanFragmentDataInfo.getErrorTypeName());
        }
    }

    public void setOnOperator(CoursewareDetailedActivityView.OperatorCallback onOperator) {
        this.onOperator = onOperator;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
