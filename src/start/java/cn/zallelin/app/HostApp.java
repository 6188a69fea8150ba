package cn.zallelin.app;

import com.facebook.soloader.SoLoader;

/**
 * The application as the host (Robolectric) runs it: the app's own {@link App}, with Fresco's
 * native-library loader put in its test mode first, since the host gives the app no native library
 * folder. Named in src/test/resources/robolectric.properties.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
