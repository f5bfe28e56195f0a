/*
 * Lets the user review the photos for one subject, then add more, crop them again, extend one with
 * an extra shot, delete or preview them, and finally compress and upload them. Extras read by
 * getIntentParams fill the fields and feed SaveErrorPhotoActivityView, which keeps the current
 * image list. One lazily made PicImgHelper handles picking and cropping, and each menu action
 * swaps in its own OnGetPics listener before starting, so results reach only the action that
 * started last. Saving compresses on an AsyncTask and then uploads through HttpInsertErrorPic. On
 * success it posts an event and opens a result screen, whose result code, handled in
 * onActivityResult, decides whether this screen closes.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.lw.a59wrong_s.customHttp.HttpInsertErrorPic;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.model.Subject;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.dialog.UpLoadErrorPhotoEditMenuDialog;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.ErrorsChangeEvent;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.BitmapUtils;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the click listener for its own view, so the view calls back into onClickGoOnPic,
 * onclickEditImgInfoView, onClickSave and onClickFindExistPhoto.
 */
public class SaveErrorPhotoActivity extends BaseActivity implements SaveErrorPhotoActivityView.OnClickSaveErrorPhotoActivityViewListener {


    private SaveErrorPhotoActivityView saveErrorPhotoActivityView;
    private ArrayList<EditImgInfo> editImgInfos;
    private Subject currentSubject;
    private PhotoViewHelper photoViewHelper;
    /**
     * Read from the extras with a default of 1, and also the default for maxCropCount.
     */
    private int maxPicCount;
    private int maxCropCount;
    private PicImgHelper picImgHelper;
    /**
     * The edit menu in onclickEditImgInfoView is shown only while this is false;
     * changeToFindExistsPhotosPage is what sets it to true.
     */
    private boolean uploadOver = false;
    /**
     * Together with the next code, lets onActivityResult tell the search screen's result apart
     * from the upload result screen's result.
     */
    private int REQUEST_CODE_FIND_EXISTS_ERROR_PHOTO = 122;
    private int REQUEST_CODE_DISPLAY_UPLOAD_RESULT = 123;

