/*
 * Realm record marking one temporary file as kept. The path is the primary key, so each path is
 * stored only once.
 */
package com.lw.a59wrong_s.utils.file;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FileInfo extends RealmObject {
    @PrimaryKey
    private String path;

    public FileInfo() {
    }

    public FileInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
