package cn.zallelin.app;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The application class, the manifest and the app's resources load in the host. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appManifestAndResourcesLoad() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.mInstance);
        assertEquals("精选", app.getString(R.string.bottom_bar_first));
        assertNotNull(app.getDrawable(R.drawable.ic_launcher));
        assertNotNull(app.getAssets().open("fonts/PingFang-Regular.ttf"));
        ActivityInfo welcome = app.getPackageManager().getActivityInfo(
                new android.content.ComponentName(app, "cn.zallelin.app.activity.WelcomeActivity"), PackageManager.GET_META_DATA);
        assertEquals("cn.zallelin.app.activity.WelcomeActivity", welcome.name);
    }
}
