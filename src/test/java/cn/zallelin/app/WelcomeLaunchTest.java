package cn.zallelin.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zallelin.app.activity.MainActivity;
import cn.zallelin.app.activity.WelcomeActivity;
import cn.zallelin.app.common.utils.PreferUtil;
import cn.zallelin.app.common.view.dialog.PrivacyPolicyDialog;
import cn.zallelin.app.content.Ui;

import com.next.easynavigition.view.EasyNavigitionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first launch shows the privacy dialog, then the countdown, the guide pager and MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLaunchTest {

    @Before
    public void firstLaunch() {
        PreferUtil prefs = PreferUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.removeObject("privacy_policy_agree");
        prefs.removeObject("key_is_open_guide_page");
    }

    @Test
    public void firstLaunchConsentCountdownGuideThenMainTabs() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("content.home", "{\"menu\":[]}").ok("content.ad", "{\"push_screen_ad\":[{\"id\":105,\"type\":1,\"name\":\"换季护肤的三个误区\",\"pic\":\"\"}]}");
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof PrivacyPolicyDialog && dialog.isShowing());
            Ui.text(dialog.getWindow().getDecorView(), "同意").performClick();
            assertFalse(dialog.isShowing());

            Ui.until(() -> Ui.text(welcome.getWindow().getDecorView(), "3s跳过") != null);
            assertNotNull(s.last("content.ad"));
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.recommend_image).getVisibility());
            ViewPager guide = welcome.findViewById(R.id.whatsnew_layout);
            Ui.until(() -> guide.getVisibility() == View.VISIBLE);
            assertEquals(4, guide.getAdapter().getCount());

            guide.setCurrentItem(3, false);
            Ui.run(100);
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) guide.getChildAt(i).performClick();
            }
            Intent next = Ui.started(welcome, MainActivity.class);
            assertTrue(welcome.isFinishing());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            EasyNavigitionBar bar = main.findViewById(R.id.navigitionBar);
            assertEquals(3, bar.getAdapter().getCount());
            for (String tab : new String[]{"精选", "小刊", "我的"}) assertNotNull(tab, Ui.text(bar, tab));
        }
    }

    @Test
    public void leavingTheSplashEarlyOpensNoScreenLater() throws Exception {
        PreferUtil prefs = PreferUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.putObject("privacy_policy_agree", true);
        prefs.putObject("key_is_open_guide_page", false);
        try (LocalServer s = LocalServer.https()) {
            s.ok("content.home", "{\"menu\":[]}").ok("content.ad", "{\"push_screen_ad\":[{\"id\":105,\"type\":1,\"name\":\"换季护肤的三个误区\",\"pic\":\"\"}]}");
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
            Ui.run(500);
            welcome.pause().stop().destroy(); // Back before the ad request goes out
            Ui.run(8000);
            assertNull(shadowOf(welcome.get()).getNextStartedActivity());
        }
    }
}
