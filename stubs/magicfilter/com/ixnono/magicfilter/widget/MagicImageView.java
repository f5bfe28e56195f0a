// Stand-in for the magicfilter library's MagicImageView (an OpenGL view; not served by any registry); written from the app's callers.
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixnono.magicfilter.utils.Rotation;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

/**
 * Shows a picture turned clockwise by the current rotation, as large as fits, centred.
 */
public class MagicImageView extends MagicBaseView {

    private Rotation rotation = Rotation.NORMAL;

    public MagicImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        updateImageMatrix();
    }

    public Rotation getCurrentRotation() {
        return rotation;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    /** Turns the picture about its centre, scales it to fit the view and centres it. */
    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        int viewW = getWidth();
        int viewH = getHeight();
        if (drawable == null || viewW == 0 || viewH == 0) {
            return;
        }
        int picW = drawable.getIntrinsicWidth();
        int picH = drawable.getIntrinsicHeight();
        if (picW <= 0 || picH <= 0) {
            return;
        }
        int degrees = rotation == null ? 0 : rotation.asInt();
        boolean quarter = degrees == 90 || degrees == 270;
        float turnedW = quarter ? picH : picW;
        float turnedH = quarter ? picW : picH;
        float scale = Math.min(viewW / turnedW, viewH / turnedH);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-picW / 2f, -picH / 2f);
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        matrix.postTranslate(viewW / 2f, viewH / 2f);
        setImageMatrix(matrix);
    }
}
