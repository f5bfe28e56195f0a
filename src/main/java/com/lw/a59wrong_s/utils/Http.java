/*
 * Public class with no fields or methods, holding no state.
 */
package com.lw.a59wrong_s.utils;

public class Http {
}
