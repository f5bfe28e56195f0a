/*
 * Shrinks a decoded bitmap, as a Glide transformation, so it fits the size last set with
 * resetSize, keeping its aspect ratio and never enlarging it. transform asks the pool for an
 * outWidth×outHeight bitmap, and doWithBitmap draws into it only when it matches the scaled size
 * exactly. Otherwise a new bitmap is created and the pooled one is given back or recycled.
 */
package com.lw.a59wrong_s.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ResizeTransformation extends BitmapTransformation {

    /**
     * Both stay 0 until resetSize is called; they, not Glide's outWidth and outHeight, set the
     * size the image must fit.
     */
    private int requestWidth;
    private int requestHeight;
    /**
     * RGB_565 has no alpha channel and uses two bytes per pixel; setConfig changes it only for
     * bitmaps created afterwards.
     */
    private Bitmap.Config config = Bitmap.Config.RGB_565;

    public ResizeTransformation(Context context) {
        super(Glide.get(context).getBitmapPool());
    }

    public void setConfig(Bitmap.Config config) {
        this.config = config;
    }

    public void resetSize(int requestWidth, int requestHeight) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap toReuse = pool.get(outWidth, outHeight, config);
        Bitmap transformed=doWithBitmap(toReuse,toTransform,requestWidth,requestHeight);
        if (toReuse != null && toReuse != transformed && !pool.put(toReuse)) {
            // We didn't re-use toReuse and now won't be able to store our result, so clear our reference and
            // allow toReuse to be gc'd or reclaimed by the pool elsewhere.
            toReuse.recycle();
        }
        return transformed;
    }

    protected Bitmap doWithBitmap(Bitmap recycled, Bitmap toDo, int width, int height) {
        if (toDo != null) {
            int oldwidth = toDo.getWidth();
            int oldheight = toDo.getHeight();
            float scale = BitmapUtils.getScale(width, height, oldwidth, oldheight);
            // A scale of 1 or more means the source already fits, so it is returned untouched.
            if(scale>=1){
                return toDo;
            }
            // Sizes are truncated: a 1001×751 source at scale 0.5 gives 500×375.
            int newW=(int)(oldwidth*scale);
            int newH=(int)(oldheight*scale);
            Bitmap bitmap;
            if (recycled != null && recycled.getWidth() == newW && recycled.getHeight() == newH) {
                bitmap = recycled;
            } else {
                bitmap = Bitmap.createBitmap(newW, newH, config);
            }
            Canvas canvas = new Canvas(bitmap);
            Matrix m = new Matrix();
            m.setScale(scale,scale);

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            canvas.drawBitmap(toDo,m,paint);
            return bitmap;
        }
        return toDo;
    }


    @Override
    public String getId() {
        // The id carries the config and the requested size, so Glide keeps separate cached results
        // for each setting.
        return "ResizeTransformation(config=" + config + ",requestWidth:" + requestWidth + ",requestHeight:" + requestHeight;
    }
}
