/*
 * Logs the push registration id when given the splash activity, then decides whether to divert to
 * the image capture activity. Because go is set to false, it returns false and the splash flow
 * goes on.
 */
package com.lw.a59wrong_s.ui.test;

import android.content.Intent;

import com.example.jpushdemo.utils.JpushUtils;
import com.lw.a59wrong_s.ui.SplashActivity;
import com.lw.a59wrong_s.utils.bucket.TakeAndPicImgActivity;
import com.lw.a59wrong_s.utils.log.L;

public class TestPolicy {
    private static int  count=0;
    /**
     * Returns true only after starting TakeAndPicImgActivity and finishing the splash screen, so
     * the caller can skip its own navigation.
     */
    public static boolean goTestActivity(SplashActivity splashActivity) {
        boolean go=false;
        L.i(JpushUtils.getRegistrationID(splashActivity));
        if(go){
            Intent intent=new Intent(splashActivity, TakeAndPicImgActivity.class);
            splashActivity.startActivity(intent);
            splashActivity.finish();
            return true;
        }
        return false;
    }
}
