// Stand-in for Realm's io.realm.Realm: a small object store kept as JSON in the app's files dir.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the live objects of each stored class. Objects it hands out are those live objects, so a
 * change made to one inside a transaction is saved when the transaction commits. A commit writes
 * every object to the configured file; a new instance (next start) reads them back.
 */
public class Realm {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    private static RealmConfiguration defaultConfiguration;
    /** One open store per file. */
    private static final Map<String, Realm> OPEN = new HashMap<>();

    private final RealmConfiguration configuration;
    /** Class name -> live objects, in insertion order. */
    private final Map<String, List<Object>> store = new LinkedHashMap<>();
    /** The file's content as last read or written; null when there is no file. */
    private String savedJson;

    /**
     * A block of writes run by executeTransactionAsync.
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        String json = readFile(configuration.getFile());
        try {
            load(json);
        } catch (RuntimeException | ClassNotFoundException e) {
            if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                throw new IllegalStateException("Cannot read " + configuration.getFile(), e);
            }
            // The stored classes changed: start over with an empty store.
            store.clear();
            configuration.getFile().delete();
            json = null;
        }
        savedJson = json;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * The store of the default configuration. It is read from its file when first opened, and again
     * when the file no longer holds what this process last wrote (e.g. the app's data was cleared).
     */
    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call setDefaultConfiguration() first");
        }
        String key = defaultConfiguration.getFile().getAbsolutePath();
        Realm realm = OPEN.get(key);
        if (realm == null || !sameText(realm.savedJson, readFile(defaultConfiguration.getFile()))) {
            realm = new Realm(defaultConfiguration);
            OPEN.put(key, realm);
        }
        return realm;
    }

    // ---- transactions ----

    /** Writes go straight to the live objects; commitTransaction saves them. */
    public void beginTransaction() {
    }

    /** Saves every stored object to the file. */
    public void commitTransaction() {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, List<Object>> e : store.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Object o : e.getValue()) {
                rows.add(GSON.toJsonTree(o));
            }
            root.add(e.getKey(), rows);
        }
        String json = GSON.toJson(root);
        writeFile(configuration.getFile(), json);
        savedJson = json;
    }

    /**
     * Runs the transaction and commits it, then reports success on the caller's looper. If the
     * transaction throws, the store goes back to what was last saved.
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            revert();
            throw e;
        }
        commitTransaction();
        if (onSuccess != null) {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess.onSuccess();
                    }
                });
            } else {
                onSuccess.onSuccess();
            }
        }
    }

    // ---- objects ----

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** A new stored object of the class, with default field values. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            E object = c.newInstance();
            list(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * Stores the object, keyed by its @PrimaryKey field: when a stored object has the same key its
     * fields are overwritten with the given object's, otherwise a copy is added. Returns the stored
     * object; the argument itself stays outside the store (unless it was a stored object).
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> clazz = object.getClass();
        List<Object> objects = list(clazz);
        for (Object o : objects) {
            if (o == object) {
                return object;
            }
        }
        Field key = primaryKey(clazz);
        if (key != null) {
            Object keyValue = get(key, object);
            for (Object o : objects) {
                if (RealmQuery.same(get(key, o), keyValue)) {
                    copyFields(object, o);
                    return (E) o;
                }
            }
        }
        E copy = (E) GSON.fromJson(GSON.toJsonTree(object), clazz);
        objects.add(copy);
        return copy;
    }

    /** The live objects of a class (used by queries). */
    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        return (List<E>) list(clazz);
    }

    /** Removes one object from the store; it is no longer valid. */
    void delete(Object object) {
        List<Object> objects = store.get(object.getClass().getName());
        if (objects != null) {
            for (Iterator<Object> it = objects.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    break;
                }
            }
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).realmDeleted = true;
        }
    }

    private List<Object> list(Class<?> clazz) {
        List<Object> objects = store.get(clazz.getName());
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz.getName(), objects);
        }
        return objects;
    }

    // ---- file ----

    private void load(String json) throws ClassNotFoundException {
        store.clear();
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            Class<?> clazz = Class.forName(e.getKey(), true, Realm.class.getClassLoader());
            List<Object> objects = list(clazz);
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                objects.add(GSON.fromJson(row, clazz));
            }
        }
    }

    /** Drops unsaved changes: the store goes back to the last saved content. */
    private void revert() {
        try {
            load(savedJson);
        } catch (ClassNotFoundException e) {
            store.clear();
        }
    }

    private static String readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(buf, 0, n, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeFile(File file, String text) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(UTF8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IllegalStateException("Cannot write " + file);
            }
        }
    }

    private static boolean sameText(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // ---- fields ----

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : storedFields(clazz)) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : storedFields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
