/*
 * Adds deferred initialization: onCreateAfterVisible runs once, posted to the main-thread Handler
 * after the window first gains focus. onDestroyAfterVisible runs on destroy only if that
 * initialization happened, and onDestroy also drops any still-queued initialization.
 */
package com.lw.a59wrong_s.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

public class FastActivity extends BasePermissonActivity {

    private Handler handler;
    private boolean hasInitAfterVisible = false;//记录是否已经初始化过
    private boolean isDestroyed;
    /**
     * Kept from onCreate so the deferred initialization receives the same bundle.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        handler = new Handler();
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isHasInitAfterVisible() {
        return hasInitAfterVisible;
    }

    /**
     * 判断是否有焦点
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Posting lets the focus change finish before initialization. The conditions are checked
        // again inside the runnable because focus can toggle several times before it runs.
        if (hasFocus && !hasDestroyed() && !hasInitAfterVisible && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //防止重复初始化
                    if (!hasDestroyed() && !hasInitAfterVisible && handler != null) {
                        hasInitAfterVisible = true;
                        onCreateAfterVisible(savedInstanceState);
                    }
                }
            });
        }
    }

    public boolean hasDestroyed() {
        // isDestroyed() exists from API 17 on; older versions use the flag set at the end of
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        } else {
            return isDestroyed;
        }
    }

    /**
     * 在页面显示出来之后才做一些初始化的动作
     * @param savedInstanceState
     */
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
    }

    /**
     * onDestroy时释放延期的初始化
     */
    protected void onDestroyAfterVisible() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hasInitAfterVisible) {
            onDestroyAfterVisible();
        }
        if (handler != null) {
            // Removing every pending callback stops a queued onCreateAfterVisible from running
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        isDestroyed = true;
    }


}
