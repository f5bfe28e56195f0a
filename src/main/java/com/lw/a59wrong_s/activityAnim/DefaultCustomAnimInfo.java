/*
 * Default launch animation: the leaving screen shrinks to nothing while fading out, and the
 * arriving one grows from nothing while fading in, for both launch and finish.
 */
package com.lw.a59wrong_s.activityAnim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

public class DefaultCustomAnimInfo extends CustomAnimInfo{

    public DefaultCustomAnimInfo() {
        init();
    }

    private void init() {
        // Animators are made with a null target; ActivityAnimUtils sets the content view as the
        // target just before each one starts.
        setStart_out(ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", 1,0), PropertyValuesHolder.ofFloat("scaleY", 1,0),PropertyValuesHolder.ofFloat("alpha", 1,0)).setDuration(animTime));
        setStart_in(ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", 0,1), PropertyValuesHolder.ofFloat("scaleY", 0,1),PropertyValuesHolder.ofFloat("alpha", 0,1)).setDuration(animTime));
        setFinish_out(ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", 1,0), PropertyValuesHolder.ofFloat("scaleY", 1,0),PropertyValuesHolder.ofFloat("alpha", 1,0)).setDuration(animTime));
        setFinish_in(ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", 0,1), PropertyValuesHolder.ofFloat("scaleY", 0,1),PropertyValuesHolder.ofFloat("alpha", 0,1)).setDuration(animTime));
    }
}
