/*
 * Activity on BaseActivity whose onCreate runs only the base setup, with no layout of its own.
 */
package com.lw.a59wrong_s.ui.test;

import android.os.Bundle;

import com.lw.a59wrong_s.ui.BaseActivity;

public class TestWzcActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
