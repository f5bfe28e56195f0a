/*
 * Builds and fills the view for one question page. It shows the question number and picture, the
 * student's answer text and answer pictures, and the score when the paper is marked. It is a plain
 * object, not an Android fragment. The pager adapter creates it, calls setData and then
 * initViewWithData, and calls onDestroyView when the page is dropped. A tap on the question
 * picture or on an answer picture opens that single picture in the shared PhotoViewHelper.
 */
package com.lw.a59wrong_s.ui.find.TextDetail;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.CallBackHistoryGvAdapter;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindTextDtailsPagerFragment implements CallBackHistoryGvAdapter.OnClickShowPhotoViewListener, View.OnClickListener {
    @BindView(R.id.mark_error_numder)
    TextView mark_error_numder;
    @BindView(R.id.mark_error_pic_iv)
    ImageView mark_error_pic_iv;
    @BindView(R.id.mark_error_pic_ll)
    LinearLayout mark_error_pic_ll;
    @BindView(R.id.stu_answer_tv)   //答案文本
    TextView stu_answer_tv;
    @BindView(R.id.stu_answer_gv)   //答案图片
    GridView stu_answer_gv;
    @BindView(R.id.find_text_tv_score)
    TextView tv_score;
    @BindView(R.id.find_text_ll_score)
    LinearLayout ll_score;
    private Activity activity;
    private CallBackHistoryGvAdapter gvAdapter;
    private View rootView;
    private GetPaperDetailAllInfo.eachTest eachTest;
    /**
     * The grid adapter receives this same list instance, and later additions are passed to it
     * again through setPicPathList.
     */
    private ArrayList<String> answerPicList = new ArrayList<>();//答案图片列表
    private String contentTxt;//答案文本
    private PhotoViewHelper photoViewHelper;

    public FindTextDtailsPagerFragment(Activity activity, PhotoViewHelper photoViewHelper) {
        this.activity = activity;
        // Inflated without a parent, because the pager adapter attaches the root view to its
        // container.
        rootView = activity.getLayoutInflater().inflate(R.layout.fragment_mark_detail, null);
        ButterKnife.bind(this, rootView);
        this.photoViewHelper = photoViewHelper;
        // eachTest is still null at this point, so this call sets no content.
        initViewWithData();
        addEvent();
    }

    private void addEvent() {
        // The grid adapter is created here, so initViewWithData only updates its picture list.
        if (gvAdapter == null) {
            gvAdapter = new CallBackHistoryGvAdapter(getActivity(), answerPicList);
            stu_answer_gv.setAdapter(gvAdapter);
        }
        gvAdapter.setOnClickShowPhotoViewListener(this);
        mark_error_pic_ll.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void onDestroyView() {
        // Called by the adapter's destroyItem just before the root view is removed from the pager.
        saveData();
    }

    public Activity getActivity() {
        return activity;
    }

    public void saveData() {
        if (eachTest != null && rootView == null) {

        }
    }

    public GetPaperDetailAllInfo.eachTest getData() {
        return eachTest;
    }

    public void setData(GetPaperDetailAllInfo.eachTest eachTest) {
        this.eachTest = eachTest;
    }

    public void initViewWithData() {
        if (eachTest != null) {
            // A sort number of 3 gives the label "题目3:".
            mark_error_numder.setText("题目" + eachTest.getSort_num() + ":");
            ImageLoader.displayImageFitCenter(mark_error_pic_iv, eachTest.getPic_path());
            // This fills contentTxt and answerPicList, which the following lines read.
            showAnawerTxtAndPic(eachTest.getPaperAnswerEachTestList());
            // Text is set only when an answer of type 1 was found. Otherwise the layout's own text
            // stays.
            if (contentTxt != null && !contentTxt.isEmpty()) {
                stu_answer_tv.setText(contentTxt);
            }
            // The score row appears only when is_panjuan equals 1. Any other value hides it.
            if (eachTest.getIs_panjuan() == 1) {
                ll_score.setVisibility(View.VISIBLE);
            } else {
                ll_score.setVisibility(View.GONE);
            }
            // Both branches show the score as text, so 7 shows "7" and 0 shows "0".
            if (eachTest.getQuiz_score() != 0) {
                tv_score.setText(eachTest.getQuiz_score() + "");
            } else {
                tv_score.setText("0");
            }

            if (answerPicList != null && !answerPicList.isEmpty()) {
                if (gvAdapter == null) {
                    gvAdapter = new CallBackHistoryGvAdapter(getActivity(), answerPicList);
                    stu_answer_gv.setAdapter(gvAdapter);
                }
                gvAdapter.setPicPathList(answerPicList);
            }
        }

    }

    /**
     * 显示作答内容
     *
     * @param paperAnswerEachTestList
     */
    private void showAnawerTxtAndPic(List<GetPaperDetailAllInfo.answerEachTestList> paperAnswerEachTestList) {
        if (paperAnswerEachTestList != null && !paperAnswerEachTestList.isEmpty()) {

            // A type 1 answer sets the text, and a later one replaces an earlier one. A type 2
            // answer appends its picture path unless the path is null. Other types and null
            // entries are skipped, and nothing here clears the picture list first.
            for (GetPaperDetailAllInfo.answerEachTestList answerInfo : paperAnswerEachTestList) {
                if (answerInfo != null) {
                    switch (answerInfo.getAnswer_type()) {
                        case 1:
                            /**
                             * 答案文本
                             */
                            contentTxt = answerInfo.getAnswer_content();
                            break;
                        case 2:
                            /**
                             * 答案图片
                             */
                            if (answerInfo.getAnswer_pic_path() != null) {
                                answerPicList.add(answerInfo.getAnswer_pic_path());
                            }
                            break;
                    }
                }

            }
        }
    }

    public void pageStartHorizontalScroll() {
        // The pager view calls this when a swipe starts on this page, so the soft keyboard is
        // closed before moving on.
        SimpleTools.closeKeyboard(getActivity());
    }

    @Override
    public void onPhotoShowClick(View view) {
        // Grid items carry their picture address under the key R.id.img (CallBackHistoryGvAdapter).
        String compleUrl = (String) view.getTag(R.id.img);
        showBigPhoto(compleUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mark_error_pic_ll:
                // The question picture is shown on its own.
                showBigPhoto(eachTest.getPic_path());
                break;
        }
    }

    private void showBigPhoto(String pic_path) {
        ArrayList<String> urlStrs = new ArrayList<>();
        urlStrs.add(pic_path);
        // The helper opens on a one-item list, starting at index 0.
        photoViewHelper.show(urlStrs, 0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the photo helper consumed the key.
        if (photoViewHelper != null && photoViewHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }
}
