/*
 * Builds and starts Glide image requests for ImageView targets through one shared instance. The
 * static display* helpers fill in defaults for load type, placeholder and error images, then pass
 * everything to loadImage. loadImage maps the load type to a crop or transformation, records the
 * URL in the view's img_load_url tag to skip repeat loads, and wraps the caller's listener.
 * getRequestMgrWithObject decides which Glide RequestManager, and so which lifecycle, a request is
 * bound to. The static cache methods act on Glide's global memory and disk caches.
 */
package com.lw.a59wrong_s.utils.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.ui.application.MyApplication;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.file.FileUtils;

import java.io.File;

/**
 * 图片加载工具类
 *
 */
public class ImageLoader {

    /**
     * These holder fields are public static and not final, so changing one affects every later
     * call that relies on its default.
     */
    public static int basePlaceHolder = R.mipmap.img_loading_square;//默认的占位图
    public static int baseErrorHolder = R.mipmap.img_loading_square;//加载失败图
    public static int basePlaceHolder_roundcorner = R.mipmap.img_loading_square;//默认的占位图
    public static int baseErrorHolder_roundcorner = R.mipmap.img_loading_square;//加载失败图
    public static int basePhotoHolder = R.mipmap.icon_photo_default;//默认的用户图片占位图
    public static int basePhotoCircleHolder = R.mipmap.icon_photo_default_circle;//默认的用户圆形图片占位图
    /**
     * loadImage treats any value other than 1 to 4 the same as LOAD_TYPE_CENTERCROP, because
     * centerCrop is its default branch.
     */
    public static final int LOAD_TYPE_CENTERCROP = 0;//加载类型centerCrop
    public static final int LOAD_TYPE_FITCENTER = 1;//fitCenter
    public static final int LOAD_TYPE_CIRCLE = 2;//圆形
    public static final int LOAD_TYPE_ROUND_CORNERS = 3;//圆角
    public static final int LOAD_TYPE_ORIGINAL = 4;//不做任何转换


    /**
     * The shared instance is created when the class is first initialized, so its constructor,
     * which calls MyApplication.getInstance() and SimpleTools.dip2px, runs at that moment.
     */
    private static ImageLoader imageLoader = new ImageLoader();

    public static ImageLoader getInstance() {
        return imageLoader;
    }

    private static int defaultRoundCorner = 0;//默认的圆角半径

    /**
     * Each transformation is paired with a GifBitmapWrapperTransformation because load(String)
     * decodes to GifBitmapWrapper resources, and the wrapper applies the bitmap transformation to
     * them. These instances are built once and shared by every request that uses the default
     * settings.
     */
    private RoundedCornersTransformation roundedCornersTransformation;
    private GifBitmapWrapperTransformation roundCornersGifBitmapWrapperTransformation;
    private CircleTransformation circleTransformation;
    private GifBitmapWrapperTransformation circleGifBitmapWrapperTransformation;
    private NonTransformation nonTransformation;
    private GifBitmapWrapperTransformation nonGifBitmapWrapperTransformation;

    public ImageLoader() {
        // 初始化默认的转换器
        defaultRoundCorner = SimpleTools.dip2px(10);
        // The shared round-corner transformation gets 10 dp converted to pixels as its radius, and
        // its wrapper is given the same bitmap pool.
        roundedCornersTransformation = new RoundedCornersTransformation(MyApplication.getInstance(), defaultRoundCorner);
        roundCornersGifBitmapWrapperTransformation = new GifBitmapWrapperTransformation(roundedCornersTransformation.getBitmapPool(), roundedCornersTransformation);

        circleTransformation = new CircleTransformation(MyApplication.getInstance(), 0);
        circleGifBitmapWrapperTransformation = new GifBitmapWrapperTransformation(circleTransformation.getBitmapPool(), circleTransformation);

        nonTransformation = new NonTransformation(MyApplication.getInstance());
        nonGifBitmapWrapperTransformation = new GifBitmapWrapperTransformation(Glide.get(MyApplication.getInstance()).getBitmapPool(), nonTransformation);
    }

