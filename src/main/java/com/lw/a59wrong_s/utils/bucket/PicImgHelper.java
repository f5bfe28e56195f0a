/*
 * Opens the app's image screens (camera, gallery picker, combined take-and-pick, crop) from either
 * an Activity or a support Fragment, and turns their results into callbacks. Each launcher starts
 * its screen with a private request code. It goes through the fragment when one was given,
 * otherwise through the activity, so the result arrives at that component. The owner must forward
 * its onActivityResult to this helper's onActivityResult. That method matches request and result
 * codes, filters the returned paths and calls the OnGetPics listener set through setOnGetPics.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.lw.a59wrong_s.ui.BasePermissonActivity;
import com.lw.a59wrong_s.ui.FastActivity;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.TakePicActionSheetDialog;

import java.util.ArrayList;

public class PicImgHelper {
    /**
     * Set by the matching constructor; whenever baseFragment is non-null it takes priority in
     * every launch branch below.
     */
    private Activity baseActivity;
    private Fragment baseFragment;
    private static final int REQUESTCODE_PIC_PHOTO_FROM_BUCKET = 102;
    private static final int REQUESTCODE_TAKE_PHOTO = 103;
    private static final int REQUESTCODE_CROP_PHOTO = 104;
    private static final int REQUESTCODE_TAKE_AND_PIC_PHOTO = 105;
    /**
     * Static, so the screen-width cap applied by init persists for every later instance and
     * reader, and it only ever shrinks. For example, a 720 px screen turns 1024 into 720, and a
     * later check on a 1080 px screen leaves 720.
     */
    public static int maxPicSize = 1024;

    /**
     * Computed once at class load from the initial 1024, so it is 2048 and init does not change
     * it.
     */
    public static int maxSavePicSize = maxPicSize * 2;
    public static final int TYPE_TAKE_PHOTO = 0,
        TYPE_PIC_PHOTOS = 1,
        TYPE_TAKE_PIC_PHOTOS = 2;
    /**
     * Passed as the selection limit to the gallery picker and to the take-and-pick screen; the
     * default is 20.
     */
    private int maxPicCount = 20;

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public void setMaxPicCount(int maxPicCount) {
        this.maxPicCount = maxPicCount;
    }

    public PicImgHelper(Activity baseActivity) {
        this.baseActivity = baseActivity;
        init();
    }

    public PicImgHelper(Fragment baseFragment) {
        this.baseFragment = baseFragment;
        init();
    }

    /**
     * 按屏幕宽度限制图片最大尺寸
     */
    private void init() {
        // A width of 0 or less is treated as unknown and leaves the cap unchanged.
        int tmpSize = SimpleTools.getScreenWidth();
        if (tmpSize > 0)
            maxPicSize = Math.min(tmpSize, maxPicSize);
    }

    private Activity getActivity() {
        // With a fragment, its host activity is the Intent context, which is null while the
        // fragment is detached from its activity.
        return baseFragment != null ? baseFragment.getActivity() : baseActivity;
    }

    /**
     * 打开裁剪界面
     */
    public void cropImg(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // The single path is wrapped in a list, so the crop screen is told it may crop exactly one
        // image.
        cropImg(paths, paths.size());
    }

    public void cropImg(ArrayList<String> paths) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra("imgPaths", paths);
        // A null list is still put as the extra and gives a crop count of 0.
        intent.putExtra("maxCropCount", (paths == null ? 0 : paths.size()));
        if (baseFragment != null)
            baseFragment.startActivityForResult(intent, REQUESTCODE_CROP_PHOTO);
        else
            baseActivity.startActivityForResult(intent, REQUESTCODE_CROP_PHOTO);
    }

    public void cropImg(ArrayList<String> paths, int maxCropCount) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        intent.putExtra("imgPaths", paths);
        intent.putExtra("maxCropCount", maxCropCount);
        if (baseFragment != null)
            baseFragment.startActivityForResult(intent, REQUESTCODE_CROP_PHOTO);
        else
            baseActivity.startActivityForResult(intent, REQUESTCODE_CROP_PHOTO);
    }

    public void cropImgByEditImgInfos(ArrayList<EditImgInfo> editImgInfos) {
        // Starts with the first entry selected and allows every entry to be cropped; editImgInfos
        // must not be null here.
        cropImgByEditImgInfos(editImgInfos, 0, editImgInfos.size());
    }

    public void cropImgByEditImgInfos(ArrayList<EditImgInfo> editImgInfos, int defaultSelectedIndex, int maxCropCount) {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        // Sends EditImgInfo objects instead of plain paths; onActivityResult reads both extras
        // back from the crop result.
        intent.putExtra("editImgInfos", editImgInfos);
        intent.putExtra("defaultSelectedIndex", defaultSelectedIndex);
        intent.putExtra("maxCropCount", maxCropCount);
        if (baseFragment != null)
            baseFragment.startActivityForResult(intent, REQUESTCODE_CROP_PHOTO);
        else
            baseActivity.startActivityForResult(intent, REQUESTCODE_CROP_PHOTO);
    }

    public void picPhoto() {
        if (baseFragment != null)
            AllPhoneImgActivity.startSelf(baseFragment, REQUESTCODE_PIC_PHOTO_FROM_BUCKET, maxPicCount);
        else
            AllPhoneImgActivity.startSelf(baseActivity, REQUESTCODE_PIC_PHOTO_FROM_BUCKET, maxPicCount);
    }

    public void takePhoto() {
        if (baseFragment != null)
            baseFragment.startActivityForResult(new Intent(getActivity(), TakePhotoActivity.class), REQUESTCODE_TAKE_PHOTO);
        else
            baseActivity.startActivityForResult(new Intent(getActivity(), TakePhotoActivity.class), REQUESTCODE_TAKE_PHOTO);
    }

    public void getPicFromTakeAndPhoto() {
        Activity tmpActivity = getActivity();
        // Only FastActivity hosts get the runtime check for storage and camera; other hosts skip
        // it and get the action sheet instead.
        if (tmpActivity instanceof FastActivity) {
            BasePermissonActivity.checkPermissions(tmpActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new BasePermissonActivity.OnGetRequestPermissionsResult() {
                @Override
                public void onGetRequestPermissionsResult(boolean isAllow, @NonNull String[] permissions, @NonNull int[] grantResults, ArrayList<String> userDefaultDenied) {
                    if (isAllow) {
                        Intent tmpIntent = new Intent(getActivity(), TakeAndPicImgActivity.class);
                        // The combined screen reads this as its selection limit and builds no view
                        // unless it is above 0.
                        tmpIntent.putExtra("chooseCount", maxPicCount);
                        if (baseFragment != null)
                            baseFragment.startActivityForResult(tmpIntent, REQUESTCODE_TAKE_AND_PIC_PHOTO);
                        else
                            baseActivity.startActivityForResult(tmpIntent, REQUESTCODE_TAKE_AND_PIC_PHOTO);
                    } else {
                        T.tOnTop("权限不足,请开启SD卡和摄像头权限");
                    }
                }
            });
        } else {
            // This fallback shows the two-option sheet rather than the combined screen.
            showDialog();
        }
    }

    public void getPic() {
        Activity tmpActivity = getActivity();
        if (tmpActivity instanceof FastActivity) {
            // Same permission pair as getPicFromTakeAndPhoto; once granted, the user still chooses
            // camera or gallery in the sheet.
            BasePermissonActivity.checkPermissions(tmpActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new BasePermissonActivity.OnGetRequestPermissionsResult() {
                @Override
                public void onGetRequestPermissionsResult(boolean isAllow, @NonNull String[] permissions, @NonNull int[] grantResults, ArrayList<String> userDefaultDenied) {
                    if (isAllow) {
                        showDialog();
                    } else {
                        T.tOnTop("权限不足,请开启SD卡和摄像头权限");
                    }
                }
            });
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        TakePicActionSheetDialog customDialog = new TakePicActionSheetDialog(getActivity());
        customDialog.setOnClickTakePicActionSheetDialog(new TakePicActionSheetDialog.OnClickTakePicActionSheetDialog() {
            @Override
            public void onClickView(View view, int position) {
                // Item 0 is the camera and item 1 the gallery; any other position does nothing.
                if (position == 0) {
                    takePhoto();
                } else if (1 == position) {
                    picPhoto();
                }
            }
        });
        customDialog.show();
    }

    /**
     * Drops null and empty paths, e.g. ["a.jpg", "", null] gives ["a.jpg"]; if nothing remains, or
     * no listener is set, no callback fires.
     */
    private void onGetResult(ArrayList<String> selectedPics, int type) {
        ArrayList<String> result = new ArrayList<>();
        if (selectedPics != null && !selectedPics.isEmpty()) {
            for (String model : selectedPics) {
                if (!TextUtils.isEmpty(model))
                    result.add(model);
            }
        }

        if (!result.isEmpty() && onGetPics != null)
            onGetPics.onGetPics(result, type);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block needs both its own request code and one specific result code; any other
        // pairing, including a cancelled screen, produces no callback.
        if (requestCode == REQUESTCODE_TAKE_AND_PIC_PHOTO && resultCode == TakeAndPicImgActivity.RESULTCODE_GET_IMG) {
            ArrayList<String> selectedPics = (ArrayList<String>) data.getSerializableExtra("data");
            onGetResult(selectedPics, TYPE_TAKE_PIC_PHOTOS);
        }
        if (requestCode == REQUESTCODE_PIC_PHOTO_FROM_BUCKET && 100 == resultCode) {
            ArrayList<String> selectedPics = (ArrayList<String>) data.getSerializableExtra("data");
            onGetResult(selectedPics, TYPE_PIC_PHOTOS);
        }
        if (requestCode == REQUESTCODE_TAKE_PHOTO && 121 == resultCode) {
            // The camera screen returns a single path, wrapped in a list so it passes through the
            // same filtering as the multi-image results.
            String picPath = data.getStringExtra("data");
            ArrayList<String> selectedPics = new ArrayList<>();
            selectedPics.add(picPath);
            onGetResult(selectedPics, TYPE_TAKE_PHOTO);
        }

        //处理裁剪
        if (requestCode == REQUESTCODE_CROP_PHOTO && resultCode == 111) {
            ArrayList<String> editPaths = (ArrayList<String>) data.getSerializableExtra("imgPaths");
            ArrayList<EditImgInfo> editImgInfos = (ArrayList<EditImgInfo>) data.getSerializableExtra("editImgInfos");
            ArrayList<Boolean> results = (ArrayList<Boolean>) data.getSerializableExtra("results");
            // allSuccess starts true and turns false on a missing or empty results list, or on the
            // first false entry; e.g. [true, false, true] gives false.
            boolean allSuccess = true;
            if (results == null || results.isEmpty()) {
                allSuccess = false;
            } else {
                for (Boolean rs : results) {
                    if (!rs) {
                        allSuccess = false;
                        break;
                    }
                }
            }
            // Unlike onGetResult, the crop callback fires even when the returned lists are null or
            // empty.
            if (onGetPics != null)
                onGetPics.onCropPics(editPaths, editImgInfos, results, allSuccess);
        }
    }

    public interface OnGetPics {
        /**
         * 获取到图片
         *
         * @param selectedPics, pic type
         */
        void onGetPics(ArrayList<String> selectedPics, int type);

        /**
         * 裁剪后的图片
         */
        void onCropPics(ArrayList<String> editPaths, ArrayList<EditImgInfo> editImgInfos, ArrayList<Boolean> results, boolean allSuccess);
    }

    /**
     * Single listener: setting a new one replaces the old, and null disables all callbacks.
     */
    private OnGetPics onGetPics;

    public OnGetPics getOnGetPics() {
        return onGetPics;
    }

    public void setOnGetPics(OnGetPics onGetPics) {
        this.onGetPics = onGetPics;
    }
}
