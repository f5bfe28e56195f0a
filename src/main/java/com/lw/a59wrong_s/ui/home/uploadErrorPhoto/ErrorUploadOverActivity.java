/*
 * Shows the screen after a successful upload and closes it with one of two result codes for the
 * starting activity. The activity builds ErrorUploadOverActivityView, sets its root as the
 * content, and registers itself as the view's click callback. Header back and Go Home reach
 * goHome, and the error-library text reaches goErrorLib.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lw.a59wrong_s.ui.BaseActivity;

/**
 * 描述：上传错题后界面
 */
public class ErrorUploadOverActivity extends BaseActivity implements ErrorUploadOverActivityView.OnClickErrorUploadOver {

    /**
     * Result codes for the starting activity: goHome sets 131, goErrorLib 132.
     */
    public static final int RESULT_CODE_GO_HOME = 131;//去主页
    public static final int RESULT_CODE_GO_ERROR_LIB = 132;//去错题库

    private ErrorUploadOverActivityView errorUploadOverActivityView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorUploadOverActivityView = new ErrorUploadOverActivityView(this);
        setContentView(errorUploadOverActivityView.getRootView());
        // Set last; until then the view's null checks drop every click.
        errorUploadOverActivityView.setOnClickErrorUploadOver(this);
    }

    @Override
    public void onClickImgBack(View view) {
        goHome();
    }

    @Override
    public void onClickGoHome(View view) {
        goHome();
    }

    @Override
    public void onClickGoErrorLib(View view) {
        goErrorLib();
    }

    /**
     * Back key, header back and Go Home all land here. The caller finishes too on 131, which leaves
     * the home screen below.
     */
    private void goHome(){
        setResult(RESULT_CODE_GO_HOME);
        finish();
    }

    private void goErrorLib(){
        setResult(RESULT_CODE_GO_ERROR_LIB);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Returning true consumes the back key, so the default handling, which would finish
        // without setting a result, does not run; other keys go to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goHome();
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
