/*
 * Hosts the image cropping screen. It accepts either existing edit records or plain image paths,
 * and gives them to its view along with a starting index and a crop limit. When the view reports
 * that saving is complete, the edited records are returned. onCreate validates the extras and
 * builds the view, onCreateAfterVisible configures it, and onDestroy releases it. The back key
 * goes to the view's confirmation step rather than finishing the activity directly.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.T;

import java.io.File;
import java.util.ArrayList;

public class CropActivity extends BaseActivity {
    /**
     * Result code set together with the edited records, the original paths and the per-image
     * success flags.
     */
    public static final int CROP_RESULT_OK = 111;
    private CropActivityView cropActivityView;
    private ArrayList<String> imgPaths;
    private int defaultSelectedIndex = 0;
    private ArrayList<EditImgInfo> editImgInfos;
    /**
     * The initial 12 is always overwritten in getIntentParams, where a missing extra gives 1.
     */
    private int maxCropCount = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntentParams()) {
            T.t("参数错误");
            finish();
        } else {
            cropActivityView = new CropActivityView(this);
            setContentView(cropActivityView.getRootView());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only once the view exists; otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && cropActivityView != null) {
            cropActivityView.confirmFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean getIntentParams() {
        imgPaths = getIntent().getStringArrayListExtra("imgPaths");

        editImgInfos = (ArrayList<EditImgInfo>) getIntent().getSerializableExtra("editImgInfos");
        maxCropCount = getIntent().getIntExtra("maxCropCount", 1);
        // A missing or negative index keeps 0; an index of 2, for example, starts on the third
        // image.
        int requestSelectedIndex = getIntent().getIntExtra("defaultSelectedIndex", -1);
        if (requestSelectedIndex >= 0) {
            defaultSelectedIndex = requestSelectedIndex;
        }
        // Records passed in "editImgInfos" take priority; paths are used only when no records were
        // given, so two paths with no records become two new EditImgInfo.
        if ((editImgInfos == null || editImgInfos.isEmpty()) && !(imgPaths == null || imgPaths.isEmpty())) {
            editImgInfos = new ArrayList<>();
            for (String path : imgPaths) {
                editImgInfos.add(new EditImgInfo(path));
            }
        }
        // Returns false only when neither extra produced a record, which makes onCreate finish
        // without building the view.
        return !(editImgInfos == null || editImgInfos.isEmpty());
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        cropActivityView.onCreate();
        cropActivityView.setMaxCropCount(maxCropCount);
        // setMaxCropCount is called before the records are set, so the limit is already in place
        // when the view receives the images.
        cropActivityView.setEditImgInfos(editImgInfos, defaultSelectedIndex);
        cropActivityView.setOnSavePicsComplete(new CropActivityView.OnSavePicsComplete() {
            @Override
            public void OnSavePicsComplete(ArrayList<EditImgInfo> editImgInfos, ArrayList<File> outfiles, ArrayList<Boolean> results) {
                //已经进行裁剪的图片的绝对路径，Result：true或false，成功或失败
                Intent intent = new Intent();
                intent.putExtra("editImgInfos", editImgInfos);
                intent.putExtra("imgPaths", imgPaths);
                intent.putExtra("results", results);
                setResult(CROP_RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view stays null when the extras were rejected, so release runs only for a view that
        // was built.
        if (cropActivityView != null) {
            cropActivityView.release();
        }
    }
}
