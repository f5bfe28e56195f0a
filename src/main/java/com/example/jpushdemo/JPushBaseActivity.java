/*
 * Base activity that extends the JPush instrumented activity and, on creation, logs the concrete
 * subclass name under the info tag.
 */
package com.example.jpushdemo;

import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.InstrumentedActivity;

public class JPushBaseActivity extends InstrumentedActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i("jpush_onCreate:"+this.getClass().getSimpleName());
    }
    private void i(Object o){
        Log.i("info",String.valueOf(o));
    }
}
