// Stand-in for the Hyphenate chat SDK's EMContactListener (not served by any registry); written from the app's callers.
package com.hyphenate;

/**
 * Told when the contact list of the logged-in user changes.
 */
public interface EMContactListener {

    void onContactAdded(String username);

    void onContactDeleted(String username);
}
