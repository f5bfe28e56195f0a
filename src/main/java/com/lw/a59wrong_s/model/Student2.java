/*
 * Realm-stored student record keyed by a Long id, with a name, user id and password kept as plain
 * strings behind getters and setters.
 */
package com.lw.a59wrong_s.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Student2 extends RealmObject {
   public Student2() {
    }

    public Student2(Long id, String name, String userid, String password) {
        this.id = id;
        this.name = name;
        this.userid = userid;
        this.password = password;
    }

    /**
     * As the primary key, id must be unique among stored Student2 rows; the one-argument
     * constructor sets only this and leaves the other fields null.
     */
    @PrimaryKey
    private Long id;
    private String name;
    private String userid;
    private String password;

    public Student2(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


}
