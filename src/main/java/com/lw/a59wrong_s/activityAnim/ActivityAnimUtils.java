/*
 * Runs paired property animations on the root content views of two activities in place of the
 * system window transition. Activities register themselves, and each launch stores a
 * CustomAnimInfo in the launching activity's set and puts the info's random key into the intent.
 * The launched activity then calls startAnim, which finds the info by that key and animates both
 * screens. On finish, finishAnim plays the reverse pair and calls superFinish only when the
 * outgoing animation ends or is cancelled. The launching activity must be registered before any
 * launch, since its set is looked up directly.
 */
package com.lw.a59wrong_s.activityAnim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ActivityAnimUtils {

    /**
     * Maps each registered activity to the infos of the launches it started; this class removes
     * infos only when unReg drops an activity's whole set.
     */
    private static HashMap<BaseCustomAnimActivity, HashSet<CustomAnimInfo>> activitys = new HashMap<BaseCustomAnimActivity, HashSet<CustomAnimInfo>>();

    /**
     * Adds an empty set only if the activity is not yet present, so registering twice keeps the
     * launches already recorded; null is ignored.
     */
    public static void reg(BaseCustomAnimActivity baseCustomAnimActivity) {
        if (baseCustomAnimActivity != null
                && activitys.get(baseCustomAnimActivity) == null)
            activitys.put(baseCustomAnimActivity, new HashSet<CustomAnimInfo>());
    }

    public static void unReg(BaseCustomAnimActivity baseCustomAnimActivity) {
        activitys.remove(baseCustomAnimActivity);
    }


    public static void animStartActivity(BaseCustomAnimActivity baseCustomAnimActivity, Intent intent) {
        animStartActivity(baseCustomAnimActivity,new DefaultCustomAnimInfo(),intent);
    }
    /**
     * Builds a ViewCustomAnimInfo so the new screen grows out of customView's area, and launches
     * through the fragment rather than its activity.
     */
    public static void animStartActivityWithView(Fragment startFragment,View customView,Intent intent){
        if (startFragment==null||customView==null)
            return;
        ViewCustomAnimInfo viewCustomAnimInfo = new ViewCustomAnimInfo((BaseCustomAnimActivity) startFragment.getActivity(),customView);
        animStartActivity(startFragment,viewCustomAnimInfo,intent);
    }
    public static void animStartActivity(Object start, CustomAnimInfo customAnimInfo, Intent intent) {
        // A request code of -1 makes startActivityForResult behave like a plain start, with no
        // result delivered.
        animStartActivity(start,customAnimInfo,intent,-1);
    }
    /**
     * 进入动画
     * @param start 当前所在Activity或Fragment
     */
    public static void animStartActivity(Object start, CustomAnimInfo customAnimInfo, Intent intent, int requestCode) {
        // Resolves the activity that owns the animation: start itself, or a Fragment's host when
        // that host is a BaseCustomAnimActivity; any other start, or null, launches nothing.
        BaseCustomAnimActivity baseCustomAnimActivity=null;
        if (start!=null) {
            if (start instanceof  BaseCustomAnimActivity)
                baseCustomAnimActivity=(BaseCustomAnimActivity)start;
            else if (start instanceof Fragment) {
                Fragment startFragment = (Fragment) start;
                if (startFragment.getActivity()!=null&&startFragment.getActivity() instanceof BaseCustomAnimActivity)
                    baseCustomAnimActivity = (BaseCustomAnimActivity) startFragment.getActivity();
            }
            if (baseCustomAnimActivity != null) {
                animStartActivity(start,baseCustomAnimActivity, customAnimInfo, intent, requestCode);
            }
        }
    }
    public static void animStartActivity(Object start,BaseCustomAnimActivity baseCustomAnimActivity, CustomAnimInfo customAnimInfo, Intent intent, int requestCode) {
        // Records the launcher so startAnim and finishAnim can reach its content view later.
        customAnimInfo.startActivity = baseCustomAnimActivity;
        // Stores the info under the launcher so getCustomInfo can find it by key from the launched
        // activity.
        activitys.get(baseCustomAnimActivity).add(customAnimInfo);
        intent.putExtra(CustomAnimInfo.CustomInfo_key, customAnimInfo.key);
        if (start==null||start instanceof  BaseCustomAnimActivity){
            baseCustomAnimActivity.startActivityForResult(intent, requestCode);
        }else if (start instanceof  Fragment){
            Fragment startFragment = (Fragment) start;
            startFragment.startActivityForResult(intent, requestCode);
        }
        // Zero resources switch off the system's own transition, so only the property animators
        // are seen.
        baseCustomAnimActivity.overridePendingTransition(0, 0);
    }

    /**
     * Scans every registered activity's set and returns the first info whose key matches, or null
     * when none does, for example after the launcher was unregistered.
     */
    private static CustomAnimInfo getCustomInfo(String key) {
        Iterator<BaseCustomAnimActivity> iterator = activitys.keySet().iterator();
        while (iterator.hasNext()) {
            BaseCustomAnimActivity process = iterator.next();
            HashSet<CustomAnimInfo> list = activitys.get(process);
            Iterator<CustomAnimInfo> customAnimInfoIterator = list.iterator();
            while (customAnimInfoIterator.hasNext()) {
                CustomAnimInfo customAnimInfo = customAnimInfoIterator.next();
                if (customAnimInfo.key.equals(key))
                    return customAnimInfo;
            }
        }
        return null;
    }

    private static CustomAnimInfo getCustomInfo(BaseCustomAnimActivity inActivity) {
        // An activity started without the extra has no key, so it gets no custom animation.
        String key = inActivity.getIntent().getStringExtra(CustomAnimInfo.CustomInfo_key);
        return TextUtils.isEmpty(key) ? null : getCustomInfo(key);
    }

    /**
     * Called from the launched activity: animates the launcher's content with start_out and its
     * own content with start_in, resetting both views when each animation is done.
     */
    public static void startAnim(BaseCustomAnimActivity inActivity) {
        CustomAnimInfo customAnimInfo = getCustomInfo(inActivity);
        if (customAnimInfo != null) {
            customAnimInfo.inActivity = inActivity;
            startObjectAnimtor(customAnimInfo, customAnimInfo.startActivity.findViewById(android.R.id.content), customAnimInfo.start_out, null,true);
            startObjectAnimtor(customAnimInfo, customAnimInfo.inActivity.findViewById(android.R.id.content), customAnimInfo.start_in,null,true);
        }
    }

    /**
     * finishActivity的时候处理动画
     * @return true 已经处理
     */
    public static boolean finishAnim(final BaseCustomAnimActivity inActivity) {
        CustomAnimInfo customAnimInfo = getCustomInfo(inActivity);
        if (customAnimInfo != null) {
            // A second finish call while the exit animation runs is reported as handled, so the
            // activity is not finished twice.
            if (customAnimInfo.calledFinished)
                return true;
            customAnimInfo.calledFinished = true;
            Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // superFinish runs only here or on cancel, so the activity closes after the
                    // exit animation instead of at once.
                    inActivity.superFinish();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    inActivity.superFinish();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            };
            // The finishing view is not reset because it is going away; the launcher's view is
            // reset so it is left at full size and opacity.
            startObjectAnimtor(customAnimInfo, customAnimInfo.inActivity.findViewById(android.R.id.content), customAnimInfo.finish_out, animatorListener,false);
            startObjectAnimtor(customAnimInfo, customAnimInfo.startActivity.findViewById(android.R.id.content), customAnimInfo.finish_in,null,true);
            return true;
        }
        return false;
    }
    /**
     * Puts every transformed property back to identity, so a view left at scale 0 or alpha 0 by an
     * animation becomes visible again.
     */
    private static void resetViewObjectValue(View target){
        if (target!=null){
            target.setAlpha(1);
            target.setTranslationY(0);
            target.setTranslationX(0);
            target.setScaleY(1);
            target.setScaleX(1);
            target.setRotation(0);
            target.setRotationX(0);
            target.setRotationY(0);
        }
    }

    private static void beforeAnimationStart(ValueAnimator objectAnimator){
    }
    /**
     * Binds the target-less animator to target and wraps the caller's listener so the optional
     * reset happens after the caller's end or cancel handling.
     */
    private static void startObjectAnimtor(final CustomAnimInfo customAnimInfo, final View target, final ValueAnimator objectAnimator, final Animator.AnimatorListener animatorListener,final boolean resetView) {

        if (target!=null&&objectAnimator!=null) {
            objectAnimator.setTarget(target);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (animatorListener!=null)
                        animatorListener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animatorListener!=null)
                        animatorListener.onAnimationEnd(animation);
                    if (resetView)
                        resetViewObjectValue(target);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (animatorListener!=null)
                        animatorListener.onAnimationCancel(animation);
                    if (resetView)
                        resetViewObjectValue(target);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (animatorListener!=null)
                        animatorListener.onAnimationRepeat(animation);
                }
            });
            if (customAnimInfo!=null&&customAnimInfo.canResetAnimator(objectAnimator))
                beforeAnimationStart(objectAnimator);
            objectAnimator.start();
        }else{
            // With no view or no animator, reports an immediate end, so a finish still reaches
            // superFinish without animating.
            if (animatorListener!=null)
                animatorListener.onAnimationEnd(null);
            if (resetView)
                resetViewObjectValue(target);
        }
    }


}
