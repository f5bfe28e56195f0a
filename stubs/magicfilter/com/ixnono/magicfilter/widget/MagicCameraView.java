// Stand-in for the magicfilter library's MagicCameraView (an OpenGL camera preview; not served by any registry); written from the app's callers.
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ixnono.magicfilter.widget.base.MagicBaseView;

/**
 * The camera preview. There is no camera: the view is a grey area, the flash mode is only
 * kept, and a picture taken is a small light-grey frame.
 */
public class MagicCameraView extends MagicBaseView {

    /** Size of a picture taken, before the limit given to takePicture. */
    private static final int PICTURE_WIDTH = 480;
    private static final int PICTURE_HEIGHT = 640;

    private String flashMode = "off";

    public MagicCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** Back to the first (back) camera: the stand-in only has that one. */
    public void resetCameraId() {
    }

    /** "auto", "on" or "off". */
    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    /** A new picture no larger than maxSize on either side. */
    @Override
    public Bitmap takePicture(int maxSize) {
        int w = maxSize > 0 ? Math.min(PICTURE_WIDTH, maxSize) : PICTURE_WIDTH;
        int h = maxSize > 0 ? Math.min(PICTURE_HEIGHT, maxSize) : PICTURE_HEIGHT;
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.LTGRAY);
        return picture;
    }
}
