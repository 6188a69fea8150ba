package cn.zallelin.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.RouteXGPushActivity;
import cn.zallelin.app.activity.journal.JournalViewActivity;
import cn.zallelin.app.service.BackService;
import cn.zallelin.app.service.BadgeIntentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: a shown XG notification, the badge, opening a push link, BackService's registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static boolean broadcastSent(String action, String account) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())
                && (account == null || account.equals(i.getStringExtra("account"))));
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void shownPushTellsTheAppSetsTheBadgeAndATapClearsIt() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        XGLocalMessage message = new XGLocalMessage();
        message.setTitle("新刊上架");
        message.setContent("《春季刊》已上架");
        XGPushManager.addLocalNotification(RuntimeEnvironment.getApplication(), message);
        TestUi.idle();
        assertTrue(broadcastSent("zallelin.message.listener", null));
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BadgeIntentService.class.getName(), badge.getComponent().getClassName());
        assertEquals(1, badge.getIntExtra("badgeCount", 0));

        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        shown.contentIntent.send();
        TestUi.idle();
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void badgeServicePostsTheCountAsANotification() throws Exception {
        Intent badge = new Intent(RuntimeEnvironment.getApplication(), BadgeIntentService.class).putExtra("badgeCount", 5);
        Robolectric.buildService(BadgeIntentService.class, badge).create().startCommand(0, 1); // onStart, then the worker thread
        TestUi.until(() -> shadowOf(notifications()).size() == 1);
    }

    @Test
    public void pushLinkOpensItsContentAndABrokenOneOpensNothing() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zallelin://push?type=4&id=7&name=春季刊&link="));
        RouteXGPushActivity route = Robolectric.buildActivity(RouteXGPushActivity.class, link).create().get();
        assertTrue(route.isFinishing());
        Intent opened = shadowOf(route).getNextStartedActivity();
        assertEquals(JournalViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("key.param.id"));

        Intent broken = new Intent(Intent.ACTION_VIEW, Uri.parse("zallelin://push?id=7"));
        RouteXGPushActivity none = Robolectric.buildActivity(RouteXGPushActivity.class, broken).create().get();
        assertTrue(none.isFinishing());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void backServiceRegistersTheDeviceOrTheLoggedInAccount() throws Exception {
        TestUi.logout();
        BackService service = Robolectric.buildService(BackService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        TestUi.until(() -> broadcastSent("com.tencent.android.tpush.action.REGISTER_RESULT", null));

        TestUi.login("42");
        service.onStartCommand(null, 0, 2);
        TestUi.until(() -> broadcastSent("com.tencent.android.tpush.action.REGISTER_RESULT", "dever_42"));
        service.onDestroy();
    }
}
