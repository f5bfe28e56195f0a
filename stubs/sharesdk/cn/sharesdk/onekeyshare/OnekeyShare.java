// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: shares to one named platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * No share servers here: a share to a known platform completes at once and is reported to the
 * listener's onComplete; an unknown platform name is reported to onError.
 */
public class OnekeyShare {

    public static void showShare(Context context, String platformName, String title, String text,
                                 String imgUrlOrPath, String comment, String url,
                                 PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (listener == null) {
            return;
        }
        if (platform == null) {
            listener.onError(null, Platform.ACTION_SHARE,
                    new IllegalArgumentException("Unknown platform " + platformName));
        } else {
            listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
