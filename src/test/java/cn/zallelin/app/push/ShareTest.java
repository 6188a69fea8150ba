package cn.zallelin.app.push;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.journal.JournalViewActivity;
import cn.zallelin.app.common.bean.WebInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sharing through the dialogs and the Umeng stand-in, which has no platform client: a share
 * starts, then ends in the stand-in's error, and nothing is reported to user.submit_share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    static JournalViewActivity sharedJournal(LocalServer s) {
        s.ok("journal_v1.view", "{\"info\":{\"id\":\"7\",\"name\":\"春季刊\",\"pic_view_bg\":[\"\"],\"share_yes\":1,\"share_title\":\"春季刊\",\"h5\":\"\"},"
                + "\"config\":{\"share_content\":\"看小刊 {link}\",\"android_link\":\"https://api.example/app\"},"
                + "\"button\":{\"read\":{\"status\":1},\"buy\":{\"status\":-1},\"share\":{\"status\":-1}}}");
        JournalViewActivity view = Robolectric.buildActivity(JournalViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JournalViewActivity.class).putExtra("key.param.id", "7")).setup().get();
        TestUi.until(() -> view.mTopBarRightView != null);
        TestUi.click(view.mTopBarRightView);
        TestUi.until(() -> s.last("user.poster") != null && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_share_view) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_share_view).isShown());
        return view;
    }

    @Test
    public void journalPosterShareToWeChatEndsInTheStandInsError() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("user.poster", "{\"img\":\"https://api.example/poster.png\"}");
            sharedJournal(s);
            Dialog poster = ShadowDialog.getLatestDialog();
            assertEquals("4", s.last("user.poster").params.get("type"));
            assertEquals("7", s.last("user.poster").params.get("id"));
            TestUi.click(poster.findViewById(R.id.share_wechat_view));
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertFalse(poster.isShowing());
            assertNull(s.last("user.submit_share"));
        }
    }

    @Test
    public void withoutAPosterNothingIsShared() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("user.poster", "{}");
            sharedJournal(s);
            Dialog poster = ShadowDialog.getLatestDialog();
            TestUi.click(poster.findViewById(R.id.share_friends_view));
            assertEquals("分享数据加载失败", ShadowToast.getTextOfLatestToast());
            assertTrue(poster.isShowing());
        }
    }

    @Test
    public void linkShareToWeiboEndsInTheStandInsError() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            WebInfo info = new WebInfo("春日活动", "https://api.example/wonderful/main/?l=page&key=about");
            info.setShowShare(true);
            info.setShare_type(10);
            info.setShare_id(5);
            WebActivity web = Robolectric.buildActivity(WebActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("extra_key_webinfo", info)).setup().get();
            TestUi.click(web.mTopBarRightView);
            Dialog share = ShadowDialog.getLatestDialog();
            TestUi.click(share.findViewById(R.id.share_sina_view));
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertFalse(share.isShowing());
            assertNull(s.last("user.submit_share"));
        }
    }
}
