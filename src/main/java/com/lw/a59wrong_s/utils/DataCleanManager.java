package com.lw.a59wrong_s.utils;

/**
 * 缓存清理. The settings screen measures and clears the image cache through ImageLoader; this
 * singleton is only held by it.
 */
public class DataCleanManager {

    private static DataCleanManager instance;

    private DataCleanManager() {
    }

    public static synchronized DataCleanManager getInstance() {
        if (instance == null) {
            instance = new DataCleanManager();
        }
        return instance;
    }
}
