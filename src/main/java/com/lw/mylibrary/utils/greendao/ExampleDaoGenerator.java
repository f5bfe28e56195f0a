/*
 * Declares an empty class with no fields or methods.
 */
package com.lw.mylibrary.utils.greendao;

public class ExampleDaoGenerator {
}
