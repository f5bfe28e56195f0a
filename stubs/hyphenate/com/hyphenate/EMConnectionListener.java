// Stand-in for the Hyphenate chat SDK's EMConnectionListener (not served by any registry); written from the app's callers.
package com.hyphenate;

/**
 * Told when the client connects (login) and disconnects (logout, or an EMError code).
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
