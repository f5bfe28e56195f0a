/*
 * Grid item that is either the camera tile, with only drawableID set, or an image tile wrapping a
 * MediaImg; TakeAndPicImgActivity tells them apart by a null mediaImg.
 */
package com.lw.a59wrong_s.utils.bucket;

public class TakeAndPicImgModel {
    /**
     * Stays 0 for image tiles built from a MediaImg alone.
     */
    int drawableID;
    MediaImg mediaImg;

    public TakeAndPicImgModel() {
    }

    public TakeAndPicImgModel(int drawableID) {
        this.drawableID = drawableID;
    }

    public TakeAndPicImgModel(MediaImg mediaImg, int drawableID){
        this.mediaImg = mediaImg;
        this.drawableID = drawableID;
    }

    public TakeAndPicImgModel(MediaImg mediaImg) {
        this.mediaImg = mediaImg;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public MediaImg getMediaImg() {
        return mediaImg;
    }

    public void setMediaImg(MediaImg mediaImg) {
        this.mediaImg = mediaImg;
    }
}
