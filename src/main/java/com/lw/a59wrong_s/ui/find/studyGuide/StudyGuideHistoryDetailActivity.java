/*
 * Shows one study guide in detail: a header built from the StudentInfo passed in the Intent,
 * followed by the guide's pictures and text fetched from the server. onCreate builds the view
 * wrapper, registers this class as its click listener and reads guide_id and studentInfo from the
 * Intent. After the screen is visible, a PhotoViewHelper is created and loadDatas sends the
 * request. A successful reply is sorted by entry type into text and a picture list for the view.
 * Tapping a picture opens it through the PhotoViewHelper, which also gets the first chance at the
 * back key.
 */
package com.lw.a59wrong_s.ui.find.studyGuide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpLoadStudyGuideDetailInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudyGuideDetailInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 学习指南-历史列表-回访指南详情
 */

public class StudyGuideHistoryDetailActivity extends BaseActivity implements StudyGuideHistoryDetailActivityView.OnClickEditStudyGuideDetailListener {


    /**
     * Owns the layout, error view and content widgets; it is released in onDestroy.
     */
    private StudyGuideHistoryDetailActivityView studyGuideHistoryDetailActivityView;
    private HttpLoadStudyGuideDetailInfo httpLoadStudyGuideDetailInfo;
    private ErrorInfoView errorInfoView;

    private ArrayList<String> picPathList;
    private int guide_id;
    private Intent intent;
    private StudentInfo studentInfo;
    private PhotoViewHelper photoViewHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studyGuideHistoryDetailActivityView = new StudyGuideHistoryDetailActivityView(this);
        setContentView(studyGuideHistoryDetailActivityView.getRootView());
        errorInfoView = studyGuideHistoryDetailActivityView.getErrorInfoView();
        studyGuideHistoryDetailActivityView.setOnClickEditStudyGuideDetailListener(this);


        // Runs in onCreate, so guide_id and studentInfo are set before loadDatas builds the
        // request.
        getIntentParams();
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);

        // Created here rather than in onCreate, so picture taps and back-key checks depend on it;
        // onKeyDown checks it for null.
        photoViewHelper = new PhotoViewHelper(this);
        loadingView.show();

        loadDatas();
    }

    private void loadDatas() {
        errorInfoView.dismiss();
        studyGuideHistoryDetailActivityView.show();
        // The request object and its callback are built only on the first call; retries reuse them
        // with the same guide_id and send the request again.
        if (null == httpLoadStudyGuideDetailInfo) {
            httpLoadStudyGuideDetailInfo = new HttpLoadStudyGuideDetailInfo();
            // Cancelled when the screen is destroyed, so no reply reaches the released views.
            autoCancelHttp(httpLoadStudyGuideDetailInfo);
            httpLoadStudyGuideDetailInfo.setParams(guide_id);
            httpLoadStudyGuideDetailInfo.setHttpCallback(new SimpleHttpCallback<StudyGuideDetailInfo>() {
                @Override
                public void onSuccess(StudyGuideDetailInfo studyGuideDetailInfo) {
                    super.onSuccess(studyGuideDetailInfo);
                    loadingView.dismiss();

                    if (studyGuideDetailInfo != null && studyGuideDetailInfo.getCode().equals("+1000")) {
                        // The header is filled from the Intent's StudentInfo whenever the code is
                        // "+1000", even when the data list is null or empty.
                        studyGuideHistoryDetailActivityView.setInfoToView(studentInfo);
                        if (studyGuideDetailInfo.getData() != null && !studyGuideDetailInfo.getData().isEmpty()) {
                            setStudyGuideContent(studyGuideDetailInfo.getData());
                        }
                    } else {
                        // On a bad code the content view is hidden before the retry view appears;
                        // the failure path below shows the retry view without hiding it.
                        studyGuideHistoryDetailActivityView.dismiss();
                        errorInfoView.show(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.show();
                                loadDatas();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                    errorInfoView.show(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.show();
                            loadDatas();
                        }
                    });
                }
            });
        }
        httpLoadStudyGuideDetailInfo.request();
    }

    //回显学习指导方案内容
    private void setStudyGuideContent(List<StudyGuideDetailInfo.DataBean> studyGuideDetail) {

        // A new list is built for each reply, so a retried load never adds to the pictures from an
        // earlier one.
        picPathList = new ArrayList<>();
        for (StudyGuideDetailInfo.DataBean data : studyGuideDetail) {
            // Entries are handled in server order. For example, [type 1 "a", type 3 "t", type 1
            // "b"] calls loadStudyGuideTxt("t") once and then passes ["a", "b"] as the pictures.
            // Other types and null contents are skipped.
            switch (data.getType()) { // 1为图片，3为讲解指导
                case 1:// 图片
                    if (data.getContent() != null) {
                        picPathList.add(data.getContent());
                    }
                    break;
                case 3://讲解指导
                    if (data.getContent() != null) {
                        studyGuideHistoryDetailActivityView.loadStudyGuideTxt(data.getContent());
                    }

                    break;
                default:
                    break;
            }
        }
        // Called even when no picture entries were found, and then it receives an empty list.
        studyGuideHistoryDetailActivityView.loadStudyGuidePics(picPathList);
    }


    private void getIntentParams() {
        intent = getIntent();
        // The value falls back to 0 when the extra is absent, and the request is then sent with
        // guide id 0.
        guide_id = intent.getIntExtra("guide_id", 0);
        studentInfo = (StudentInfo) intent.getParcelableExtra("studentInfo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        studyGuideHistoryDetailActivityView = null;
    }

    @Override
    public void onclickShowBigImgInfoView(View clickedView) {
        // CallBackHistoryGvAdapter keeps the picture path under the key R.id.img.
        String picPath = (String) clickedView.getTag(com.lw.a59wrong_s.R.id.img);
        // photoViewHelper is only set in onCreateAfterVisible, so this relies on taps arriving
        // after that point.
        photoViewHelper.show(picPath, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the helper handles the back key, the key press is consumed here and the screen
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoViewHelper != null && photoViewHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
