// Stand-in for Realm's io.realm.RealmObject: base class of the stored model classes.
package io.realm;

/**
 * Base of every class the store keeps. The store holds the live instances, so a stored object is
 * changed in place and written out at the next commit.
 */
public abstract class RealmObject {

    /** Set when the object is deleted from the store; transient so it is never saved. */
    transient boolean realmDeleted;

    /**
     * True for new objects and for stored ones, false once the object was deleted from the store.
     */
    public final boolean isValid() {
        return !realmDeleted;
    }
}
