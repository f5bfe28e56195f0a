/*
 * Center-crops a bitmap into Glide's output size and draws it as a rounded rectangle, as a Glide
 * transformation. transform takes an ARGB_8888 bitmap of the output size from the pool.
 * doWithBitmap draws on it with a canvas whose matrix scales and centers the source. drawRoundRect
 * then fills a rectangle, given in source coordinates, with a shader of the source. getScale and
 * concatMatrix use the same aspect test, so the rectangle and the matrix agree on one scale.
 */
package com.lw.a59wrong_s.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {
    private int mRadius;
    /**
     * The pool passed to the constructor is kept so ImageLoader can give the same pool to the
     * GifBitmapWrapperTransformation that wraps this one.
     */
    private BitmapPool bitmapPool;

    public RoundedCornersTransformation(Context context, int radius) {
        this(Glide.get(context).getBitmapPool(),radius);
    }

    public RoundedCornersTransformation(BitmapPool pool, int radius) {
        super(pool);
        this.bitmapPool=pool;
        mRadius = radius;
    }

    public BitmapPool getBitmapPool(){
        return bitmapPool;
    }

    /**
     * The radius is part of getId, so a changed radius gives a different cache key for later
     * results.
     */
    public void setmRadius(int mRadius) {
        this.mRadius = mRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap toReuse = pool.get(outWidth, outHeight, getdefaultConfig());
        Bitmap transformed =doWithBitmap(toReuse,toTransform,outWidth,outHeight);
        if (toReuse != null && toReuse != transformed && !pool.put(toReuse)) {
            // We didn't re-use toReuse and now won't be able to store our result, so clear our reference and
            // allow toReuse to be gc'd or reclaimed by the pool elsewhere.
            toReuse.recycle();
        }
        return transformed;
    }

    protected Bitmap.Config getdefaultConfig(){
        // ARGB_8888 keeps an alpha channel, which the transparent corners outside the rounded
        // rectangle need.
        return Bitmap.Config.ARGB_8888;
    }

    protected Bitmap doWithBitmap(Bitmap recycled, Bitmap toDo, int width, int height) {
        Bitmap bitmap=null;
        if (toDo != null){
            int oldwidth = toDo.getWidth(), oldheight = toDo.getHeight();
            // A pooled bitmap is used without a size check, since transform requested it at
            // exactly width×height.
            if (recycled != null) {
                bitmap = recycled;
            } else {
                bitmap = Bitmap.createBitmap(width, height, getdefaultConfig());
            }
            Canvas canvas = new Canvas(bitmap);
            concatMatrix(canvas, width, height, oldwidth, oldheight);// 设置需要绘图的区域

            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(toDo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            drawRoundRect(canvas, paint, width, height, oldwidth, oldheight);
        }
        return bitmap;
    }

    protected float getScale(float newWidth, float newHeight, float oldwidth, float oldheight){
        float scale = 1;
        // When the sizes match or any side is zero, the scale stays 1, so drawRoundRect never
        // divides by zero.
        if ((oldwidth != newWidth || oldheight != newHeight) && 1.0d * newWidth * newHeight * oldheight * oldwidth != 0) {
            // The side needing the larger factor wins, so the source covers the whole output. For
            // output 100×100 and source 400×200, 400×100 > 100×200, giving 100/200 = 0.5.
            if (oldwidth * newHeight > newWidth * oldheight) {
                scale = (float) newHeight / (float) oldheight;
            } else {
                scale = (float) newWidth / (float) oldwidth;
            }
        }
        return scale;
    }

    /**
     * 按原始图片在canvas中居中,并缩放到刚好铺满canvas，超出部分被裁剪
     * @param canvas
     * @param newWidth
     * @param newHeight
     * @param oldwidth
     * @param oldheight
     * @return
     */
    protected float concatMatrix(Canvas canvas, float newWidth, float newHeight, float oldwidth, float oldheight) {
        float dx, dy;
        dx = dy = 0;
        float w0=newWidth,h0=newHeight,w=oldwidth,h=oldheight;
        float scale = 1f;
        if ((w != w0 || h != h0) && 1.0d * w0 * h0 * h * w != 0) {
            float widthScale = (float) w0 / (float) w;
            float heightScale = (float) h0 / (float) h;
            Matrix m = new Matrix();
            // With the same example, the scale is 0.5 and dx = (100 − 400×0.5)/2 = −50, so the
            // middle 200×200 of the source lands on the 100×100 canvas.
            if (((float) w) * h0 > w0 * ((float) h)) {
                scale =  heightScale;
                dx = (w0 - w * scale) * 0.5f;
            } else {
                // 固定宽缩放
                scale = widthScale;
                dy = (h0 - h * scale) * 0.5f;
            }
            m.postScale(scale, scale);

            m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            // 设置需要绘图的区域
            canvas.concat(m);
        }
        return scale;
    }

    protected void drawRoundRect(Canvas canvas, Paint paint,float newWidth, float newHeight, float oldwidth, float oldheight){
        float scale=getScale(newWidth, newHeight, oldwidth, oldheight);
        // The output rectangle is mapped back into source pixels, because the shader and the
        // canvas matrix work in source coordinates. At scale 0.5 it is 200×200 at left 100, top 0.
        // The radius is doubled, so after scaling it appears as mRadius.
        float w0= newWidth/scale,h0=newHeight/scale,w=oldwidth,h=oldheight;
        float left = (w-w0)/2;
        float top = (h-h0)/2;
        float right = left + w0;
        float bottom = top + h0;
        int drawRadis= (int) (mRadius/scale);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), drawRadis, drawRadis, paint);
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + mRadius + ")";
    }

}
