// Stand-in for Realm's io.realm.RealmConfiguration: names the file the store is kept in.
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Where the store lives: a file in the app's files dir.
 */
public class RealmConfiguration {

    static final String DEFAULT_NAME = "default.realm";

    private final File file;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.file = new File(builder.dir, DEFAULT_NAME);
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    File getFile() {
        return file;
    }

    boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File dir;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder(Context context) {
            this.dir = context.getFilesDir();
        }

        /** A file that can't be read back (classes changed) is dropped instead of failing. */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
