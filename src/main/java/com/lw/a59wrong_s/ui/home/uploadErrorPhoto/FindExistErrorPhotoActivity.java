/*
 * Hosts a screen where the user pages through photos and confirms with a Found button. onCreate
 * reads the errorId and findType extras and sets the content view. The pager setup and both button
 * listeners wait for onCreateAfterVisible, so until that hook runs, Go Home and Found do nothing.
 * Go Home returns result code 130, while the header back finishes without setting a result. Found
 * shows a loading view for 500 ms and then an OK dialog.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.dialog.OKDialog;
import com.lw.a59wrong_s.widget.loading.LoadingView;

/**
 * 描述：寻找已存在的错题
 */
public class FindExistErrorPhotoActivity extends BaseActivity {

    public static final int RESULT_CODE_GO_HOME = 130;//去主页

    public static final int TYPE_FIND_ORIGINAL_ERROR_BY_ERRIRID = 0;//通过errorId找到对应的原错题

    private int findType = TYPE_FIND_ORIGINAL_ERROR_BY_ERRIRID;//根据findType去找原错题
    private String errorId;//错题的ID

    private FindExistErrorPhotoActivityView findExistErrorPhotoActivityView;
    private LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            errorId = getIntent().getStringExtra("errorId");
            // An absent findType extra falls back to 0, the only type defined here; an absent
            // errorId leaves the field null.
            findType = getIntent().getIntExtra("findType", TYPE_FIND_ORIGINAL_ERROR_BY_ERRIRID);
        }
        findExistErrorPhotoActivityView = new FindExistErrorPhotoActivityView(this);
        setContentView(findExistErrorPhotoActivityView.getRootView());
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        findExistErrorPhotoActivityView.onCreate();
        findExistErrorPhotoActivityView.onClickGoHome(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review screen below finishes too on 130, which leaves the home screen.
                setResult(RESULT_CODE_GO_HOME);
                finish();
            }
        });
        findExistErrorPhotoActivityView.setOnClickBtnFound(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap queues its own delayed task, so two quick taps give two dialogs.
                getLoadingView().show("请稍后...");
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingView().dismiss();
                        OKDialog okDialog = new OKDialog(FindExistErrorPhotoActivity.this);
                        okDialog.setMsg("恭喜,错题成功绑定！");
                        okDialog.show();
                    }
                }, 500);
            }
        });
    }

    /**
     * Created on first use and kept, so repeated Found taps show and dismiss the same loading
     * view.
     */
    private LoadingView getLoadingView(){
        if(loadingView == null){
            loadingView = new LoadingView(this, null);
        }
        return loadingView;
    }

    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
