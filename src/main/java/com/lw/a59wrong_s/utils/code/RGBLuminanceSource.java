package com.lw.a59wrong_s.utils.code;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * zxing LuminanceSource over the pixels of a Bitmap: each pixel becomes one grey byte, so a QR
 * code picture can be decoded (new BinaryBitmap(new HybridBinarizer(source))).
 */
public class RGBLuminanceSource extends LuminanceSource {

    /**
     * One byte per pixel, row by row (width * height).
     */
    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = (pixel >> 24) & 0xff;
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            if (alpha == 0) {
                // A transparent pixel counts as white background.
                luminances[i] = (byte) 0xff;
            } else {
                // (r + 2g + b) / 4: green weighs most, as the eye sees it.
                luminances[i] = (byte) ((r + (g << 1) + b) >> 2);
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
