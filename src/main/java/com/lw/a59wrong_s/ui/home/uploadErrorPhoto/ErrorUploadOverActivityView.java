/*
 * Inflates the upload-finished layout, binds its header and two text views with ButterKnife, and
 * forwards taps on them to a single OnClickErrorUploadOver callback. The header back button calls
 * onClickImgBack, and onClick dispatches by view id to onClickGoHome or onClickGoErrorLib. The
 * callback is set after construction, so each path checks it for null and drops the tap until it
 * exists.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

public class ErrorUploadOverActivityView implements View.OnClickListener {
    private View rootView;
    private Activity activity;
    private OnClickErrorUploadOver onClickErrorUploadOver;

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.tvGoHome)
    TextView tvGoHome;
    @BindView(R.id.tvGoErrorLib)
    TextView tvGoErrorLib;

    public ErrorUploadOverActivityView(Activity activity) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_error_upload_over, null);
        // Fills the @BindView fields; initHeader and addEvent below use them, so binding must come
        // first.
        ButterKnife.bind(this, rootView);
        initHeader();
        addEvent();
    }

    private void addEvent() {
        tvGoHome.setOnClickListener(this);
        tvGoErrorLib.setOnClickListener(this);
    }

    private void initHeader(){
        headerTitleLayout.setTitle("上传成功");
        headerTitleLayout.setRightBtnVisible(false);
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickErrorUploadOver != null){
                    onClickErrorUploadOver.onClickImgBack(v);
                }
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnClickErrorUploadOver(OnClickErrorUploadOver onClickErrorUploadOver) {
        this.onClickErrorUploadOver = onClickErrorUploadOver;
    }

    @Override
    public void onClick(View view) {
        // Only the two texts register this listener; any other id falls through with no action.
        switch (view.getId()){
            case R.id.tvGoHome:
                if(onClickErrorUploadOver != null){
                    onClickErrorUploadOver.onClickGoHome(view);
                }
                break;
            case R.id.tvGoErrorLib:
                if(onClickErrorUploadOver != null){
                    onClickErrorUploadOver.onClickGoErrorLib(view);
                }
                break;
        }
    }

    /**
     * Implemented by ErrorUploadOverActivity, which turns each call into a result code and
     * finishes.
     */
    public interface OnClickErrorUploadOver{
        void onClickImgBack(View view);
        void onClickGoHome(View view);
        void onClickGoErrorLib(View view);
    }
}
