package cn.zallelin.app.content;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.content.LiveDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** Live: LiveDetailActivity shows view.live with its messages, sends one, and switches the remind-me of a coming live. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveDetailTest {

    static String live(int status, String comments) {
        return "{\"info\":{\"id\":302,\"type\":3,\"name\":\"春装直播间\",\"function\":\"1,2\",\"status\":" + status + ",\"live_status\":0,\"note\":2,"
                + "\"content\":\"<p>主播带你看春季外套。</p>\",\"sdate_time\":\"2024-04-05 20:00\",\"num_user\":128,\"num_view\":300,\"num_up\":5,"
                + "\"url\":\"\",\"stream\":\"s302\",\"stream_rtmp\":\"rtmp://api.example/live/s302\",\"stream_hls\":\"\",\"stream_hdl\":\"\",\"stream_pic\":\"\","
                + "\"pic_cover_169\":\"\",\"share_yes\":1,\"share_title\":\"春装直播间\",\"share_content\":\"\",\"share_pic\":\"\",\"share_link\":\"\"},"
                + "\"comment\":[" + comments + "],\"user_act\":{\"up\":0,\"note\":2},\"config\":{\"live_share_name\":\"分享直播\",\"share_content\":\"\",\"android_link\":\"\"}}";
    }

    static final String FIRST = "{\"id\":\"11\",\"username\":\"七七\",\"avatar\":\"\",\"content\":\"主播今天穿得好好看！\",\"time\":\"1小时前\"}";

    private ActivityController<LiveDetailActivity> screen;

    private LiveDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("extra_key_id", 302).putExtra("extra_key_title", "春装直播间");
        screen = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        return screen.get();
    }

    /** Leaving the screen stops its message polling timer. */
    @After
    public void leave() {
        screen.pause().stop().destroy();
        Ui.logout();
    }

    @Test
    public void liveShowsMessagesAndSendsOne() throws Exception {
        Ui.login();
        try (LocalServer s = LocalServer.https()) {
            AtomicReference<String> comments = new AtomicReference<>(FIRST);
            s.on("view.live", c -> LocalServer.envelope(1, "", live(2, comments.get()), null))
                    .on("user.submit_comment", c -> {
                        comments.set(FIRST + ",{\"id\":\"12\",\"username\":\"用户0005\",\"avatar\":\"\",\"content\":\"" + c.params.get("content") + "\"}");
                        return LocalServer.envelope(1, "", "{\"id\":\"12\"}", null);
                    });
            LiveDetailActivity a = open();
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "128 人在线") != null);
            Ui.tap(root, "聊天");
            Ui.until(() -> Ui.text(root, "主播今天穿得好好看！") != null);

            ((EditText) a.findViewById(R.id.edit_view)).setText("想看春季外套推荐");
            a.findViewById(R.id.send_view).performClick();
            Ui.until(() -> Ui.text(root, "想看春季外套推荐") != null);
            assertEquals("3", s.last("user.submit_comment").params.get("type"));
            assertEquals("302", s.last("user.submit_comment").params.get("id"));
        }
    }

    @Test
    public void liveWithChatOffStillRefreshesOnlineCount() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            AtomicInteger calls = new AtomicInteger();
            s.on("view.live", c -> LocalServer.envelope(1, "", live(2, "").replace("1,2", "1").replace("128", calls.getAndIncrement() == 0 ? "128" : "129"), null));
            View root = open().getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "129 人在线") != null);
        }
    }

    @Test
    public void comingLiveSwitchesRemindMe() throws Exception {
        Ui.login();
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.live", live(1, "")).ok("user.submit_note", "{\"note\":1}");
            LiveDetailActivity a = open();
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "开播时间：2024-04-05 20:00") != null);
            Ui.tap(root, "提醒我");
            Ui.until(() -> Ui.text(root, "取消提醒") != null);
            assertEquals("3", s.last("user.submit_note").params.get("type"));
            assertEquals("302", s.last("user.submit_note").params.get("id"));
        }
    }
}
