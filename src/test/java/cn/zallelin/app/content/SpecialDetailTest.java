package cn.zallelin.app.content;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.content.SpecialDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topic: SpecialDetailActivity shows view.feature with its text, video and comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SpecialDetailTest {

    static final String FEATURE = "{\"info\":{\"id\":601,\"type\":6,\"name\":\"春季穿搭专题\",\"author\":{\"id\":0,\"name\":\"编辑部\"},\"function\":\"1,2\","
            + "\"status\":0,\"num_view\":2300,\"num_up\":40,\"share_yes\":1,\"share_title\":\"春季穿搭专题\",\"share_content\":\"\",\"share_pic\":\"\",\"share_link\":\"\","
            + "\"content_array\":[{\"type\":1,\"content\":\"<p>本期专题收录了春季最实用的穿搭。</p>\"},"
            + "{\"type\":2,\"content\":\"{\\\"id\\\":201,\\\"name\\\":\\\"今春流行色\\\",\\\"video\\\":\\\"https://api.example/static/media/201.mp4\\\",\\\"pic_cover_169\\\":\\\"\\\"}\"}]},"
            + "\"comment\":[{\"id\":\"21\",\"username\":\"木木\",\"avatar\":\"\",\"content\":\"专题做得很用心。\",\"time\":\"15小时前\",\"num_up\":0,\"up\":0}],"
            + "\"user_act\":{\"up\":0,\"note\":2},\"relation\":[],\"config\":{\"article_share_name\":\"分享专题\",\"share_content\":\"\",\"android_link\":\"\"}}";

    @Test
    public void showsTopicTextVideoAndComments() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.feature", FEATURE);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity.class)
                    .putExtra("extra_key_id", 601).putExtra("extra_key_title", "春季穿搭专题");
            SpecialDetailActivity a = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "专题做得很用心。") != null);
            assertEquals("601", s.last("view.feature").params.get("id"));
            assertNotNull(Ui.text(root, "今春流行色"));
            assertNotNull(Ui.text(root, "分享专题"));
            WebView rich = a.findViewById(R.id.rich_text_view);
            assertTrue(shadowOf(rich).getLastLoadDataWithBaseURL().data.contains("本期专题收录了春季最实用的穿搭"));
        }
    }
}
