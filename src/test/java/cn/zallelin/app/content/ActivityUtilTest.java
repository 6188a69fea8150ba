package cn.zallelin.app.content;

import android.app.Activity;
import android.content.Intent;

import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.content.ArticleDetailActivity;
import cn.zallelin.app.activity.content.LiveDetailActivity;
import cn.zallelin.app.activity.content.SpecialDetailActivity;
import cn.zallelin.app.activity.content.VideoDetailActivity;
import cn.zallelin.app.activity.journal.IntegralListActivity;
import cn.zallelin.app.activity.journal.JournalViewActivity;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ActivityUtil.openActivity picks the screen, and the extras it reads, by the item's type. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTest {

    private Activity from;

    @Before
    public void setUp() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the item as the feed does and returns what started (null for nothing). */
    private Intent open(int type, String name, String link, String sharePic, String cateName) {
        PushBean push = new PushBean();
        push.setType(type);
        push.setId(7);
        push.setName(name);
        push.setLink(link);
        push.setShare_pic(sharePic);
        push.setCate_name(cateName);
        ActivityUtil.openActivity(from, push);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void contentTypesOpenTheirDetailScreenWithIdAndTitle() {
        int[] types = {1, 2, 3, 6};
        Class<?>[] screens = {ArticleDetailActivity.class, VideoDetailActivity.class, LiveDetailActivity.class, SpecialDetailActivity.class};
        for (int i = 0; i < types.length; i++) {
            Intent intent = open(types[i], "标题", null, null, null);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(7, intent.getIntExtra("extra_key_id", 0));
            assertEquals("标题", intent.getStringExtra("extra_key_title"));
        }
    }

    @Test
    public void linksOpenTheWebScreenWithShareOnlyWhereTheTypeAllowsIt() {
        Intent intent = open(10, "春季活动", "https://api.example/a", "https://api.example/p.png", null);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebInfo link = (WebInfo) intent.getSerializableExtra("extra_key_webinfo");
        assertEquals("https://api.example/a", link.getUrl());
        assertTrue(link.isShowShare());
        assertFalse(((WebInfo) open(10, "春季活动", "https://api.example/a", "", null).getSerializableExtra("extra_key_webinfo")).isShowShare());
        assertFalse(((WebInfo) open(7, "小程序", "https://api.example/m", "https://api.example/p.png", null).getSerializableExtra("extra_key_webinfo")).isShowShare());
        WebInfo ad = (WebInfo) open(100, "订阅小刊", "https://api.example/ad", null, null).getSerializableExtra("extra_key_webinfo");
        assertTrue(ad.isShowShare());
        assertEquals("订阅小刊", ad.getShare_content());
    }

    @Test
    public void journalTypesOpenTheJournalScreensWithTheirOwnKeys() {
        Intent journal = open(4, "春日穿搭志", null, null, "");
        assertEquals(JournalViewActivity.class.getName(), journal.getComponent().getClassName());
        assertEquals("7", journal.getStringExtra("key.param.id"));
        assertEquals("订阅", journal.getStringExtra("key.param.name"));
        assertEquals("月刊", open(4, "春日穿搭志", null, null, "月刊").getStringExtra("key.param.name"));
        Intent activity = open(13, "积分榜", null, null, null);
        assertEquals(IntegralListActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("7", activity.getStringExtra("param_key_id_IntegralListActivity"));
    }

    @Test
    public void otherTypesOpenNothingAndNewsOpensOnlyContentTypes() {
        assertNull(open(8, "商品", null, null, null));
        assertNull(open(-1, "空链接广告", "", null, null));
        NewsBean news = new NewsBean();
        news.setType(10);
        ActivityUtil.openActivity(from, news);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
