/*
 * Maps the points (0,0) and (0,1) through the matrix and turns the direction between them into a
 * rotation angle from 0 up to 360 degrees.
 */
package com.lw.a59wrong_s.utils;

import android.graphics.Matrix;

/**
 * 描述： 获得matrix的旋转角度
 */
public class MatrixUtils {
    public static float getDegree(Matrix matrix) {
        if (matrix == null) {
            return 0;
        } else {
            float[] orignalP = {0, 0, 0, 1};
            float[] nowP = new float[orignalP.length];
            matrix.mapPoints(nowP, orignalP);
            // Subtracting the mapped origin cancels translation, leaving the transformed y-axis
            // direction.
            float dy = nowP[3] - nowP[1];
            float dx = nowP[2] - nowP[0];
            return getDegree(dx, dy);
        }
    }

    public static float getDegree(float dx, float dy) {
        float sin = (float) (dy / (Math.sqrt(dx * dx + dy * dy)));
        float degree = (float) Math.toDegrees(Math.asin(sin));
        // asin only covers -90 to 90, so a negative dx is mirrored into the 90 to 270 range.
        if (dx < 0) {
            degree = 180 - degree;
        }

        // Subtracts 90 so the unrotated axis reads 0: identity gives dx=0, dy=1, asin 90,
        // (90+270)%360 = 0.
        return (degree + 360 - 90) % 360;
    }
}
