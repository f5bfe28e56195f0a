/*
 * Static Realm helpers that add, list and remove kept-file records on the instance returned by
 * DbUtils.getInstance. Each write runs inside its own transaction.
 */
package com.lw.a59wrong_s.utils.file;

import com.lw.a59wrong_s.utils.db.DbUtils;

import io.realm.Realm;

import java.util.List;

public class FileInfoDao {

    public static void insertOrUpdate(FileInfo fileInfo) {
        Realm realm = DbUtils.getInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(fileInfo);
        realm.commitTransaction();
    }

    public static List<FileInfo> findAll() {
        Realm realm = DbUtils.getInstance();
        return realm.where(FileInfo.class).findAll();
    }

    public static void delete(FileInfo fileInfo) {
        Realm realm = DbUtils.getInstance();
        realm.beginTransaction();
        // Deletes by matching the path, not the object itself, so a fresh unmanaged FileInfo with
        // the same path works.
        realm.where(FileInfo.class).equalTo("path", fileInfo.getPath()).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }
}
