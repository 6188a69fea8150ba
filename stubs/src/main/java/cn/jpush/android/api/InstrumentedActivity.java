/* Stand-in for the JPush library (not served on Maven Central): only the members this app calls. */
package cn.jpush.android.api;

import android.app.Activity;

/**
 * Activity base that the push SDK counts for its statistics; here a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