    /**
     * 使用Glide缓存加载
     *
     * @param url
     * @return
     */
    public DrawableRequestBuilder<String> loadFromGlideCache(String url) {
        // Passing null binds the request to the application context, so it is not paused or
        // cancelled with any page. DiskCacheStrategy.ALL keeps both the source and the transformed
        // result on disk, and the placeholder also serves as the error image. The builder is
        // returned unstarted, so the caller must call into() or similar to run it.
        return getRequestMgrWithObject(null)
                .load(url)
                .centerCrop()
                .placeholder(basePlaceHolder)
                .error(basePlaceHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 使用Glide缓存加载
     *
     * @param url
     * @return
     */
    public static DrawableRequestBuilder<String> displayFromGlideCache(String url) {
        return getInstance().loadFromGlideCache(url);
    }

    public static void displayGifImage(ImageView imgView, int resImgID) {
        getInstance().loadGifImage(imgView, resImgID);
    }

    /**
     * A null view is skipped. Otherwise the resource is loaded with the view's context and no
     * transformation, holder or repeat check.
     */
    public void loadGifImage(ImageView imgView, int resImgID) {
        if (imgView != null) {
            getRequestMgrWithObject(imgView.getContext())
                    .load(resImgID)
                    .into(imgView);
        }
    }

    /**
     * 仅下载图片
     *
     * @param url
     * @param simpleTarget
     */
    public void downImage(String url, SimpleTarget simpleTarget) {
        // downloadOnly fetches the source into Glide's disk cache without decoding it and hands
        // the File to the target; the request is bound to the application context.
        getRequestMgrWithObject(null)
                .load(url)
                .downloadOnly(simpleTarget);
    }

    /**
     * 显示用户上传的图片
     *
     * @param imgView
     * @param url
     */
    public static void displayPhotoImage(ImageView imgView, String url) {
        displayPhotoImage(imgView, url, LOAD_TYPE_ROUND_CORNERS);
    }

    /**
     * 显示用户上传的图片
     *
     * @param imgView
     * @param url
     */
    public static void displayPhotoImage(ImageView imgView, String url, int loadType) {
        // A circle load uses the circular user holder for both placeholder and error, and every
        // other type uses the square user holder; the two-argument overload passes
        // LOAD_TYPE_ROUND_CORNERS.
        displayImage(imgView, url,
                loadType,
                loadType == LOAD_TYPE_CIRCLE ? basePhotoCircleHolder : basePhotoHolder,
                loadType == LOAD_TYPE_CIRCLE ? basePhotoCircleHolder : basePhotoHolder,
                null);
    }

    /**
     * 显示图片带占位图
     *
     * @param imgView
     * @param url
     * @param defaultResID
     */
    public static void displayImageWithHolder(ImageView imgView, String url, int defaultResID) {
        displayImage(imgView, url, LOAD_TYPE_CENTERCROP, defaultResID, defaultResID, null);
    }

    public static void displayImage(ImageView imgView,
                                    String url,
                                    int loadType,
                                    int placeHolder,
                                    int errorHolder,
                                    RequestListener<String, GlideDrawable> listener) {
        // A radius of 0 sends round-corner loads to the shared transformation in loadImage, and
        // repeat checking is switched on.
        displayImage(imgView, url, loadType, 0, placeHolder, errorHolder, true, listener);
    }

    /**
     * @param imgView
     * @param url
     * @param roundRadis       只有圆角的时候才生效
     * @param placeHolder
     * @param errorHolder
     * @param checkRepeatLoad  是否检测重复加载
     * @param listener
     */
    public static void displayImage(ImageView imgView, String url, int loadType, int roundRadis,
                                    int placeHolder, int errorHolder,
                                    boolean checkRepeatLoad,
                                    RequestListener<String, GlideDrawable> listener) {
        getInstance().loadImage(imgView,
                url,
                loadType,
                roundRadis,
                placeHolder,
                errorHolder,
                checkRepeatLoad,
                listener);
    }

    /**
     * 载入图片
     * @param imgView 图片控件
     * @param url 图片路径
     * @param loadType 加载类型
     * @param placeHolder 占位图
     * @param listener 监听器，可以知道是是否加载ok
     */
    public static void displayImage(ImageView imgView, String url, int loadType,
                                    int placeHolder,
                                    RequestListener<String, GlideDrawable> listener) {
        displayImage(imgView, url, loadType, placeHolder, baseErrorHolder, listener);
    }

    public static void displayImage(ImageView imgView, String url) {
        displayImage(imgView, url, LOAD_TYPE_CENTERCROP, basePlaceHolder, null);
    }

    public static void displayImageFitCenter(ImageView imgView, String url) {
        displayImage(imgView, url, LOAD_TYPE_FITCENTER);
    }

    /**
     * 载入资源图片
     *
     * @param imgView
     * @param resImgID
     */
    public static void displayImage(ImageView imgView, int resImgID) {
        getInstance().loadImage(imgView, resImgID);
    }

    /**
     * 显示圆角图片
     *
     * @param imgView
     * @param url
     */
    public static void displayRounderCornerImage(ImageView imgView, String url) {
        displayRounderCornerImage(imgView, url, defaultRoundCorner);
    }

    /**
     * 显示圆角图片
     *
     * @param imgView
     * @param url
     */
    public static void displayRounderCornerImage(ImageView imgView, String url, int roundradis) {
        displayImage(imgView, url,
                LOAD_TYPE_ROUND_CORNERS,
                roundradis,
                basePlaceHolder_roundcorner,
                baseErrorHolder_roundcorner,
                true,
                null);
    }

    /**
     * 显示圆形图片
     *
     * @param imgView
     * @param url
     */
    public static void displayCircleImage(ImageView imgView, String url) {
        displayImage(imgView, url, LOAD_TYPE_CIRCLE,
                basePlaceHolder, baseErrorHolder, null);
    }

    public static void displayImage(ImageView imgView, String url, int loadType) {
        displayImage(imgView, url, loadType, basePlaceHolder, baseErrorHolder, null);
    }

    /**
     * 载入图片,同一个ImageView相同的url不做重复操作
     *
     * @param imgView
     * @param url
     * @param checkRepeatLoad 是否检测重复加载标记
     * @param listener        加载监听器
     */
    public void loadImage(ImageView imgView, String url, int loadType, int roundRadis,
                          int basePlaceHolder, int baseErrorHolder,
                          boolean checkRepeatLoad,
                          RequestListener<String, GlideDrawable> listener) {
        // The URL is resolved through API.getServerPath before the repeat check, so the tag holds
        // the resolved form and two inputs that resolve alike count as a repeat.
        url = getFixedUrl(url);
        // The tag is written before the load starts and cleared if the load fails. A second
        // checked call with the same URL on the same view is skipped while the first load runs
        // or after it succeeded.
        if (checkImageAndUrl(imgView, url, checkRepeatLoad)) {
            // The request manager comes from the view's context, which ties the load to that
            // context's lifecycle.
            DrawableRequestBuilder builder = getRequestMgrWithObject(imgView).load(url);
            switch (loadType) {
                case LOAD_TYPE_FITCENTER:
                    builder = builder.fitCenter();
                    break;
                case LOAD_TYPE_CIRCLE:
                    builder = builder.transform(circleGifBitmapWrapperTransformation);
                    break;
                case LOAD_TYPE_ROUND_CORNERS:
                    GifBitmapWrapperTransformation transformation;
                    // A positive radius other than defaultRoundCorner builds a new transformation
                    // and wrapper for this call alone. Zero, negative or equal radii reuse the
                    // shared one from the constructor; for example, the radius 0 from the
                    // six-argument displayImage takes the shared path.
                    if (roundRadis > 0 && roundRadis != defaultRoundCorner) {
                        // 自定义圆角半径
                        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(MyApplication.getInstance(), roundRadis);
                        transformation = new GifBitmapWrapperTransformation(roundedCornersTransformation.getBitmapPool(), roundedCornersTransformation);
                    } else {
                        transformation = roundCornersGifBitmapWrapperTransformation;
                    }
                    builder = builder.transform(transformation);
                    break;
                case LOAD_TYPE_ORIGINAL:
                    builder = builder.transform(nonGifBitmapWrapperTransformation);
                    break;
                default:
                    builder = builder.centerCrop();
                    break;
            }
            // 设置占位和错误图片
            if (basePlaceHolder != -1) {
                builder = builder.placeholder(basePlaceHolder);
            }
            if (baseErrorHolder != -1) {
                builder = builder.error(baseErrorHolder);
            }
            // Final copies let the anonymous listener capture the arguments.
            final RequestListener<String, GlideDrawable> callerListener = listener;
            final ImageView loadView = imgView;
            final String loadUrl = url;
            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // The tag is cleared only while it still equals this URL. If the view was
                    // given another URL in the meantime, that newer tag is left alone. Clearing it
                    // lets a later checked call with the same URL try again.
                    if (loadUrl != null && loadUrl.equals(loadView.getTag(R.id.img_load_url))) {
                        loadView.setTag(R.id.img_load_url, null);
                    }
                    // The caller's answer is passed back to Glide. True tells Glide the failure
                    // was handled, so it does not put the error image into the view. With no
                    // caller listener, false is returned and the error holder shows.
                    return callerListener != null && callerListener.onException(e, model, target, isFirstResource);
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    // Likewise, a true return here keeps Glide from setting the drawable itself,
                    // leaving display to the caller's listener.
                    return callerListener != null
                            && callerListener.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                }
            }).into(imgView);
        }
    }

    /**
     * 获取修复后的url
     * @param url
     * @return
     */
    private String getFixedUrl(String url) {
        return API.getServerPath(url);
    }

    /**
     * 载入资源图片
     *
     * @param imgView
     */
    public void loadImage(ImageView imgView, int resImgID) {
        // The resource id, written as a decimal string, becomes the tag, so the same id on the
        // same view loads only once. No listener is attached here, so nothing ever clears this
        // tag.
        if (checkImageAndUrl(imgView, "" + resImgID, true)) {
            getRequestMgrWithObject(imgView)
                    .load(resImgID)
                    .into(imgView);
        }
    }

    /**
     * Returns false for a null view or a checked repeat of the current tag. An empty URL clears
     * the tag and returns true, so the load still runs and can show the holders.
     */
    private boolean checkImageAndUrl(ImageView imgView, String url, boolean checkRepeatLoad) {
        if (imgView == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            imgView.setTag(R.id.img_load_url, null);
            return true;
        }
        // Without checking, the tag is neither compared nor updated, so a later checked load
        // compares against whatever tag an earlier checked load left.
        if (checkRepeatLoad) {
            if (imgView.getTag(R.id.img_load_url) != null && imgView.getTag(R.id.img_load_url).equals(url)) {
                return false;
            }
            imgView.setTag(R.id.img_load_url, url);
        }
        return true;
    }

    /**
     * 根据环境对象，获取glide实力
     *
     * @param obj 实可以是activity,fragment,context,view
     * @return
     */
    public RequestManager getRequestMgrWithObject(Object obj) {
        // View is tested first because a View is not a Context, and its host context decides the
        // lifecycle. Activity must come before Context, since every Activity is a Context and
        // would otherwise lose its activity-bound manager. Fragment here is the support-library
        // class.
        RequestManager requestManager = null;
        if (obj != null) {
            if (obj instanceof View) {
                requestManager = Glide.with(((View) obj).getContext());
            } else if (obj instanceof Activity) {
                requestManager = Glide.with((Activity) obj);
            } else if (obj instanceof Fragment) {
                requestManager = Glide.with((Fragment) obj);
            } else if (obj instanceof Context) {
                requestManager = Glide.with((Context) obj);
            }
        }
        // A null argument or any unmatched type, such as a framework fragment, ends up with the
        // application-wide manager, whose requests are not tied to a page lifecycle.
        if (requestManager == null) {
            requestManager = Glide.with(MyApplication.getInstance());
        }
        return requestManager;
    }

    /**
     * 清空磁盘缓存,(后台线程执行)
     */
    public static void clearDiskCache() {
        Glide.get(MyApplication.getInstance()).clearDiskCache();
    }

    /**
     * 清理ImageLoader内存缓存
     */
    public static void clearMemoryCache() {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(MyApplication.getInstance()).clearMemory();
    }

    /**
     * 获取缓存大小
     *
     * @return
     */
    public static String getCacheSize() {
        // Measures Glide's default disk cache directory and formats the size with
        // FileUtils.getFormatSize.
        File cacheDir = Glide.getPhotoCacheDir(MyApplication.getInstance());
        return FileUtils.getFormatSize(cacheDir);
    }

}
