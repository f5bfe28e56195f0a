/*
 * Static helpers that create, resize, rotate, save and compress Android bitmaps. Loading a file
 * works in stages: it reads the bounds and EXIF orientation (getImgFileWH, getImageDegree),
 * decodes with a sample size, rotates, and then fits the result to the box through
 * copyAndResizeBitmap. The file compress path passes that bitmap to the JPEG writer, which lowers
 * the quality until the size fits, and compressAsync runs the whole chain on an AsyncTask and
 * reports back through OnCompressOver. Several methods recycle the bitmap they are given (rotate
 * with autoput, compress, getResourceBitmapWithBg), so a caller must not use that bitmap
 * afterwards. The only shared state is the class lock taken by loadFileImgWithMaxSize.
 */
package com.lw.a59wrong_s.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.view.View;

import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * bitmap处理，绘制等
 */
public class BitmapUtils {
    /**
     * 获取view当前内容的bitmap
     *
     * @param v 要获取bitmap的view
     * @return 当前view绘制出来的bitmap
     */
    public static Bitmap getBitmapFromView(View v) {
        Bitmap bitmap = null;
        // A null view or a zero width or height (for example before layout) gives null instead of
        // a failing createBitmap; ARGB_8888 keeps the view's transparent areas.
        if (v != null && v.getWidth() * v.getHeight() != 0) {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
        }
        return bitmap;
    }

