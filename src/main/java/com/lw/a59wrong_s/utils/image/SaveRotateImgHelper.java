/*
 * Rotates an image by a given angle and uploads the result to the server for a given picture id.
 * uploadImg loads the URL as a bitmap through Glide. An AsyncTask rotates the bitmap and writes it
 * to a temporary JPEG, and callHttpUpload then posts that file with the picture type and id.
 * Results reach the caller through OnComplete and a centered toast. The static isDoing flag allows
 * one operation at a time: it is set before the Glide request and cleared by setResultFail and
 * setResultSuccess.
 */
package com.lw.a59wrong_s.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.file.FileUtils;

import java.io.File;

/**
 * 保存旋转图片帮助类
 *
 */
public class SaveRotateImgHelper {
    /**
     * These codes are sent unchanged as the picType parameter of the upload.
     */
    public static final int TYPE_ERROR = 1;//错题
    public static final int TYPE_JIANGTOU_ERROR = 2;//讲头错题
    public static final int TYPE_JIANGTOU_POINT = 3;//讲头知识点
    public static final int TYPE_STU_ANSWER = 4;//学生答案
    public static final int TYPE_SIMILAR_PHOTO = 5;//相似问题
    public static final int TYPE_SIMILAR_ANSWER = 6;//相似答案

    public static void uploadImg(final int type, Context context, final String imgID, String imgUrl, final float degree, final OnComplete onComplete) {
        // A call made while another operation is running fails at once and leaves isDoing set,
        // because the running operation still owns it.
        if (isDoing) {
            T.tOnCenter("正在上传,请稍后操作~");
            if (onComplete != null) {
                onComplete.onComplete(false, null, "正在上传,请稍后操作~", null);
            }
            return;
        }
        // Multiples of 360, including 0 and negatives such as -720, mean no net rotation. This
        // failure goes through setResultFail before isDoing has been set.
        if(degree%360==0){
            setResultFail(onComplete, "没有旋转，无需保存");
            return;
        }
        isDoing = true;
        T.tOnCenter("正在操作...");
        ImageLoader.getInstance().getRequestMgrWithObject(context)
                .load(imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning true marks the event as handled for Glide; the outcome reaches the
                    // caller only through onComplete.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        setResultFail(onComplete, "图片获取失败");
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (resource == null) {
                            setResultFail(onComplete, "图片获取失败");
                        } else {
                            // Rotation and file writing run on a background thread; onPostExecute
                            // runs back on the main thread, where the upload starts.
                            new AsyncTask<Void, Void, String>() {
                                @Override
                                protected String doInBackground(Void... params) {
                                    // The rotated copy is requested in RGB_565; the saved JPEG
                                    // holds no alpha channel in any case.
                                    Bitmap newBmp = BitmapUtils.rotate(resource, Bitmap.Config.RGB_565, degree, false);
                                    File file = FileUtils.getTempRandomFile("jpg");
                                    BitmapUtils.saveBitmapToFile(newBmp, file);
                                    // A null path, meaning the file was not written, becomes the
                                    // rotate-failed result in onPostExecute.
                                    return file.exists()?file.getAbsolutePath():null;
                                }

                                @Override
                                protected void onPostExecute(final String filePath) {
                                    super.onPostExecute(filePath);
                                    if(TextUtils.isEmpty(filePath)){
                                        setResultFail(onComplete, "图片旋转失败");
                                    }else{
                                        callHttpUpload( type, imgID,filePath, onComplete);
                                    }
                                }
                            }.execute();
                        }
                        return true;
                    }
                }).into(PicImgHelper.maxPicSize, PicImgHelper.maxPicSize);
    }

    private static boolean isDoing = false;

    private static void callHttpUpload( int picType, String imgID,final String filePath, final OnComplete onComplete) {
        SaveRotatePicHttp saveRotatePicHttp = new SaveRotatePicHttp();
        saveRotatePicHttp.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<NewRotateModel>>() {
            @Override
            public void onSuccess(HttpWithObjectResult<NewRotateModel> newRotateModel) {
                super.onSuccess(newRotateModel);
                // Only a response that HttpHelper.isSuccess accepts counts as success. The local
                // temp file path is returned as newImgPath, together with the server's paths in
                // NewRotateModel.
                if (HttpHelper.isSuccess(newRotateModel)) {
                    setResultSuccess(onComplete, filePath, "上传成功",newRotateModel.getData());
                } else {
                    HttpHelper.toast(newRotateModel);
                    // The server's message is shown only when HttpHelper.shouldDisplayMsg allows
                    // it; otherwise a generic upload-failed text is used.
                    setResultFail(onComplete, HttpHelper.shouldDisplayMsg(newRotateModel) ? newRotateModel.getMsg() : "上传失败");
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                setResultFail(onComplete, HttpHelper.shouldDisplayMsg(status) ? status.getMsg() : "上传失败");
            }
        });
        saveRotatePicHttp.setParams(picType, imgID, filePath);
        saveRotatePicHttp.request();
    }

    private static void setResultFail(OnComplete onComplete, String msg) {
        T.tOnCenter(msg);
        if (onComplete != null) {
            onComplete.onComplete(false, null, msg, null);
        }
        // isDoing is reset after the callback, so a callback that starts a new upload right away
        // is still refused.
        isDoing = false;
    }

    private static void setResultSuccess(OnComplete onComplete, String newImgPath, String msg, NewRotateModel newRotateModel) {
        T.tOnCenter(msg);
        if (onComplete != null) {
            onComplete.onComplete(true, newImgPath, msg,newRotateModel);
        }
        isDoing = false;
    }


    public static class SaveRotatePicHttp extends BaseHttp<HttpWithObjectResult<NewRotateModel>> {
        public SaveRotatePicHttp() {
            setUrl(API.url_save_rotate_pic);
            setHttpMethod(HTTPMETHOD_POST);
        }

        public void setParams(int picType, String id, String filePath) {
            // Parameters are cleared first so a reused request keeps no old values. The user id
            // line dereferences UserDao.getCurrentUser(), so a current user must exist.
            clearParams();
            addParams("user_id",""+UserDao.getCurrentUser().getUser_id());
            addParams("picType", ""+picType);
            addParams("id", id);
            addParams("file", new File(filePath));
        }
    }

    /**
     * 旋转图片上传后返回的图片路径
     */
    public static class NewRotateModel {
        private String smallpic_path;
        private String pic_path;

        public String getSmallpic_path() {
            return smallpic_path;
        }

        public void setSmallpic_path(String smallpic_path) {
            this.smallpic_path = smallpic_path;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }
    }

    /**
     * A false isSuccess always comes with a null newImgPath and a null model, and msg is always
     * the same text that was shown in the toast.
     */
    public interface OnComplete {
        /**
         * @param isSuccess
         * @param newImgPath 新图片地址
         */
        void onComplete(boolean isSuccess, String newImgPath,String msg,NewRotateModel newRotateModel);
    }
}
