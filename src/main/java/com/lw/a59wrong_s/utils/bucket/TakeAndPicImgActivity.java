/*
 * Lets the user pick up to chooseCount device images, grouped into albums, or take one photo, and
 * returns the chosen paths. onCreate reads the limit, and onCreateAfterVisible wires the view's
 * listeners and loads the images on an AsyncTask. It then shows the first album, a built-in one
 * holding every image. Tapping a tile toggles that image's selected flag and updates the selected
 * set and per-album counts, while the camera tile launches a PicImgHelper whose single photo ends
 * the activity. The complete button checks the files and the limit, then finishes with
 * RESULTCODE_GET_IMG and the paths under "data".
 */
package com.lw.a59wrong_s.utils.bucket;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.T;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class TakeAndPicImgActivity extends BaseActivity {
    private TakeAndPicImgActivityView takeAndPicImgActivityView;
    /**
     * Display models per album, filled lazily by displayBucketsByIndex so each album's list is
     * built once and reused on later visits.
     */
    private HashMap<MediaImg, ArrayList<TakeAndPicImgModel>> allBucketsSonInfo = new HashMap<>();
    /**
     * Images currently selected; its size is the count shown by the view.
     */
    private HashSet<MediaImg> selectedImg = new HashSet<>();
    /**
     * Assigned in onPostExecute and null until loading finishes, which the readers below check
     * for.
     */
    private ArrayList<MediaImg> allBuckets;
    private int chooseCount = 1;
    private PicImgHelper picImgHelper = null;
    public static final int RESULTCODE_GET_IMG = 168;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-positive chooseCount leaves the activity without a content view.
        if (getParams_2()) {
            takeAndPicImgActivityView = new TakeAndPicImgActivityView(this);
            setContentView(takeAndPicImgActivityView.getRootView());
        }
    }

    private boolean getParams_2() {
        chooseCount = getIntent().getIntExtra("chooseCount", 1);
        return chooseCount > 0;
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        takeAndPicImgActivityView.onCreate();
        takeAndPicImgActivityView.setMaxSelectedCount(chooseCount);
        takeAndPicImgActivityView.setBucketListOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayBucketsByIndex(position);
                takeAndPicImgActivityView.toggleBucketList(); //弹出或缩回列表
            }
        });
        addEvent();
        getLocalImgData();
    }

    private ArrayList<String> getSelectedImageList() {
        ArrayList<String> selectedList = new ArrayList<>();
        // Reads selections only from album 0, the all-images album built in getLocalImgData;
        // before loading finishes the result is an empty list.
        if (allBuckets == null || allBuckets.isEmpty() || allBuckets.get(0) == null || allBuckets.get(0).getSon() == null) {
            return selectedList;
        }
        ArrayList<MediaImg> allImgs = allBuckets.get(0).getSon();
        for (MediaImg model : allImgs) {
            if (model != null && model.isSelected()) {
                selectedList.add(model.get_data());
            }
        }
        return selectedList;
    }

    private void addEvent() {
        takeAndPicImgActivityView.setOnClickCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> seletedList = getSelectedImageList();
                if (seletedList != null) {
                    // i counts the files already checked, so the message names the first missing
                    // one 1-based, e.g. a missing third file gives 第3张; the selection is kept and
                    // the screen stays open.
                    int i = 0;
                    for (String string : seletedList) {
                        if (!new File(string).exists()) {
                            T.tOnTop("第" + (i + 1) + "张图片无法加载,请重新选择~");
                            return;
                        }
                        i++;
                    }
                }
                // Checks run in order: missing files, then none selected, then more than
                // chooseCount. For example, with chooseCount 3 and 4 images selected, the limit
                // message shows and nothing is returned.
                if (seletedList == null || seletedList.isEmpty()) {
                    T.tOnTop("至少选择一张图片~");
                } else if (seletedList.size() > chooseCount) {
                    T.tOnTop("最多只能选择" + chooseCount + "张");
                } else {
                    setResultAndFinish(seletedList);
                }
            }
        });

        takeAndPicImgActivityView.setOnClickTakePhoto(new TakeAndPicImgActivityView.OnClickTakePhoto() {
            @Override
            public void onClickImage(TakeAndPicImgActivityView.ImgHolder imgHolder, View view, TakeAndPicImgModel model, int position) {
                // The camera tile is the model built with only a drawable, so its MediaImg is
                // null.
                if (model.getMediaImg() == null) {
                    //拍照区域被点击
                    getPicImgHelper().takePhoto();
                } else {
                    model.getMediaImg().setSelected(!model.getMediaImg().isSelected());
                    // Every album whose children contain the tapped image gets the same +1 or -1,
                    // keeping counts in step across albums that share it.
                    int selectedcountChanged = 0;
                    if (model.getMediaImg().isSelected()) {
                        selectedImg.add(model.getMediaImg());
                        selectedcountChanged = 1;
                    } else {
                        selectedImg.remove(model.getMediaImg());
                        selectedcountChanged = -1;
                    }
                    if (allBuckets != null) {
                        for (MediaImg mediaImg : allBuckets) {
                            if (mediaImg.getSon() != null && mediaImg.getSon().contains(model.getMediaImg())) {
                                mediaImg.setSelectedCount(mediaImg.getSelectedCount() + selectedcountChanged); //更新相册选中数
                            }
                        }
                        takeAndPicImgActivityView.notifyBucketListChanged();
                    }
                    // The displayed total comes from selectedImg, not from the album counts.
                    takeAndPicImgActivityView.setCurrentSelectedCount(selectedImg.size());
                    imgHolder.rebindData();
                }
            }
        });
    }

    private void setResultAndFinish(ArrayList<String> seletedList) {
        Intent intent = new Intent();
        intent.putExtra("data", seletedList);
        setResult(RESULTCODE_GET_IMG, intent);
        finish();
    }

    /**
     * Created on first use with a limit of 1; only a TYPE_TAKE_PHOTO result finishes the activity
     * with that photo, and crop results are ignored.
     */
    private PicImgHelper getPicImgHelper() {
        if (picImgHelper == null) {
            picImgHelper = new PicImgHelper(this);
            picImgHelper.setMaxPicCount(1);
            picImgHelper.setOnGetPics(new PicImgHelper.OnGetPics() {
                @Override
                public void onGetPics(ArrayList<String> pics, int type) {
                    if (type == PicImgHelper.TYPE_TAKE_PHOTO) setResultAndFinish(pics);
                }

                @Override
                public void onCropPics(ArrayList<String> pics, ArrayList<EditImgInfo> editImgInfos, ArrayList<Boolean> results, boolean allSuccess) {
                }
            });
        }
        return picImgHelper;
    }

    private void getLocalImgData() {
        new AsyncTask<Integer, Integer, ArrayList<MediaImg>>() {
            @Override
            protected ArrayList<MediaImg> doInBackground(Integer... params) {
                // Runs off the main thread; allImgs feeds both the album grouping and the
                // all-images album.
                ArrayList<MediaImg> allImgs = MediaImgDao.findAll(getContentResolver(), false);
                ArrayList<MediaImg> allBucketList = MediaImgDao.groupBuckets(allImgs, new MediaImgDao.DefaultChooseImgPolicy());
                if (allImgs != null && !allImgs.isEmpty()) {
                    // Built from the first image, renamed and inserted at index 0, where
                    // displayBucketsByIndex(0) and getSelectedImageList expect it; with no images,
                    // no such album is added.
                    MediaImg allImgBucket = new MediaImg(allImgs.get(0));
                    allImgBucket.setBucket_display_name("全部图片");
                    allImgBucket.setSon(new ArrayList<MediaImg>());
                    allImgBucket.getSon().addAll(allImgs);
                    allBucketList.add(0, allImgBucket);
                }
                return allBucketList;
            }

            @Override
            protected void onPostExecute(ArrayList<MediaImg> mediaImgs) {
                super.onPostExecute(mediaImgs);
                // onPostExecute runs on the main thread, so allBuckets and the view are updated
                // there.
                TakeAndPicImgActivity.this.allBuckets = mediaImgs;
                takeAndPicImgActivityView.setAllBuckets(allBuckets);

                //显示第0个
                displayBucketsByIndex(0);
            }
        }.execute();
    }

    private void displayBucketsByIndex(int i) {
        ArrayList<TakeAndPicImgModel> currentBucketData = new ArrayList<TakeAndPicImgModel>();
        // Only album 0 gets the camera tile, placed before its images.
        final boolean needDisplayTakePhoto = i == 0;
        MediaImg currentBucket = null;
        // An out-of-range index or an unloaded list leaves currentBucket null; null is never
        // cached, so the list is rebuilt and the empty-album toast shows on every such call.
        if (allBuckets != null && i < allBuckets.size()) {
            currentBucket = allBuckets.get(i);
        }
        if (allBucketsSonInfo.containsKey(currentBucket)) {
            currentBucketData = allBucketsSonInfo.get(currentBucket);
        } else {
            ArrayList<MediaImg> needDisplayedImg = new ArrayList<MediaImg>();
            if (currentBucket != null && currentBucket.getSon() != null && !currentBucket.getSon().isEmpty()) {
                needDisplayedImg.addAll(allBuckets.get(i).getSon());
            } else {
                T.t("当前相册无图片");
            }

            //添加图片
            if (needDisplayTakePhoto) //添加拍照的图片
                currentBucketData.add(new TakeAndPicImgModel(R.mipmap.icon_take_photo_bg));
            for (MediaImg mediaImg : needDisplayedImg) {
                currentBucketData.add(new TakeAndPicImgModel(mediaImg));
            }

            if (currentBucket != null) {
                allBucketsSonInfo.put(currentBucket, currentBucketData);
            }

        }
        takeAndPicImgActivityView.setCurrentBucket(currentBucket, currentBucketData);
    }

    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    /**
     * With a fragment, the result goes to that fragment's onActivityResult.
     */
    public static void startSelf(Fragment fragment, int requestCode, int chooseCount) {
        Intent intent = new Intent(fragment.getActivity(), TakeAndPicImgActivity.class);
        intent.putExtra("chooseCount", chooseCount);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startSelf(Activity activity, int requestCode, int chooseCount) {
        Intent intent = new Intent(activity, TakeAndPicImgActivity.class);
        intent.putExtra("chooseCount", chooseCount);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper, which acts only on its own request codes.
        getPicImgHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press while the album list is open collapses it and is consumed, so back closes
        // the list rather than the screen.
        if (takeAndPicImgActivityView != null && takeAndPicImgActivityView.isBucketListIsShowing()) {
            takeAndPicImgActivityView.toggleBucketList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
