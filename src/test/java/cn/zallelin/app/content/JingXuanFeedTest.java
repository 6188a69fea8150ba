package cn.zallelin.app.content;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.MainActivity;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.content.ArticleDetailActivity;
import cn.zallelin.app.activity.content.LiveDetailActivity;
import cn.zallelin.app.activity.content.MoreRecommendActivity;
import cn.zallelin.app.activity.content.SearchActivity;
import cn.zallelin.app.activity.content.SpecialDetailActivity;
import cn.zallelin.app.activity.content.VideoDetailActivity;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.adplayer.AdPlayerView;
import cn.zallelin.app.common.view.banner2.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** Home feed: MainActivity's tab 0 shows the menus of content.home, each menu's feed, and opens an item by its type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class JingXuanFeedTest {

    static String home(String news) {
        return "{\"menu\":[{\"id\":1,\"name\":\"推荐\"},{\"id\":2,\"name\":\"时尚\"}],\"news\":[" + news + "],"
                + "\"push_focus\":[{\"id\":601,\"type\":6,\"name\":\"春季专题\",\"pic\":\"\"}],"
                + "\"push_link\":[{\"id\":302,\"type\":3,\"name\":\"直播\",\"pic\":\"\"}],"
                + "\"push_ad\":[{\"id\":602,\"type\":6,\"name\":\"色彩专题\",\"pic\":\"\"}],"
                + "\"push_up\":[{\"id\":103,\"type\":1,\"name\":\"周末城市散步路线\",\"pic\":\"\"}]}";
    }

    static String news(int id, String name) {
        return "{\"id\":" + id + ",\"type\":1,\"name\":\"" + name + "\",\"author_name\":\"林夏\",\"pdate\":\"2024-04-02\"}";
    }

    static final String HOME = home(news(101, "春日衬衫的五种穿法"));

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
            assertEquals(101, Ui.started(main, ArticleDetailActivity.class).getIntExtra("extra_key_id", 0));
            ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
            banner.getChildAt(0).performClick();
            assertEquals(601, Ui.started(main, SpecialDetailActivity.class).getIntExtra("extra_key_id", 0));
            Ui.tap(root, "直播");
            assertEquals(302, Ui.started(main, LiveDetailActivity.class).getIntExtra("extra_key_id", 0));
            Ui.tap(root, "查看更多");
            Ui.started(main, MoreRecommendActivity.class);
            main.findViewById(R.id.iv_search).performClick();
            Ui.started(main, SearchActivity.class);

            ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(1);
            Ui.until(() -> Ui.text(root, "今春流行色") != null);
            assertEquals("2", s.last("content.news").params.get("menu"));
            Ui.tap(root, "今春流行色");
            assertEquals(201, Ui.started(main, VideoDetailActivity.class).getIntExtra("extra_key_id", 0));
        }
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void scrollingToTheEndLoadsNextPagesUntilAnEmptyOne() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.on("content.home", c -> LocalServer.envelope(1, "", "1".equals(c.params.get("pg")) ? HOME
                    : "2".equals(c.params.get("pg")) ? "{\"news\":[" + news(105, "换季护肤的三个误区") + "]}" : "{\"news\":[]}", null));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.until(() -> main.findViewById(R.id.recycleView) != null);
            JmRecyclerView feed = main.findViewById(R.id.recycleView);
            RecyclerView list = feed.getmRecyclerView();
            Ui.until(() -> list.getAdapter().getItemCount() == 6);
            list.scrollBy(0, 10000);
            Ui.until(() -> list.getAdapter().getItemCount() == 7);
            assertEquals("2", s.last("content.home").params.get("pg"));
            list.scrollBy(0, 10000);
            Ui.until(() -> "3".equals(s.last("content.home").params.get("pg")));
            Ui.run(500);
            list.scrollBy(0, 10000);
            assertNotNull(Ui.text(feed, "没有更多了"));
            assertEquals(7, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void moreAdGoesIntoTheNewsAtItsLocationAndOpensItsLink() throws Exception {
        String ad = "{\"more\":{\"id\":\"3\",\"page_id\":\"3\",\"data\":[{\"id\":\"3\",\"ad_type\":1,\"name\":\"下载App，阅读更多\",\"pic\":\"\","
                + "\"link\":\"https://api.example/wonderful/main/?l=page&key=about\",\"link_type\":100,\"location\":2}]}}";
        String home = home(news(101, "春日衬衫的五种穿法") + "," + news(102, "通勤妆十分钟速成"));
        try (LocalServer s = LocalServer.https()) {
            s.on("content.home", c -> "{\"status\":1,\"data\":" + home + ",\"ad\":" + ad + "}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.until(() -> main.findViewById(R.id.recycleView) != null);
            RecyclerView list = ((JmRecyclerView) main.findViewById(R.id.recycleView)).getmRecyclerView();
            Ui.until(() -> list.getChildCount() == 8);
            assertNotNull(Ui.text(list.getChildAt(5), "春日衬衫的五种穿法"));
            View adRow = list.getChildAt(6);
            assertEquals(View.VISIBLE, adRow.findViewById(R.id.item_ad_view).getVisibility());
            assertNotNull(Ui.text(list.getChildAt(7), "通勤妆十分钟速成"));
            assertEquals("ad_show", s.last("/wonderful/package/log/").params.get("project"));

            adRow.performClick();
            Intent web = Ui.started(main, WebActivity.class);
            assertEquals("https://api.example/wonderful/main/?l=page&key=about", ((WebInfo) web.getSerializableExtra("extra_key_webinfo")).getUrl());
            Ui.until(() -> "ad_click".equals(s.last("/wonderful/package/log/").params.get("project")));
        }
    }

    /** The home banner once its first page, a focus video ad put before the one focus image, plays. */
    static Banner playingVideoAdBanner(LocalServer s) {
        String video = "https://api.example/static/media/focus.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        String ad = "{\"focus\":{\"id\":\"4\",\"page_id\":\"4\",\"data\":[{\"id\":\"5\",\"ad_type\":2,\"name\":\"春装上新\",\"pic\":\"\",\"video\":\"" + video + "\",\"location\":1}]}}";
        s.on("content.home", c -> "{\"status\":1,\"data\":" + HOME + ",\"ad\":" + ad + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.until(() -> main.findViewById(R.id.banner_view) != null && videoAd(main.findViewById(R.id.banner_view)) != null);
        Banner banner = main.findViewById(R.id.banner_view);
        Ui.until(videoAd(banner)::isPlaying);
        return banner;
    }

    /** The video ad's player: the current page (the pager's first child) is the ad wrapper around it. */
    static AdPlayerView videoAd(Banner banner) {
        ViewGroup page = (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        return page != null && page.getChildAt(0) instanceof AdPlayerView ? (AdPlayerView) page.getChildAt(0) : null;
    }

    @Test
    public void releasingTheBannerStopsItsVideoAd() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            Banner banner = playingVideoAdBanner(s);
            AdPlayerView player = videoAd(banner);
            banner.releaseBanner();
            assertFalse("the banner's video ad still plays after releaseBanner", player.isPlaying());
        }
    }

    @Test
    public void swipingFromThePlayingVideoAdToTheImageRotatesOnAfterTheDelay() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            ViewPager pager = (ViewPager) playingVideoAdBanner(s).getChildAt(0);
            pager.setCurrentItem(2);
            Ui.run(3100);
            assertNotEquals("the banner stopped rotating on the image page", 2, pager.getCurrentItem());
        }
    }
}
