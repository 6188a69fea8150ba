package cn.zallelin.app.content;

import android.view.View;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.activity.content.LiveDetailActivity;
import cn.zallelin.app.activity.content.MoreRecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** More recommendations: MoreRecommendActivity lists content.up and opens an item by its type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MoreRecommendTest {

    @Test
    public void listsContentUpAndOpensItem() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("content.up", "{\"config\":{\"name\":\"更多推荐\"},\"push_up\":[{\"id\":103,\"type\":1,\"name\":\"周末城市散步路线\",\"pic\":\"\"},"
                    + "{\"id\":301,\"type\":3,\"name\":\"春装直播间\",\"pic\":\"\"}]}");
            MoreRecommendActivity a = Robolectric.buildActivity(MoreRecommendActivity.class).setup().get();
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "春装直播间") != null);
            assertEquals("1", s.last("content.up").params.get("pg"));
            assertNotNull(Ui.text(root, "更多推荐"));
            Ui.tap(root, "春装直播间");
            assertEquals(301, Ui.started(a, LiveDetailActivity.class).getIntExtra("extra_key_id", 0));
        }
    }
}
