// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a share target, known by its name.
package cn.sharesdk.framework;

/**
 * A share target (WeChat, QQ ...). Subclasses give the name.
 */
public abstract class Platform {

    /** Action code reported to PlatformActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    /**
     * What a share sends; the stand-in keeps nothing in it.
     */
    public static class ShareParams {
    }
}
