// Stand-in for Realm's io.realm.RealmQuery: field-equals filters over the stored objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects equalTo conditions; findAll/findFirst run them against the live objects.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    private RealmQuery<E> add(String fieldName, Object value) {
        Field f = Realm.findField(clazz, fieldName);
        if (f == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
        }
        fields.add(f);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> out = new ArrayList<>();
        for (E e : realm.objects(clazz)) {
            if (matches(e)) {
                out.add(e);
            }
        }
        // Returns a list of the matches copied now, so later changes to the store do not alter it;
        // Realm's own query results are live and follow such changes.
        return new RealmResults<>(realm, out);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        for (E e : realm.objects(clazz)) {
            if (matches(e)) {
                return e;
            }
        }
        return null;
    }

    private boolean matches(Object o) {
        for (int i = 0; i < fields.size(); i++) {
            if (!same(Realm.get(fields.get(i), o), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
