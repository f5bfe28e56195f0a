/*
 * Base for overlays that show a content view inside a TouchRectView over an activity's layout and
 * hide it with a delayed fade-and-shrink animation. Subclasses supply the view through
 * createContentView, which runs once, and refresh it through bindView on every show. The rect view
 * is built lazily on the first show. isDismiss tracks whether a delayed or running dismissal is
 * pending, so that show can cancel it.
 */
package com.lw.a59wrong_s.widget.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public abstract class BaseStatusView {

    private Activity activity;
    private boolean hasInit = false;
    private boolean isDismiss = false;

    private TouchRectView rectView;
    private ViewGroup targetLayout;
    private int defaultAnimDelayTime = 0;
    private View contentView;
    private Animator animator;
    private View postView;
    private Runnable postAnimRunnable;

    public BaseStatusView(Activity targetActivity, ViewGroup targetLayout) {
        this.activity = targetActivity;
        this.targetLayout = targetLayout;
    }

    public void setDefaultAnimDelayTime(int ms){
        defaultAnimDelayTime = ms;
    }

    /**
     * hasInit is set first so that configRect and setUp run only once. rectView stays null until
     * this runs, so addTouchRect and setUp need it to have run, as it has by the time configRect
     * is called.
     */
    private void init(){
        if (!hasInit){
            hasInit = true;
            rectView = new TouchRectView(activity);
            rectView.setTargetActivity(activity, targetLayout);
            rectView.setDrawTouchableRect(false);

            configRect(rectView);

            setUp();
        }
    }

    protected void configRect(TouchRectView rectView){

    }

    public TouchRectView getRectView(){
        return rectView;
    }

    public void setUp(){
        rectView.setUp();
    }

    public void show(){
        init();

        if (contentView == null){
            contentView = createContentView(activity);
        }
        // A pending dismissal is called off: the delayed runnable is removed and any running
        // animation is cancelled. Cancelling also fires onAnimationEnd, which hides the rect view,
        // so rectView.show() must stay after this.
        if (isDismiss){
            isDismiss = false;
            if (postView != null && postAnimRunnable != null){
                postView.removeCallbacks(postAnimRunnable);
            }
            if (animator != null){
                animator.cancel();
            }
        }

        // Resets the alpha and scale, which the dismiss animation leaves at 0 and 0.5.
        contentView.setAlpha(1);
        contentView.setScaleX(1);
        contentView.setScaleY(1);
        bindView(contentView);
        rectView.setContentView(contentView);
        rectView.show();
    }

    public void addTouchRect(Rect rect) {
        rectView.addTouchRect(rect);
    }

    public void dismiss(){
        dismiss(rectView, defaultAnimDelayTime);
    }

    public void dismiss(int ms){
        dismiss(rectView, ms);
    }

    /**
     * isDismiss makes repeat calls no-ops until the dismissal ends or show cancels it; a null
     * view, such as rectView before the first show, does nothing.
     */
    public void dismiss(View postView, int ms){
        if (!isDismiss && postView != null){
            isDismiss = true;

            this.postView = postView;
            postAnimRunnable = new Runnable() {
                @Override
                public void run() {
                    animatorDismiss();
                }
            };
            postView.postDelayed(postAnimRunnable, ms);
        }
    }

    private void animatorDismiss() {
        // With no content there is nothing to animate, so the rect view is hidden at once.
        if (contentView == null){
            isDismiss = false;
            hideRectView();
        } else {
            // Fades to transparent and shrinks to half size over 200 ms; the rect view is hidden
            // only when the animation ends.
            animator = ObjectAnimator.ofPropertyValuesHolder(contentView,
                    PropertyValuesHolder.ofFloat("alpha", 1, 0),
                    PropertyValuesHolder.ofFloat("scaleX", 1, 0.5f),
                    PropertyValuesHolder.ofFloat("scaleY", 1, 0.5f)
            );
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isDismiss = false;
                    hideRectView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    private void hideRectView() {
        rectView.dismiss();
    }

    protected abstract View createContentView(Activity targetActivity);

    protected abstract void bindView(View contentView);
}
