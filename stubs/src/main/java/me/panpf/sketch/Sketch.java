/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch;

import android.content.Context;

/**
 * The one instance per process, made on first use from the application context.
 */
public class Sketch {

    private static Sketch instance;

    private final Configuration configuration;

    private Sketch(Context context) {
        configuration = new Configuration(context);
    }

    public static synchronized Sketch with(Context context) {
        if (instance == null) {
            instance = new Sketch(context.getApplicationContext());
        }
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}
