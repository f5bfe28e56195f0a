// Stand-in for JPush's cn.jpush.android.api.InstrumentedActivity: a plain Activity base.
package cn.jpush.android.api;

import android.app.Activity;

/**
 * Activity base class of the push SDK; the stand-in adds nothing.
 */
public class InstrumentedActivity extends Activity {
}
