package com.lw.a59wrong_s.utils.db;

/**
 * Placeholder of the older SQLite user store. The app keeps its data in Realm (DbUtils, UserDao);
 * DbUtils only declares a field of this type.
 */
public class DBHelper {
}
