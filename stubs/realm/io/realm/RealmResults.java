// Stand-in for Realm's io.realm.RealmResults: the objects a query matched.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A snapshot list of the stored objects that matched, so callers may delete while iterating.
 */
public class RealmResults<E> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, Collection<E> matches) {
        super(matches);
        this.realm = realm;
    }

    /**
     * Removes every object of this result from the store (saved at the next commit).
     */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E e : this) {
            realm.delete(e);
        }
        clear();
        return any;
    }
}
