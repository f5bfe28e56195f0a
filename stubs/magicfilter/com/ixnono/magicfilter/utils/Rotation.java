// Stand-in for the magicfilter library's Rotation (not served by any registry); written from the app's callers.
package com.ixnono.magicfilter.utils;

/**
 * Quarter-turn rotations of a picture.
 */
public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public int asInt() {
        return degrees;
    }
}
