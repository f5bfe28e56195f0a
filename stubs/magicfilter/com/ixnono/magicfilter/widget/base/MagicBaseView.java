// Stand-in for the magicfilter library's MagicBaseView (an OpenGL view; not served by any registry); written from the app's callers.
package com.ixnono.magicfilter.widget.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixnono.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.ixnono.magicfilter.filter.helper.MagicFilterFactory;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.utils.Rotation;

/**
 * Base of the picture views. The OpenGL renderer is not rebuilt: the view is a plain ImageView
 * that keeps the chosen filter and shows it as a colour change (see effect; the others show the
 * picture as it is), and queued events run on the main thread.
 */
public abstract class MagicBaseView extends ImageView {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GPUImageFilter filter;

    public MagicBaseView(Context context) {
        super(context);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Chooses the filter; NONE (or a type without a filter class) means none. */
    public void setFilter(MagicFilterType type) {
        filter = MagicFilterFactory.initFilters(type);
        ColorMatrix effect = effect(type);
        setColorFilter(effect == null ? null : new ColorMatrixColorFilter(effect));
    }

    /**
     * The colour change that stands for a filter the app offers: black-and-white and sketch grey,
     * antique and nostalgia sepia, skin-whiten lighter; null for the others and NONE.
     */
    public static ColorMatrix effect(MagicFilterType type) {
        if (type == null) {
            return null;
        }
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case INKWELL:
            case SKETCH:
                m.setSaturation(0);
                return m;
            case ANTIQUE:
            case NOSTALGIA:
                m.setSaturation(0);
                m.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                return m;
            case SKINWHITEN:
                m.set(new float[]{1, 0, 0, 0, 30, 0, 1, 0, 0, 30, 0, 0, 1, 0, 30, 0, 0, 0, 1, 0});
                return m;
            default:
                return null;
        }
    }

    /** The chosen filter, or null for none. */
    public GPUImageFilter getFilter() {
        return filter;
    }

    /** Runs the event later on the main thread (the renderer's thread is not rebuilt). */
    public void queueEvent(Runnable event) {
        mainHandler.post(event);
    }

    /** The picture that saving writes: here the shown bitmap, or null. */
    public Bitmap takePicture(int maxSize) {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * A new bitmap: the source turned by rotation, then cut to left, top, right, bottom (pixels
     * of the turned picture, kept inside it; an empty rectangle keeps all of it). The arguments
     * follow the renderer's convention, as the app passes them: rotation turns counter-clockwise
     * (the views turn clockwise), flipHorizontal mirrors left-right, and flipVertical true keeps
     * the picture upright (false mirrors it top-bottom). Then the filter type's effect (or, with
     * no type, the filter's) is applied. With recycleSource the source is recycled.
     */
    public static Bitmap drawPhoto(Bitmap source, Rotation rotation, boolean flipHorizontal, boolean flipVertical,
                                   MagicFilterType filterType, GPUImageFilter filter,
                                   int left, int top, int right, int bottom, boolean recycleSource) {
        Matrix matrix = new Matrix();
        if (rotation != null) {
            matrix.postRotate(-rotation.asInt());
        }
        matrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? 1 : -1);
        Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

        int l = Math.max(0, Math.min(left, turned.getWidth()));
        int t = Math.max(0, Math.min(top, turned.getHeight()));
        int r = Math.max(0, Math.min(right, turned.getWidth()));
        int b = Math.max(0, Math.min(bottom, turned.getHeight()));
        Bitmap result = turned;
        if (r > l && b > t && (r - l != turned.getWidth() || b - t != turned.getHeight())) {
            result = Bitmap.createBitmap(turned, l, t, r - l, b - t);
            if (result != turned && turned != source) {
                turned.recycle();
            }
        }
        ColorMatrix effect = effect(filterType != null ? filterType : MagicFilterFactory.getCurrentFilterType(filter));
        if (effect != null) {
            Bitmap filtered = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(effect));
            new Canvas(filtered).drawBitmap(result, 0, 0, paint);
            if (result != source) {
                result.recycle();
            }
            result = filtered;
        }
        if (recycleSource && result != source) {
            source.recycle();
        }
        return result;
    }
}
