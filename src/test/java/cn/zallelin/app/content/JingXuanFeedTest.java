package cn.zallelin.app.content;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.MainActivity;
import cn.zallelin.app.activity.content.ArticleDetailActivity;
import cn.zallelin.app.activity.content.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, home feed: MainActivity's tab 0 shows the menus of content.home, each menu's feed, and opens an item by its type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class JingXuanFeedTest {

    static final String HOME = "{\"menu\":[{\"id\":1,\"name\":\"推荐\"},{\"id\":2,\"name\":\"时尚\"}],"
            + "\"news\":[{\"id\":101,\"type\":1,\"name\":\"春日衬衫的五种穿法\",\"author_name\":\"林夏\",\"pdate\":\"2024-04-02\"}],"
            + "\"push_focus\":[{\"id\":601,\"type\":6,\"name\":\"春季专题\",\"pic\":\"\"}],"
            + "\"push_link\":[{\"id\":302,\"type\":3,\"name\":\"直播\",\"pic\":\"\"}],"
            + "\"push_ad\":[{\"id\":602,\"type\":6,\"name\":\"色彩专题\",\"pic\":\"\"}],"
            + "\"push_up\":[{\"id\":103,\"type\":1,\"name\":\"周末城市散步路线\",\"pic\":\"\"}]}";

    @Test
    public void menusFeedsAndTapOpenTheItemScreen() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("content.home", HOME).ok("content.news", "{\"id\":2,\"news\":[{\"id\":201,\"type\":2,\"name\":\"今春流行色\",\"author_name\":\"阿青\"}]}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = main.getWindow().getDecorView();
                        Ui.until(() -> Ui.text(root, "春日衬衫的五种穿法") != null);
            assertNotNull(Ui.text(root, "时尚"));
            assertNotNull(Ui.text(root, "周末城市散步路线"));
            assertNotNull(Ui.text(root, "发现更多"));

            Ui.tap(root, "春日衬衫的五种穿法");
            Intent article = shadowOf(main).getNextStartedActivity();
            assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(101, article.getIntExtra("extra_key_id", 0));

            ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(1);
            Ui.until(() -> Ui.text(root, "今春流行色") != null);
            assertEquals("2", s.last("content.news").params.get("menu"));
            Ui.tap(root, "今春流行色");
            Intent video = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
            assertEquals(201, video.getIntExtra("extra_key_id", 0));
        }
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
