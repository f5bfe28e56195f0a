/*
 * Replaces the default animations so the new screen seems to grow out of a given view and shrink
 * back into it on finish, leaving the launcher's screen still.
 */
package com.lw.a59wrong_s.activityAnim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ViewCustomAnimInfo extends DefaultCustomAnimInfo {

    public ViewCustomAnimInfo(BaseCustomAnimActivity baseCustomAnimActivity, View customView) {
        // The DefaultCustomAnimInfo constructor has already set defaults; this overload replaces
        // them only when the launcher's content is visible and has a measured size.
        init(baseCustomAnimActivity, customView);
    }

    protected void init(BaseCustomAnimActivity baseCustomAnimActivity, View customView) {
        View contentView = baseCustomAnimActivity.findViewById(android.R.id.content);
        if (contentView!=null&&contentView.getVisibility()!=View.GONE&&contentView.getWidth()*contentView.getHeight()!=0){
            int[] ontentViewPosition = new int[2];
            int[] vPosition = new int[2];
            customView.getLocationInWindow(vPosition);
            contentView.getLocationInWindow(ontentViewPosition);
            // Turns the view's window position into one relative to the content view.
            vPosition = new int[]{-ontentViewPosition[0]+vPosition[0],-ontentViewPosition[1]+vPosition[1]};
            int screenW = contentView.getWidth(),screenH = contentView.getHeight();

            int diffW = (screenW-customView.getWidth())/2,diffH = (screenH-customView.getHeight())/2;


            // Scaling pivots on the view centre, so the offset is measured from the centred
            // position. For example, content 1080x1920 and a 200x100 view at (100,300) give diffW
            // 440 and diffH 910, offsets -340 and -610, and start scales of about 0.185 and 0.052.
            int offsetX = vPosition[0]-diffW,offsetY = vPosition[1]-diffH;
            float scaleXStart=0,scaleYStart=0;
            if (customView.getWidth()>0&&customView.getHeight()>0){
                scaleXStart = customView.getWidth()*1.0f/screenW;
                scaleYStart = customView.getHeight()*1.0f/screenH;
            }
            // Five alpha keyframes reach full opacity a quarter of the way through and then hold;
            // the finish animator mirrors this by fading only in its last quarter.
            setStart_in(ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", scaleXStart,1)
                    , PropertyValuesHolder.ofFloat("scaleY",scaleYStart,1)
                    ,PropertyValuesHolder.ofFloat("translationX", offsetX,0)
                    ,PropertyValuesHolder.ofFloat("translationY", offsetY,0)
                    ,PropertyValuesHolder.ofFloat("alpha", 0,1,1,1,1)
            ).setDuration(animTime));
            // Null animators leave the launcher untouched; startObjectAnimtor just resets its
            // content view.
            setStart_out(null);
            setFinish_in(null);
            setFinish_out(ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", 1,scaleXStart)
                    , PropertyValuesHolder.ofFloat("scaleY",1,scaleYStart)
                    ,PropertyValuesHolder.ofFloat("translationX", 0,offsetX)
                    ,PropertyValuesHolder.ofFloat("translationY", 0,offsetY)
                    ,PropertyValuesHolder.ofFloat("alpha", 1,1,1,1,0)
            ).setDuration(animTime));

        }
    }
}
