/*
 * Builds one block of a courseware page as a plain object rather than an Android Fragment: it
 * inflates its own layout and binds views with ButterKnife. It holds the
 * ErrorsTeachPlanFragmentDataInfo given by setData and, when initViewWithData runs, titles the
 * block with that problem's number. Tapping the add-similar area opens a two-item action sheet and
 * forwards the chosen source as a type code to the registered OperatorCallback.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.ErrorsTeachPlanFragmentDataInfo;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.dialog.CommonActionSheetDialog;

import java.util.ArrayList;

// 添加相似题
public class AddProblemFragment implements ICoursewareFragment,View.OnClickListener{
    private Activity activity;
    private View rootView;
    @BindView(R.id.tvBlockTitle)
    TextView tvBlockTitle;
    @BindView(R.id.layoutAddSimilar)
    LinearLayout layoutAddSimilar;

    private PicImgHelper picImgHelper;
    private CoursewareDetailedActivityView.OperatorCallback onOperator;
    private ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo;

    /**
     * The layout is inflated with no parent. Binding must follow inflation because it fills
     * tvBlockTitle and layoutAddSimilar, and addEvent must follow binding because it uses
     * layoutAddSimilar.
     */
    public AddProblemFragment(Activity activity,PicImgHelper picImgHelper) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.fragment_add_problem, null);
        ButterKnife.bind(this, rootView);
        this.picImgHelper = picImgHelper;
        addEvent();
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }

    /**
     * Teardown just calls saveData, which does nothing in this class.
     */
    @Override
    public void onDestroyView() {
        saveData();
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    private void addEvent() {
        layoutAddSimilar.setOnClickListener(this);
    }

    public void setOnOperator(CoursewareDetailedActivityView.OperatorCallback onOperator) {
        this.onOperator = onOperator;
    }

    @Override
    public void saveData() {

    }

    @Override
    public void setData(ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo) {
        this.errorsTeachPlanFragmentDataInfo = errorsTeachPlanFragmentDataInfo;
    }

    @Override
    public ErrorsTeachPlanFragmentDataInfo getData() {
        return errorsTeachPlanFragmentDataInfo;
    }

    @Override
    public void initViewWithData() {
        // setData must come first; without data the title is left unchanged.
        if (rootView != null
                && errorsTeachPlanFragmentDataInfo != null) {
            // The problem index is zero-based, so index 0 is shown as 错题1.
            tvBlockTitle.setText("添加相似题-(" + "错题" + (errorsTeachPlanFragmentDataInfo.getProblemIndex() + 1) + ")");
        }
    }

    @Override
    public void pageStartHorizontalScroll(){
    }

    @Override
    public void onPageEyeVisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutAddSimilar:
                final ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("学生错题库");
                arrayList.add("拍照片/从图库选择");

                final CommonActionSheetDialog commonActionSheetDialog = new CommonActionSheetDialog(getActivity());
                commonActionSheetDialog.setMenuItemValues(arrayList);
                commonActionSheetDialog.setOnClickActionSheetDialog(new CommonActionSheetDialog.OnClickActionSheetDialog() {
                    @Override
                    public void onClickView(View view, int index) {
                        // Item 0 (学生错题库) maps to addType 1 and item 1 (拍照片/从图库选择) maps to 0. Any
                        // other index keeps the default 0.
                        int addType = 0;
                        switch (index) {
                            case 0:
                                addType = 1;
                                break;
                            case 1:
                                addType = 0;
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                        }
                        // If no callback has been set through setOnOperator, the choice is not
                        // forwarded anywhere.
                        if (onOperator != null) {
                            onOperator.onAddSimilarProblem(AddProblemFragment.this, addType);
                        }
                    }
                });
                commonActionSheetDialog.show();
                break;
            default:
                break;
        }
    }
}