    public static  Bitmap copyBitmap(Bitmap bmp,Config config){
        Bitmap copy=null;
        if(bmp!=null&&!bmp.isRecycled()){
            // Drawing onto a fresh bitmap of the same size converts the pixels to the requested
            // config and leaves the source untouched.
            copy=Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), config);
            Canvas canvas = new Canvas(copy);
            canvas.drawBitmap(bmp, 0, 0, null);
        }
        return copy;
    }
    public static Bitmap copyBitmap(Drawable d,Config config){
        Bitmap copy=null;
        if(d!=null&&d.getIntrinsicWidth()*d.getIntrinsicHeight()!=0){
            copy=Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), config);
            Canvas canvas = new Canvas(copy);
            // The drawable draws into its bounds, so they are set to the intrinsic size to fill
            // the bitmap; this changes the bounds on the caller's drawable.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);
        }
        return copy;
    }

    /**
     * 比较底图和要绘制的上图，获取中心缩放比率
     *
     * @param oW 底图宽度
     * @param oH 底图高度
     * @param nW 要绘制在底图之上内容宽度
     * @param nH 要绘制在底图之上内容高度
     * @return 底图和要绘制的上图，同样长宽比的情况下缩放比率
     */
    public static float getCenterCropScale(float oW, float oH, float nW, float nH) {
        float scale = 1f;
        // Equal sizes or any zero dimension give 1. Otherwise the content is scaled to cover the
        // base and the overflowing side gets cropped: base 100x100 and content 200x100 give
        // nW*oH=20000 > oW*nH=10000, so the height ratio 1 is used and the 200-wide content
        // overflows.
        if (oW != nW || oH != nH) {
            if (1.0 * oW * oH * nW * nH == 0) {
                scale = 1;
            } else {
                if (nW * oH > oW * nH) {
                    scale = oH / nH;
                } else {
                    scale = oW / nW;
                }
            }
        }
        return scale;
    }
    public static float getScale(float oW, float oH, float nW, float nH) {
        float scale = 1f;
        if (oW != nW || oH != nH) {
            if (1.0 * oW * oH * nW * nH == 0) {
                scale = 1;
            } else {
                // This is the opposite choice to getCenterCropScale and fits the content inside
                // the base: base 100x100 and content 200x100 take oW/nW=0.5, which gives 100x50.
                if (nW * oH > oW * nH) {
                    scale = oW / nW;
                } else {
                    scale = oH / nH;
                }
            }
        }
        return scale;
    }

    /**
     * 通过资源文件获取bitmap，并设置背景
     *
     * @param context
     * @param resId   资源id，也就是R.java中的值
     * @param bgColor 背景色
     * @return 重新绘制了background的bitmap
     */
    public static Bitmap getResourceBitmapWithBg(Context context, int resId, int bgColor) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            // RGB_565 has no alpha, so transparent pixels of the resource show bgColor. The
            // decoded original is recycled and the composed copy is returned; a resource that does
            // not decode returns null.
            Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.RGB_565);
            Canvas canvas = new Canvas(b);
            canvas.drawColor(bgColor);
            Paint p = new Paint();
            canvas.drawBitmap(bitmap, 0, 0, p);
            if (!bitmap.isRecycled()) {
                free(bitmap);
            }
            bitmap = b;
        }
        return bitmap;
    }

    /**
     * 保存bitmap到指定的文件，清晰度100
     *
     * @param bitmap 图片的bitmap
     * @param f      要保存的文件
     * @return 是否保存成功, 是:true,否:false
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File f) {
        boolean ok = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            FileUtils.createFile(f, false);
            OutputStream os = null;
            try {
                os = new FileOutputStream(f);
                //清晰度100
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Success is judged from the file afterwards, not from what compress returns: any
            // non-empty file counts.
            ok = f.exists() && f.length() > 0;
        }
        return ok;
    }

    /**
     * 获取原始文件的长宽，不加载图片
     *
     * @param file 获取的图片文件
     * @return 图片的长宽
     */
    public static int[] getImgFileWH(File file) {
        int[] wh = new int[2];
        if (file != null && file.exists()) {
            Options opt = new Options();
            // Only the bounds are decoded, so no pixel memory is allocated; a null or missing file
            // leaves {0, 0}.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
            wh[0] = opt.outWidth;
            wh[1] = opt.outHeight;
            float degree = getImageDegree(file.getAbsolutePath());
            // The EXIF rotation is applied to the reported size. Projecting the rectangle onto the
            // rotated axes makes width and height essentially trade places at 90 or 270 degrees
            // and stay as they are at 180; abs removes the sign that a cosine or sine can give.
            if (degree % 360 != 0) {
                float hudu = (float) (degree * Math.PI / 180);
                int w = wh[0];
                int h = wh[1];
                wh[0] = Math.abs((int) (w * Math.cos(hudu) + h * Math.sin(hudu)));
                wh[1] = Math.abs((int) (w * Math.sin(hudu) + h * Math.cos(hudu)));
            }
        }
        return wh;
    }

    /**
     * 加载指定的图片，长宽不超过给定的最大值
     *
     * @param file 要加载的图片
     * @param maxW
     * @param maxH
     * @param config
     * @return null即加载失败，否则为bitmap
     */
    public static synchronized Bitmap loadFileImgWithMaxSize(File file, int maxW, int maxH, Bitmap.Config config) {
        // static synchronized locks BitmapUtils.class, so concurrent loads (for example from
        // several compressAsync tasks) run one at a time. These sizes already include the EXIF
        // rotation.
        int[] wh = getImgFileWH(file);
        Bitmap bitmap;
        if (wh[0] * wh[1] <= 0) {
            bitmap = null;
        } else {
            float scale = 1;
            // scale is how many times the image exceeds the box along its limiting side; the
            // cross-multiplied ratio comparison picks that side.
            if (wh[0] > maxW || wh[1] > maxH) {
                //需要缩小才可能通过
                if (wh[0] * maxH > wh[1] * maxW) {
                    //宽度为准
                    scale = wh[0] * 1f / maxW;
                } else {
                    //高度为准
                    scale = wh[1] * 1f / maxH;
                }
            }

            Bitmap tmpbitmap = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The decoder only honours powers of two and rounds inSampleSize down, so the decode
            // can still exceed the box. For example, 3000x2000 into 1000x1000 gives scale 3, is
            // sampled at 2 to 1500x1000, and the resize step below brings it to 1000x666.
            opts.inSampleSize = (int) Math.ceil(scale);// 设置缩放比例
            opts.inPreferredConfig = config;
            opts.inJustDecodeBounds = false;
            tmpbitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            if (tmpbitmap != null) {
                int degree = getImageDegree(file.getAbsolutePath());
                if (degree != 0) {
                    // autoput is true, so the unrotated decode is recycled and tmpbitmap now
                    // refers to the rotated copy.
                    tmpbitmap = rotate(tmpbitmap, config, degree, true);
                }
            }

            // The sampled bitmap is recycled only when a resized copy was actually produced.
            if (tmpbitmap != null && (tmpbitmap.getWidth() > maxW || tmpbitmap.getHeight() > maxH)) {
                Bitmap copy = copyAndResizeBitmap(tmpbitmap, maxW, maxH, config);
                if (copy != null) {
                    free(tmpbitmap);
                }
                bitmap = copy;
            } else {
                bitmap = tmpbitmap;
            }
        }
        return bitmap;
    }

    public static Bitmap rotate(Bitmap bmp, Bitmap.Config config,
                                float degree, boolean autoput) {
        Bitmap ret;
        // The input is returned as it is when there is nothing to do: null input, null config, or
        // a whole-turn angle with the same config. A whole-turn angle with a different config
        // still takes the copy path, so it acts as a config conversion.
        if (bmp == null || config == null || (degree % 360 == 0 && config.equals(bmp.getConfig()))) {
            ret = bmp;
        } else {
            float hudu = (float) (degree * Math.PI / 180);
            // The new bitmap is sized to the rotated bounds with the same projection as
            // getImgFileWH.
            int newWidth = Math.abs((int) (bmp.getWidth() * Math.cos(hudu) + bmp.getHeight() * Math.sin(hudu)));
            int newHeight = Math.abs((int) (bmp.getWidth() * Math.sin(hudu) + bmp.getHeight() * Math.cos(hudu)));
            Bitmap copy = Bitmap.createBitmap(newWidth, newHeight, config);
            Matrix mx = new Matrix();
            // The post-concatenated steps apply in order: move the source centre to the origin,
            // rotate about it, then move it to the centre of the new bitmap, so the rotated image
            // stays centred.
            mx.postTranslate(-bmp.getWidth() / 2, -bmp.getHeight() / 2);
            mx.postRotate(degree);
            mx.postTranslate(copy.getWidth() / 2, copy.getHeight() / 2);
            Canvas canvas = new Canvas(copy);
            canvas.drawBitmap(bmp, mx, null);
            ret = copy;
            // With autoput the source is recycled, so the caller must switch to the returned
            // bitmap.
            if (autoput && !bmp.isRecycled()) {
                BitmapUtils.free(bmp);
            }
        }
        return ret;
    }

    /** 获取图片本身在imgpath路径文件上的角度
     *
     */
    private static int getImageDegree(String imgPath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int degree = 0;
        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotation tags map to degrees. Mirrored orientations, undefined
            // values and files that ExifInterface cannot open all give 0, so mirroring is never
            // undone.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }
        return degree;
    }


    /**
     * @param bmp
     * @param maxW
     * @param maxH
     * @param config
     * @return 长宽不超过原图和给定最大值的缩放副本，bmp不可用或最大值为0时为null
     */
    public static Bitmap copyBitmapWithMaxSize(Bitmap bmp, int maxW, int maxH, Bitmap.Config config) {
        Bitmap bitmap = null;
        if (bmp != null && !bmp.isRecycled() && maxH * maxW != 0) {
            // Clamping the box to the bitmap's own size prevents upscaling: a 200x100 bitmap with
            // max 1000x1000 gets the box 200x100 and a copy of the same size.
            bitmap = copyAndResizeBitmap(bmp, Math.min(bmp.getWidth(), maxW), Math.min(bmp.getHeight(), maxH), config);
        }
        return bitmap;
    }

    public static Bitmap copyAndResizeBitmap(Bitmap bmp, int maxW, int maxH, Bitmap.Config config) {
        Bitmap bitmap = null;
        if (bmp != null && !bmp.isRecycled() && maxH * maxW != 0) {
            float scale = 1f;
            // Fits the bitmap into the box and can enlarge as well as shrink: 400x300 into 100x100
            // compares 40000 > 30000, takes scale 0.25 and gives 100x75. The source is not
            // recycled.
            if (bmp.getWidth() * maxH > bmp.getHeight() * maxW) {
                scale = 1f * maxW / bmp.getWidth();
            } else {
                scale = 1f * maxH / bmp.getHeight();
            }
            int newW = (int) (bmp.getWidth() * scale);
            int newH = (int) (bmp.getHeight() * scale);
            bitmap = Bitmap.createBitmap(newW, newH, config);
            Canvas canvas = new Canvas(bitmap);
            Matrix mx = new Matrix();
            mx.setScale(scale, scale);
            // The canvas is scaled rather than the bitmap, so drawBitmap at 0,0 renders the whole
            // source at the new size.
            canvas.concat(mx);
            canvas.drawBitmap(bmp, 0, 0, null);
        }
        return bitmap;
    }

    public static void free(Bitmap bmp) {
        // A null bitmap or a repeat call does nothing.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public static Bitmap joinBitmap(Bitmap topbmp, Bitmap bottombmp, Bitmap.Config config) {
        Bitmap bitmap = null;
        if (topbmp != null && !topbmp.isRecycled() && bottombmp != null && !bottombmp.isRecycled()) {
            // Stacks top above bottom, both left-aligned; white fills the strip beside the
            // narrower bitmap.
            int width = Math.max(topbmp.getWidth(), bottombmp.getWidth());
            int height = topbmp.getHeight() + bottombmp.getHeight();
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(topbmp, 0, 0, null);
            canvas.drawBitmap(bottombmp, 0, topbmp.getHeight(), null);
        }
        return bitmap;
    }

    /**
     * 在当前线程中压缩bitmap到给定的最大长宽，和最大size
     *
     * @param bitmap
     * @param maxw
     * @param maxh
     * @param outfile  输出的文件
     * @param maxsize  最大的长度(b)
     */
    public static void compress(Bitmap bitmap, long maxw, long maxh, File outfile, long maxsize) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Uses the same fit-to-box scaling as copyAndResizeBitmap but always into RGB_565, and
            // then recycles the caller's bitmap; a bitmap that already fits is not recycled.
            if (bitmap.getWidth() > maxw || bitmap.getHeight() > maxh) {
                float scale = 1f;
                //是否需要缩放才能达到最大限制
                if (bitmap.getWidth() * maxh > bitmap.getHeight() * maxw) {
                    scale = 1f * maxw / bitmap.getWidth();
                } else {
                    scale = 1f * maxh / bitmap.getHeight();
                }
                int newW = (int) (bitmap.getWidth() * scale);
                int newH = (int) (bitmap.getHeight() * scale);
                Bitmap newbmp = Bitmap.createBitmap(newW, newH, Config.RGB_565);
                Matrix mx = new Matrix();
                mx.setScale(scale, scale);
                Canvas canvas = new Canvas(newbmp);
                canvas.concat(mx);
                canvas.drawBitmap(bitmap, 0, 0, null);
                BitmapUtils.free(bitmap);
                bitmap = newbmp;
            }
            ByteArrayOutputStream baos = null;
            try {
                int options = 100;//质量(0-100,100即未压缩)
                int minoption = 40;
                baos = new ByteArrayOutputStream();
                // Quality steps through 100, 90 ... 40 until the encoded size is below maxsize. If
                // even 40 is too large, 40 is kept and the file can exceed maxsize. Each attempt
                // re-encodes into the reset buffer.
                while (true) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    if (baos.toByteArray().length < maxsize) {
                        break;
                    }
                    if (options > minoption) {
                        options -= 10;
                    } else {
                        options = minoption;
                        break;
                    }
                }
                // The chosen quality is encoded again, straight to the file. Any exception,
                // including a failed write, deletes outfile.
                FileOutputStream fos = new FileOutputStream(outfile);
                try {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options, fos)) {
                        throw new IOException("JPEG write failed");
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                outfile.delete();
            }
        }
    }

    /**
     * 在当前线程压缩文件
     *
     * @param fromfile
     * @param tofile
     * @param maxW
     * @param maxH
     * @param maxFilesize
     */
    public static void compress(File fromfile, File tofile, int maxW, int maxH, int maxFilesize) {
        // The loaded bitmap already fits maxW x maxH, so the next call normally only adjusts
        // quality; a failed load writes nothing.
        Bitmap bitmap = loadFileImgWithMaxSize(fromfile, maxW, maxH, Bitmap.Config.RGB_565);
        compress(bitmap, maxW, maxH, tofile, maxFilesize);
    }

    public static void compressAsync(final File fromfile, final File tofile, final BitmapUtils.OnCompressOver onCompressOver) {
        // Defaults to a square box from PicImgHelper.maxPicSize and a limit of 150000 bytes.
        compressAsync(fromfile, tofile, PicImgHelper.maxPicSize, PicImgHelper.maxPicSize, 10 * 15000, onCompressOver);

    }

    /**
     * 在异步线程中压缩文件
     *
     * @param fromfile
     * @param tofile
     * @param maxW
     * @param maxH
     * @param maxFilesize
     */
    public static void compressAsync(final File fromfile, final File tofile, final int maxW, final int maxH,
                                     final int maxFilesize, final OnCompressOver onCompressOver) {
        // execute must be called on the main thread. doInBackground runs the file compression off
        // that thread, and onPostExecute delivers the result back on the main thread.
        AsyncTask<Void, Integer, Boolean> task = new AsyncTask<Void, Integer, Boolean>() {
            //压缩后文件存在即视为压缩成功

            @Override
            protected Boolean doInBackground(Void... params) {
                compress(fromfile, tofile, maxW, maxH, maxFilesize);
                // Success means only that tofile exists after compression.
                return tofile.exists();
            }

            @Override
            protected void onPostExecute(Boolean s) {
                super.onPostExecute(s);
                if (onCompressOver != null) {
                    onCompressOver.onCompressOver(fromfile, tofile, s);
                }
            }
        };
        task.execute();
    }

    /**
     * Callback for compressAsync, invoked on the main thread with both files and whether the
     * output exists.
     */
    public static interface OnCompressOver {
        /**
         * 回调压缩结果
         *
         * @param fromfile
         * @param tofile
         * @param isSuccess
         */
        void onCompressOver(File fromfile, File tofile, boolean isSuccess);
    }
}
