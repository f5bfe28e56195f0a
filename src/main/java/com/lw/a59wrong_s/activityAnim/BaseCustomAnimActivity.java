package com.lw.a59wrong_s.activityAnim;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every activity that can take part in the custom enter/exit animations of
 * ActivityAnimUtils. It registers itself on create, plays the enter animation when it was started
 * with a CustomAnimInfo key, and lets ActivityAnimUtils play the exit animation before finishing.
 */
public class BaseCustomAnimActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: animStartActivity reads this activity's set without a null check.
        ActivityAnimUtils.reg(this);
        ActivityAnimUtils.startAnim(this);
    }

    /**
     * Plays the exit animation if this activity was started with one; the real finish then
     * happens in superFinish when the animation ends.
     */
    @Override
    public void finish() {
        if (!ActivityAnimUtils.finishAnim(this)) {
            superFinish();
        }
    }

    /**
     * Finishes without any custom animation.
     */
    public void superFinish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityAnimUtils.unReg(this);
    }
}
