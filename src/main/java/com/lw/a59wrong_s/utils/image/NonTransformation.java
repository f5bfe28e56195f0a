package com.lw.a59wrong_s.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A transformation that leaves the bitmap as it is. ImageLoader uses it where a load must carry a
 * transformation but the picture should not change shape.
 */
public class NonTransformation extends BitmapTransformation {

    public NonTransformation(Context context) {
        super(Glide.get(context).getBitmapPool());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return toTransform;
    }

    @Override
    public String getId() {
        return "NonTransformation";
    }
}
