package com.lw.a59wrong_s.utils.bucket;

import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.utils.Rotation;

import java.io.Serializable;

/**
 * The edit state of one picture in the crop flow: where it came from, where the edited copy is,
 * and the crop, rotation and filter to apply. Instances are used as HashMap keys while their
 * fields change, so equals and hashCode stay those of Object (identity).
 */
public class EditImgInfo implements Serializable {
    private String originalPath;
    /**
     * The edited file, or the original path while nothing has been saved.
     */
    private String newPath;
    private boolean selected = false;
    /**
     * True once the picture has been shown in the crop screen and its state stored.
     */
    private boolean hasEdited = false;
    /**
     * In crop-view pixels; empty until a default or a user crop is set.
     */
    private Rect cropRect = new Rect(0, 0, 0, 0);
    private Rotation rotation = Rotation.NORMAL;
    private MagicFilterType filterType = MagicFilterType.NONE;
    private int originalWidth;
    private int originalHeight;
    /**
     * True for a picture stitched from two (continue shooting); its default crop keeps the full
     * height.
     */
    private boolean joinedImg = false;

    public EditImgInfo() {
    }

    public EditImgInfo(String path) {
        this.originalPath = path;
        this.newPath = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String newPath) {
        this.newPath = newPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasEdited() {
        return hasEdited;
    }

    public void setHasEdited(boolean hasEdited) {
        this.hasEdited = hasEdited;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(MagicFilterType filterType) {
        this.filterType = filterType;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public boolean isJoinedImg() {
        return joinedImg;
    }

    public void setJoinedImg(boolean joinedImg) {
        this.joinedImg = joinedImg;
    }

    /**
     * A serializable copy of android.graphics.Rect, which cannot travel in an intent as it is.
     */
    public static class Rect implements Serializable {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Rect(android.graphics.Rect rect) {
            this(rect.left, rect.top, rect.right, rect.bottom);
        }

        public Rect(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int width() {
            return right - left;
        }

        public int height() {
            return bottom - top;
        }

        public android.graphics.Rect asRect() {
            return new android.graphics.Rect(left, top, right, bottom);
        }
    }
}
