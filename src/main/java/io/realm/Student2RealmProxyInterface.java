/*
 * Declares paired getters and setters for four fields: userid, name and password as strings, and
 * id.
 */
package io.realm;

public interface Student2RealmProxyInterface {
    public String realmGet$userid();
    public String realmGet$name();
    public String realmGet$password();
    /**
     * Long is boxed, so id can be null.
     */
    public Long realmGet$id();
    public void realmSet$userid(String value);
    public void realmSet$name(String value);
    public void realmSet$password(String value);
    public void realmSet$id(Long value);
}
