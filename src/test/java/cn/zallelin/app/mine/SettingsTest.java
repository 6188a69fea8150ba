package cn.zallelin.app.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import cn.zallelin.app.App;
import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.activity.mine.SettingActivity;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.manager.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: its pages, clearing the cache, logging out, deleting the account, checking for updates. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static final String SAME_VERSION = "{\"version\":{\"name\":\"5.1.10\",\"code\":96,\"desc\":\"\",\"up\":0,\"link\":\"\"}}";

    static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    static void confirm() {
        TestUi.click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
    }

    @Test
    public void settingsOpenTheirPagesClearTheCacheAndLogOut() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.version", SAME_VERSION);
            SettingActivity settings = open();
            TestUi.until(() -> s.last("view.version") != null);
            TestUi.idle();
            assertFalse(settings.findViewById(R.id.news_msg_view).isShown());
            assertEquals("V5.1.10", ((TextView) settings.findViewById(R.id.versionNameTv)).getText().toString());

            int[] pages = {R.id.aboutus_view, R.id.service_view, R.id.privacy_policy_view};
            String[] keys = {"key=about", "key=service", "key=privance"};
            for (int i = 0; i < pages.length; i++) {
                TestUi.click(settings.findViewById(pages[i]));
                Intent page = shadowOf(settings).getNextStartedActivity();
                assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
                assertTrue(((WebInfo) page.getSerializableExtra("extra_key_webinfo")).getUrl().endsWith(keys[i]));
            }

            TestUi.click(settings.findViewById(R.id.clear_cache_view));
            confirm();
            assertEquals("0B", ((TextView) settings.findViewById(R.id.cache_num_view)).getText().toString());

            TestUi.click(settings.findViewById(R.id.logout_view));
            confirm();
            assertFalse(UserUtil.isLogin(App.mInstance));
            assertTrue(settings.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            assertEquals("zallelin.action.to.nav.bar.1", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        }
    }

    @Test
    public void deletingTheAccountEndsTheSessionOnlyWhenTheServerAgrees() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.version", SAME_VERSION);
            boolean[] agree = {false};
            // ?user.del has no l= action, so it is answered by its path
            s.on("/wonderful/main/", c -> c.params.containsKey("user.del")
                    ? LocalServer.envelope(agree[0] ? 1 : 0, agree[0] ? "" : "账号有未完成订单", "{}", null) : LocalServer.envelope(0, "", "", null));
            SettingActivity settings = open();
            TestUi.click(settings.findViewById(R.id.logoff_view));
            confirm();
            TestUi.until(() -> "账号有未完成订单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertTrue(UserUtil.isLogin(App.mInstance));
            assertEquals("sig42", s.last("/wonderful/main/").params.get("signature"));

            agree[0] = true;
            confirm();
            TestUi.until(settings::isFinishing);
            assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
            assertFalse(UserUtil.isLogin(App.mInstance));
        }
    }

    @Test
    public void aNewVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        TestUi.login("42");
        byte[] apk = new byte[5000];
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        files.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(apk.length));
            ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!"HEAD".equals(ex.getRequestMethod())) out.write(apk);
            }
        });
        files.start();
        // the download is an APK of this app signed with the same key as the installed one
        Signature key = new Signature("3082012a");
        PackageInfo update = new PackageInfo();
        update.packageName = "cn.zallelin.app";
        update.signatures = new Signature[]{key};
        File target = new File(Environment.getExternalStorageDirectory(), "zallelin/zallelin-5.2.0.apk");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(target.getAbsolutePath(), update);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("cn.zallelin.app").signatures = new Signature[]{key};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.version", "{\"version\":{\"name\":\"5.2.0\",\"code\":97,\"desc\":\"修复问题\",\"up\":0,\"link\":\"http://api.example:8089/zallelin.apk\"}}");
            SettingActivity settings = open();
            TestUi.until(() -> settings.findViewById(R.id.news_msg_view).isShown());

            TestUi.click(settings.findViewById(R.id.versionLayout));
            TestUi.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog upgrade = ShadowDialog.getLatestDialog();
            assertEquals("修复问题", ((TextView) upgrade.findViewById(R.id.version_desc_view)).getText().toString());
            TestUi.click(upgrade.findViewById(R.id.upgrade_view));
            TestUi.until(() -> "安装".equals(((TextView) upgrade.findViewById(R.id.upgrade_view)).getText().toString()));
            assertEquals(apk.length, target.length());

            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://cn.zallelin.app.fileprovider/external/zallelin/zallelin-5.2.0.apk", install.getData().toString());
        } finally {
            files.stop(0);
        }
    }
}
