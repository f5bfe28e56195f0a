/*
 * Carries the four animators and both activities for one animated launch, found again through a
 * random key that travels in the launch intent. ActivityAnimUtils fills startActivity on launch
 * and inActivity in startAnim, and sets calledFinished on the first finish.
 */
package com.lw.a59wrong_s.activityAnim;

import android.animation.ValueAnimator;

import java.util.UUID;

public abstract class CustomAnimInfo {
    /**
     * start_out moves the launcher away and start_in brings the new screen in; finish_out and
     * finish_in reverse this, and any of them may be null to skip that side.
     */
    ValueAnimator start_out;
    ValueAnimator start_in;
    ValueAnimator finish_out;
    ValueAnimator finish_in;
    BaseCustomAnimActivity startActivity,inActivity;
    boolean calledFinished = false;
    /**
     * Duration in milliseconds that subclasses pass to each animator's setDuration.
     */
    int animTime = 250;
    public static final  String CustomInfo_key="CustomInfo_key";

    /**
     * A new UUID per instance, so launches are told apart in the lookup.
     */
    String key = UUID.randomUUID().toString();

    public ValueAnimator getStart_out() {
        return start_out;
    }

    public void setStart_out(ValueAnimator start_out) {
        this.start_out = start_out;
    }

    public ValueAnimator getStart_in() {
        return start_in;
    }

    public void setStart_in(ValueAnimator start_in) {
        this.start_in = start_in;
    }

    public ValueAnimator getFinish_out() {
        return finish_out;
    }

    public void setFinish_out(ValueAnimator finish_out) {
        this.finish_out = finish_out;
    }

    public ValueAnimator getFinish_in() {
        return finish_in;
    }

    public void setFinish_in(ValueAnimator finish_in) {
        this.finish_in = finish_in;
    }

    public BaseCustomAnimActivity getStartActivity() {
        return startActivity;
    }

    public void setStartActivity(BaseCustomAnimActivity startActivity) {
        this.startActivity = startActivity;
    }

    public BaseCustomAnimActivity getInActivity() {
        return inActivity;
    }

    public void setInActivity(BaseCustomAnimActivity inActivity) {
        this.inActivity = inActivity;
    }


    public String getCustomInfo_key() {
        return CustomInfo_key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean canResetAnimator(ValueAnimator valueAnimator){
        return true;
    }
}
