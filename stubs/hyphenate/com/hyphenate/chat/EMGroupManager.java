// Stand-in for the Hyphenate chat SDK's EMGroupManager (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Chat groups. The app uses none, so there is nothing to load.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /** Loads the groups kept on the device into memory (there are none). */
    public void loadAllGroups() {
    }
}
