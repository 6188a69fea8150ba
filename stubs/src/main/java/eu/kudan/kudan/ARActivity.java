/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Base of an AR screen. No camera or AR engine runs in this build: the activity shows an empty
 * (black) view and calls {@link #setup()} once, after the subclass's onCreate has finished, where
 * the subclass builds its trackers and nodes. Nothing is ever detected.
 */
public class ARActivity extends Activity {

    /** the running AR activity, for loading assets by name */
    private static ARActivity current;

    private boolean setupDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        FrameLayout view = new FrameLayout(this);
        view.setBackgroundColor(Color.BLACK);
        setContentView(view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!setupDone) {
            setupDone = true;
            setup();
        }
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * Called once when the AR view is ready; subclasses add their content here.
     */
    public void setup() {
    }

    static Context currentContext() {
        return current;
    }
}
