/*
 * One-method callback interface that delivers a single value of type T.
 */
package com.lw.a59wrong_s.utils;

public interface SimpleCallback<T> {
    void onCallback(T t1);
}
