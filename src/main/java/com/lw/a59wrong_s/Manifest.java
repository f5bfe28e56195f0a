/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.lw.a59wrong_s;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lw.a59wrong_s.permission.JPUSH_MESSAGE";
    }
    }
