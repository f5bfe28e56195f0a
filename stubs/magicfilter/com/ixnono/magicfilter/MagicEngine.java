// Stand-in for the magicfilter library's MagicEngine (not served by any registry); written from the app's callers.
package com.ixnono.magicfilter;

import com.ixnono.magicfilter.filter.helper.MagicFilterFactory;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.helper.SavePictureTask;
import com.ixnono.magicfilter.widget.MagicCameraView;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

import java.io.File;

/**
 * Drives one picture view (an image view or the camera preview): its filter, the camera's
 * flash mode, and saving a picture.
 */
public class MagicEngine {

    private final MagicBaseView view;

    private MagicEngine(MagicBaseView view) {
        this.view = view;
    }

    public static class Builder {

        public MagicEngine build(MagicBaseView view) {
            return new MagicEngine(view);
        }
    }

    public void setFilter(MagicFilterType type) {
        view.setFilter(type);
    }

    public MagicFilterType getCurrentFilterType() {
        return MagicFilterFactory.getCurrentFilterType(view.getFilter());
    }

    /** Back to the first (back) camera; nothing for an image view. */
    public void resetCameraID() {
        if (view instanceof MagicCameraView) {
            ((MagicCameraView) view).resetCameraId();
        }
    }

    /** The camera's flash mode ("auto", "on", "off"); null for an image view. */
    public String getFlashMode() {
        return view instanceof MagicCameraView ? ((MagicCameraView) view).getFlashMode() : null;
    }

    public void setFlashMode(String flashMode) {
        if (view instanceof MagicCameraView) {
            ((MagicCameraView) view).setFlashMode(flashMode);
        }
    }

    /**
     * Takes the view's picture (no larger than maxSize) and writes it to file in the background;
     * the listener gets the file's path (or null) on the main thread.
     */
    public SavePictureTask savePicture(File file, SavePictureTask.OnPictureSaveListener listener, int maxSize) {
        SavePictureTask task = new SavePictureTask(file, listener);
        task.execute(view.takePicture(maxSize));
        return task;
    }
}
