/*
 * Lets the user pick a subject and returns it to the calling screen. onCreate sets the content
 * view and shows a loading view; onCreateAfterVisible then wires the save button and requests the
 * subject list over HTTP. A successful response fills the grid and hides the loading view, while a
 * business error or a failed request closes the screen without a result. Saving with a subject
 * selected returns it under "data" with result code 120.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lw.a59wrong_s.customHttp.HttpQuerySubject;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.model.Subject;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.SubjectHttpModel;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.util.ArrayList;

public class SubjectChooseActivity extends BaseActivity {

    private LoadingView loadingView;
    private SubjectChooseActivityView subjectChooseActivityView;

    private ArrayList<Subject> allSubjects;

    private HttpQuerySubject httpQuerySubject;

    /**
     * This is used as the result code in place of RESULT_OK, so the caller has to compare against
     * this value.
     */
    public static final int RESULTCODE_GET_SUBJECT = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subjectChooseActivityView = new SubjectChooseActivityView(this);
        setContentView(subjectChooseActivityView.getRootView());
        // Shown at once so the screen is covered until loadData finishes; loadData calls show
        // again before each request.
        loadingView = new LoadingView(this, null);
        loadingView.show();
    }


    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        subjectChooseActivityView.onCreate();
        addEvent();
        loadData();
    }

    private void addEvent() {
        subjectChooseActivityView.onClickSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Subject subject = subjectChooseActivityView.getSelectedSubject();
                if (subject == null) {
                    // Without a selected subject the screen stays open and only a toast is shown.
                    T.t("请选择科目");
                    return;
                }
                setResultAndFinish(subject);
            }
        });
    }


    private void loadData() {
        loadingView.show();
        // The request object and its callback are created once and reused, so a later loadData
        // call only sends the request again.
        if (httpQuerySubject == null) {
            httpQuerySubject = new HttpQuerySubject();
            autoCancelHttp(httpQuerySubject);
            httpQuerySubject.setHttpCallback(new SimpleHttpCallback<HttpWithArrayResult<SubjectHttpModel>>() {
                @Override
                public void onSuccess(HttpWithArrayResult<SubjectHttpModel> querySubjectResult) {
                    super.onSuccess(querySubjectResult);
                    // The HTTP call worked, but the result marks failure: its message is toasted
                    // and the screen closes.
                    if (HttpHelper.isSuccess(querySubjectResult)) {
                        allSubjects = Subject.fromSubjectHttpModel(querySubjectResult.getData());
                        subjectChooseActivityView.setData(allSubjects);
                        // Hides the loading view over 200ms, passing the grid view that has just
                        // been filled.
                        loadingView.dismiss(subjectChooseActivityView.getGridview(), 200);
                    } else {
                        loadingView.dismiss();
                        HttpHelper.toast(querySubjectResult);
                        finish();
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                    // Closes without calling setResult, so the caller receives no subject.
                    finish();
                }
            });
        }
        httpQuerySubject.request();
    }

    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    private void setResultAndFinish(Subject subject) {
        Intent intent = new Intent();
        // The Subject is put as an intent extra, so it must be Parcelable or Serializable.
        intent.putExtra("data", subject);
        setResult(RESULTCODE_GET_SUBJECT, intent);
        finish();
    }
}
