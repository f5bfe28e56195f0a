// Stand-in for handmark PullToRefresh's ILoadingLayout: the texts of the pull header/footer.
package com.handmark.pulltorefresh.library;

/**
 * Texts a loading layout shows while being pulled and once pulled far enough.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    /** Second, smaller line (e.g. the time of the last refresh); null hides it. */
    void setLastUpdatedLabel(CharSequence label);
}
