package cn.zallelin.app;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The tabs as a phone runs them, for {@link Start}: Robolectric's own shadows of TabActivity, TabHost
 * and TabSpec only record the tabs, so these empty ones let the real classes run (the tab bar, the
 * tab content, the tab listener), and the LocalActivityManager starts each tab's activity once,
 * resumes the tab shown, pauses the tab left and hands the real TabHost the window for its content.
 */
public class HostTabs {

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivities {

        private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
        private ActivityController<? extends Activity> resumed;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            ActivityController<? extends Activity> tab = started.get(id);
            if (tab == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // not made visible: its window goes into the tab content, not to the window manager
                tab = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
                started.put(id, tab);
                Start.activities.add(tab.get());
            }
            // the tab left is paused, the tab shown resumed
            if (tab != resumed) {
                if (resumed != null) resumed.pause();
                resumed = tab.resume();
            }
            return tab.get().getWindow();
        }
    }
}