    /**
     * Created on the first upload and reused after that, so its callback is attached only once.
     */
    private HttpInsertErrorPic httpInsertErrorPic;
    private LoadingView loadingView;
    private boolean canFindExistErrorPhotos=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When either required extra is missing, only a toast is shown: the view is not built and
        // no content view is set.
        if (!getIntentParams()) {
            T.t("请检查照片和科目");
        } else {
            saveErrorPhotoActivityView = new SaveErrorPhotoActivityView(this);
            saveErrorPhotoActivityView.setMaxPicCount(maxPicCount);
            saveErrorPhotoActivityView.setMaxCropCount(maxCropCount);
            // The back arrow on screen goes through the same confirmation as the hardware back
            // key.
            saveErrorPhotoActivityView.onClickImageBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureLeave();
                }
            });
            setContentView(saveErrorPhotoActivityView.getRootView());
        }
    }

    /**
     * Asks before leaving: the cancel button is labelled as leaving and finishes the activity,
     * while the ok button is labelled to keep editing.
     */
    private void ensureLeave() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCancelText("确认离开");
        confirmDialog.setOkText("继续编辑");
        confirmDialog.setMsg("离开页面后,当前结果不会保存。您确认要离开吗?");
        confirmDialog.setOnClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveErrorPhotoActivity.this.finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Returns true only when both the image list and the subject extras are present; the two
     * counts are optional.
     */
    private boolean getIntentParams() {
        editImgInfos = (ArrayList<EditImgInfo>) getIntent().getSerializableExtra("editImgInfos");
        currentSubject = (Subject) getIntent().getSerializableExtra("currentSubject");
        maxPicCount = getIntent().getIntExtra("maxPicCount", 1);
        // Read after maxPicCount so it can use it as the default: with neither extra set, both
        // come out as 1.
        maxCropCount = getIntent().getIntExtra("maxCropCount", maxPicCount);
        return editImgInfos != null && currentSubject != null;
    }

    /**
     * The extra keys here must match the ones read in getIntentParams; both lists and the subject
     * are passed as Serializable.
     */
    public static Intent getStartIntent(Context context, ArrayList<EditImgInfo> editImgInfos, Subject currentSubject, int maxPicCount, int maxCropCount) {
        Intent intent = new Intent(context, SaveErrorPhotoActivity.class);
        intent.putExtra("editImgInfos", editImgInfos);
        intent.putExtra("currentSubject", currentSubject);
        intent.putExtra("maxPicCount", maxPicCount);
        intent.putExtra("maxCropCount", maxCropCount);
        return intent;
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);

        // Created here rather than in onCreate, so onKeyDown has to allow for it still being null.
        photoViewHelper = new PhotoViewHelper(this);
        // The initial list is passed with the flag true, while newly cropped picks are added with
        // false in onClickGoOnPic.
        saveErrorPhotoActivityView.setImgsData(editImgInfos, true);
        saveErrorPhotoActivityView.setSubject("科目:(" + currentSubject.getName() + ")");
        saveErrorPhotoActivityView.setOnClickGoOnPic(this);
    }

    /**
     * Made on first use, so that every picker and crop flow shares one helper and one listener
     * slot.
     */
    private PicImgHelper getPicImgHelper() {
        if (picImgHelper == null) {
            picImgHelper = new PicImgHelper(this);
        }
        return picImgHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker helper first so that its pick and crop flows can finish;
        // this screen's own request codes are checked after that.
        getPicImgHelper().onActivityResult(requestCode, resultCode, data);
        // Result code 130 from the search screen closes this screen as well.
        if (requestCode == REQUEST_CODE_FIND_EXISTS_ERROR_PHOTO && 130 == resultCode) {
            this.finish();
        }
        // From the result screen, 131 just finishes, while 132 is also handed back to whoever
        // started this activity before finishing.
        if (requestCode == REQUEST_CODE_DISPLAY_UPLOAD_RESULT) {
            switch (resultCode) {
                case 131:
                    this.finish();
                    break;
                case 132:
                    this.setResult(132);
                    this.finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open photo preview gets the back key first; only when it does not use the key is
            // the leave confirmation shown, so back never closes the screen straight away.
            if (photoViewHelper != null && photoViewHelper.onKeyDown(keyCode, event))
                return true;
            ensureLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Temporary-file cleanup through FileUtils runs once the activity is destroyed, after the
        // base class teardown.
        FileUtils.clearTempFile();
    }

    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    @Override
    public void onClickGoOnPic(View clickedView, int onClickGoOnPic) {
        // The second argument is the number of slots left; at zero or below, only a toast is
        // shown.
        if (onClickGoOnPic <= 0) {
            T.t("不能选择更多图片了~");
            return;
        }
        getPicImgHelper().setOnGetPics(new PicImgHelper.OnGetPics() {
            @Override
            public void onGetPics(ArrayList<String> pics, int type) {
                // New picks are sent straight to cropping, capped by the crop count the view
                // reports as still available.
                getPicImgHelper().cropImg(pics, saveErrorPhotoActivityView.getCurentCanCropSize());
            }

            @Override
            public void onCropPics(ArrayList<String> pics, ArrayList<EditImgInfo> editImgInfos, ArrayList<Boolean> results, boolean allSuccess) {
                if (allSuccess) {
                    // The cropped images are passed with the flag false, and only when every crop
                    // succeeded; any failure shows a toast instead.
                    saveErrorPhotoActivityView.setImgsData(editImgInfos, false);
                } else {
                    T.t("裁剪出错，请重试~");
                }
            }
        });
        // Limits the picker to the smaller of the overall cap and the free slots, e.g. a cap of 9
        // with 3 slots left allows 3.
        getPicImgHelper().setMaxPicCount(Math.min(maxPicCount, onClickGoOnPic));
        getPicImgHelper().getPicFromTakeAndPhoto();
    }

    @Override
    public void onclickEditImgInfoView(View clickedView) {
        // Highlights the tapped item; dismissing the menu clears the highlight again.
        saveErrorPhotoActivityView.setEditImgInfoViewSelected(clickedView);

        if (!uploadOver) {
            UpLoadErrorPhotoEditMenuDialog dialog = new UpLoadErrorPhotoEditMenuDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    saveErrorPhotoActivityView.setEditImgInfoViewSelected((EditImgInfo) null);
                }
            });
            dialog.setOnClickUpLoadErrorPhotoEditMenu(new UpLoadErrorPhotoEditMenuDialog.OnClickUpLoadErrorPhotoEditMenu() {
                @Override
                public void onClickEditAgain(View view) {
                    // Nothing is picked when editing again, so only the crop callback does any
                    // work: it replaces the whole list with the re-cropped result.
                    getPicImgHelper().setOnGetPics(new PicImgHelper.OnGetPics() {
                        @Override
                        public void onGetPics(ArrayList<String> pics, int type) {

                        }

                        @Override
                        public void onCropPics(ArrayList<String> pics, ArrayList<EditImgInfo> editImgInfos, ArrayList<Boolean> results, boolean allSuccess) {
                            saveErrorPhotoActivityView.setImgsData(editImgInfos, true);
                        }
                    });
                    EditImgInfo currentClickedEditInfo = saveErrorPhotoActivityView.getCachedViewAndImgs().get(clickedView);
                    ArrayList<EditImgInfo> currentEditImgInfos = saveErrorPhotoActivityView.getCurrentEditImgInfo();
                    // Finds where the tapped image sits in the current list by equals; if there is
                    // no match, cropping starts from index 0.
                    int selectedIndex = 0;
                    for (int i = 0; i < currentEditImgInfos.size(); i++) {
                        if (currentEditImgInfos.get(i).equals(currentClickedEditInfo)) {
                            selectedIndex = i;
                            break;
                        }
                    }
                    getPicImgHelper().cropImgByEditImgInfos(currentEditImgInfos, selectedIndex, maxCropCount);
                }

                @Override
                public void onClickCurrentGoOn(final View view) {
                    // Adds another shot to the tapped image: one picture is picked and cropped on
                    // its own, then joined with the existing image.
                    getPicImgHelper().setOnGetPics(new PicImgHelper.OnGetPics() {
                        @Override
                        public void onGetPics(ArrayList<String> pics, int type) {
                            getPicImgHelper().cropImg(pics, 1);
                        }

                        @Override
                        public void onCropPics(final ArrayList<String> pics, final ArrayList<EditImgInfo> editImgInfos, ArrayList<Boolean> results, boolean allSuccess) {
                            if (allSuccess) {
                                // Decoding, joining and writing the images run in doInBackground,
                                // off the main thread; only the view update in onPostExecute runs
                                // on the main thread.
                                AsyncTask<Void, Void, EditImgInfo> task = new AsyncTask<Void, Void, EditImgInfo>() {
                                    @Override
                                    protected EditImgInfo doInBackground(Void... params) {
                                        EditImgInfo oldEdtiImgInfo = saveErrorPhotoActivityView.getCachedViewAndImgs().get(clickedView);
                                        String newPicPath = editImgInfos.get(0).getNewPath();
                                        String oldPicPath = oldEdtiImgInfo.getNewPath();
                                        // Both images are decoded within maxPicSize in RGB_565,
                                        // which uses 2 bytes per pixel instead of the 4 of
                                        // ARGB_8888, to keep memory down during the join.
                                        Bitmap oldBitmap = BitmapUtils.loadFileImgWithMaxSize(new File(oldPicPath), PicImgHelper.maxPicSize, PicImgHelper.maxPicSize, Bitmap.Config.RGB_565);
                                        Bitmap newBitmap = BitmapUtils.loadFileImgWithMaxSize(new File(newPicPath), PicImgHelper.maxPicSize, PicImgHelper.maxPicSize, Bitmap.Config.RGB_565);
                                        Bitmap joinedBitmap = BitmapUtils.joinBitmap(oldBitmap, newBitmap, Bitmap.Config.RGB_565);
                                        // The two source bitmaps are freed once the join is done,
                                        // and the joined bitmap is freed once it has been written
                                        // to the file.
                                        BitmapUtils.free(oldBitmap);
                                        BitmapUtils.free(newBitmap);
                                        // The temp file is named after the current time in
                                        // milliseconds.
                                        File file = FileUtils.getTempFile(System.currentTimeMillis() + ".jpg", true);
                                        BitmapUtils.saveBitmapToFile(joinedBitmap, file);
                                        BitmapUtils.free(joinedBitmap);
                                        // The joined file becomes a new EditImgInfo flagged as
                                        // joined, and it replaces only the tapped item's data.
                                        EditImgInfo joinedEditImgInfo = new EditImgInfo(file.getAbsolutePath());
                                        joinedEditImgInfo.setJoinedImg(true);
                                        return joinedEditImgInfo;
                                    }

                                    @Override
                                    protected void onPostExecute(EditImgInfo editImgInfo) {
                                        super.onPostExecute(editImgInfo);
                                        saveErrorPhotoActivityView.notifyItemViewDataChanged(clickedView, editImgInfo);
                                    }
                                };
                                task.execute();
                            } else
                                T.t("续拍失败,请重试~");
                        }
                    });
                    getPicImgHelper().setMaxPicCount(1);
                    getPicImgHelper().getPicFromTakeAndPhoto();
                }

                @Override
                public void onClickFindExistPhoto(View view) {
                    // Hands the tapped view and its position in the drag list to the activity's
                    // own handler.
                    SaveErrorPhotoActivity.this.onClickFindExistPhoto(clickedView, saveErrorPhotoActivityView.getDragViewChildIndex(clickedView));
                }

                @Override
                public void onClickDelete(View view) {
                    saveErrorPhotoActivityView.deleteByClickedView(clickedView);
                }

                @Override
                public void onClickReView(View view) {
                    // Clears the highlight before opening the viewer, because dismissing the menu
                    // may not happen first.
                    saveErrorPhotoActivityView.setEditImgInfoViewSelected((EditImgInfo) null);

                    int selectedIndex = saveErrorPhotoActivityView.getDragViewChildIndex(clickedView);
                    ArrayList<EditImgInfo> editImgInfos = saveErrorPhotoActivityView.getCurrentEditImgInfo();
                    // The paths are collected in the view's current order, so the drag index of
                    // the tapped view picks the right page in the viewer.
                    ArrayList<String> picList = new ArrayList<>();
                    for (EditImgInfo info : editImgInfos) {
                        picList.add(info.getNewPath());
                    }
                    photoViewHelper.show(picList, selectedIndex, clickedView);
                }
            });
            dialog.show();
        }

    }

    private LoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(this, null);
        }
        return loadingView;
    }

    @Override
    public void onClickSave(View view, final ArrayList<EditImgInfo> finalEditImgInfos) {
        // Does nothing but show a toast when the list is null or empty.
        if (finalEditImgInfos != null && !finalEditImgInfos.isEmpty()) {//检查完毕后保存:上传
            getLoadingView().show("正在上传...");
            AsyncTask<ArrayList<EditImgInfo>, Void, ArrayList<File>> task = new AsyncTask<ArrayList<EditImgInfo>, Void, ArrayList<File>>(
            ) {
                @Override
                protected ArrayList<File> doInBackground(ArrayList<EditImgInfo>... params) {
                    // Each image is compressed into a new random temp jpg within maxSavePicSize,
                    // with 150 * 1000 passed as the last limit; only files that actually exist
                    // afterwards are kept.
                    ArrayList<EditImgInfo> editImgInfoArrayList = params[0];
                    ArrayList<File> files = new ArrayList<File>();
                    for (EditImgInfo editImgInfo : editImgInfoArrayList) {
                        File file = FileUtils.getTempRandomFile("jpg");
                        BitmapUtils.compress(new File(editImgInfo.getNewPath()), file, PicImgHelper.maxSavePicSize, PicImgHelper.maxSavePicSize, 150 * 1000);
                        if (file.exists()) {
                            files.add(file);
                        }
                    }
                    return files;
                }

                @Override
                protected void onPostExecute(ArrayList<File> files) {
                    super.onPostExecute(files);
                    // Any image that failed to compress leaves the counts unequal, e.g. 3 images
                    // but 2 files, and then nothing is uploaded at all.
                    if (files.size() != finalEditImgInfos.size()) {
                        getLoadingView().dismiss();
                        T.t("压缩失败~请检查权限和SD存储卡后重试");
                    } else {
                        uploadErrorPhotos(files);
                    }
                }
            };
            task.execute(finalEditImgInfos);
        } else {
            T.tOnTop("请选择照片~");
        }
    }

    @Override
    public void onClickFindExistPhoto(View view, int viewIndex) {
        EditImgInfo info = saveErrorPhotoActivityView.getCachedViewAndImgs().get(view);
        if (uploadOver) {
        }
        //查找错题
        startActivityForResult(new Intent(this, FindExistErrorPhotoActivity.class), REQUEST_CODE_FIND_EXISTS_ERROR_PHOTO);
    }


    private void uploadErrorPhotos(final ArrayList<File> files) {
        if (httpInsertErrorPic == null) {
            httpInsertErrorPic = new HttpInsertErrorPic();
            autoCancelHttp(httpInsertErrorPic);
            httpInsertErrorPic.setHttpCallback(new SimpleHttpCallback<Status>() {
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    getLoadingView().dismiss();
                    // Both paths dismiss the loading view; a non-success status is shown through
                    // HttpHelper.toast, and only a success moves on to the result screen.
                    if (HttpHelper.isSuccess(status)) {
                        onUploadErrorPhotosOver(files.size());
                    } else {
                        HttpHelper.toast(status);
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    getLoadingView().dismiss();
                }
            });
        }
        // The subject id and files are set again on every call before the request, so a retry
        // sends the current list.
        httpInsertErrorPic.setParams(currentSubject.getId(),files);
        httpInsertErrorPic.request();
    }

    private void changeToFindExistsPhotosPage() {
        // Locks the screen after an upload: the edit menu is disabled and dragging is turned off.
        // The list must not be empty, because get(0) selects its first item.
        uploadOver = true;
        saveErrorPhotoActivityView.setTtile("上传成功");
        saveErrorPhotoActivityView.setDragViewEditableDisabled();
        saveErrorPhotoActivityView.setEditImgInfoViewSelected(saveErrorPhotoActivityView.getCurrentEditImgInfo().get(0));
        saveErrorPhotoActivityView.changBottomLayout();
    }

    private void onUploadErrorPhotosOver(int uploadSize) {
        // Posts an ErrorsChangeEvent through EventBusHelper, then opens the result screen; its
        // result codes are handled in onActivityResult.
        EventBusHelper.post(new ErrorsChangeEvent(1));
        Intent intent=new Intent(this,ErrorUploadOverActivity.class);
        startActivityForResult(intent,REQUEST_CODE_DISPLAY_UPLOAD_RESULT);
    }
}
