/*
 * One-method callback interface that delivers two values, of types T1 and T2.
 */
package com.lw.a59wrong_s.utils;

public interface SimpleCallback2<T1, T2> {
    void onCallback(T1 param1, T2 param2);
}
