/*
 * Declares a getter and a setter for one string field, path.
 */
package io.realm;

public interface FileInfoRealmProxyInterface {
    public String realmGet$path();
    public void realmSet$path(String value);
}
