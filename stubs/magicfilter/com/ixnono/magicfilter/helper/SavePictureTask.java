// Stand-in for the magicfilter library's SavePictureTask (not served by any registry); written from the app's callers.
package com.ixnono.magicfilter.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a picture as JPEG to a file in the background, then tells the listener on the main
 * thread: onSaved(the file's path), or onSaved(null) when it could not be written.
 */
public class SavePictureTask extends AsyncTask<Bitmap, Void, String> {

    public interface OnPictureSaveListener {
        void onSaved(String result);
    }

    private final File file;
    private final OnPictureSaveListener listener;

    public SavePictureTask(File file, OnPictureSaveListener listener) {
        this.file = file;
        this.listener = listener;
    }

    /** Whether the camera was focused when the picture was taken (always, with no camera). */
    public boolean isCurrentBitmapIsFocused() {
        return true;
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        Bitmap bitmap = params.length > 0 ? params[0] : null;
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.onSaved(result);
        }
    }
}
