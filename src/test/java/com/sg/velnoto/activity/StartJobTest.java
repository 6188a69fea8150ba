package com.sg.velnoto.activity;

import android.content.Intent;
import android.view.View;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import com.sg.velnoto.utils.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JPush-era start: splash with its countdown, guide pages, interest tags, then MainHomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    static final String HOME = "/app_interface/home/homepage/";

    @Test
    public void firstRunCountsDownThenGuideThenTagsThenHome() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(HOME + "welcomePage.htm", c -> q("{'state':1,'msg':{'bimage':'~','burl':'http://app.example/article?rid=7'}}"));
            s.on(HOME + "ischoicetag.htm", c -> q("{'state':'1'}"));
            s.on(HOME + "addtag.htm", c -> q("{'state':1,'msg':'保存成功'}"));
            SplashActivity splash = open(SplashActivity.class);
            until(() -> shows(splash, "3s跳过广告"));
            Intent guide = started(splash, Splash2Activity.class);
            assertTrue(splash.getSharedPreferences("splash", 0).getBoolean("spflag", false));

            Splash2Activity pages = open(Splash2Activity.class, guide);
            until(() -> s.last(HOME + "ischoicetag.htm") != null);
            idle(1000); // the reply (tags needed) is handled
            ((ViewPager) pages.findViewById(R.id.viewpager_splash)).setCurrentItem(4);
            assertEquals(View.VISIBLE, pages.findViewById(R.id.dianji_tv).getVisibility());
            pages.findViewById(R.id.dianji_tv).performClick();

            ChoseInterestAcitivty tags = open(ChoseInterestAcitivty.class, started(pages, ChoseInterestAcitivty.class));
            tap(tags, "女");
            for (String tag : new String[]{"明星", "时装", "潮搭", "街拍", "音乐"}) tap(tags, tag);
            assertTrue(shows(tags, "5/5"));
            tap(tags, "进入");
            assertTrue(started(tags, MainHomeActivity.class).getBooleanExtra("first", false));
            until(() -> s.last(HOME + "addtag.htm") != null);
            assertEquals("2", s.last(HOME + "addtag.htm").params.get("sex"));
            assertEquals("音乐,街拍,潮搭,时装,明星,", s.last(HOME + "addtag.htm").params.get("tag"));
        }
    }

    @Test
    public void tagsNeedAGenderAndFiveTags() {
        ChoseInterestAcitivty tags = open(ChoseInterestAcitivty.class, "banben", "banben", "first", true);
        tap(tags, "明星");
        tap(tags, "进入");
        assertEquals("请选择性别", toast());
        tap(tags, "男");
        tap(tags, "时装");
        tap(tags, "进入");
        assertEquals("至少选择5个标签", toast());
        assertNull(shadowOf(tags).getNextStartedActivity());
    }

    @Test
    public void splashImageOpensWhatItsLinkNames() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(HOME + "welcomePage.htm", c -> q("{'state':1,'msg':{'bimage':'~','burl':'http://app.example/article?rid=7'}}"));
            SplashActivity article = open(SplashActivity.class);
            until(() -> article.findViewById(R.id.img_guide).hasOnClickListeners());
            article.findViewById(R.id.img_guide).performClick();
            Intent read = started(article, DetailsOfArticleNewActivity.class);
            assertEquals("7", read.getStringExtra("rid"));
            assertEquals("splash", read.getStringExtra("splash"));

            s.on(HOME + "welcomePage.htm", c -> q("{'state':1,'msg':{'bimage':'~','burl':'http://app.example/Goods?id=3&gid=31'}}"));
            SplashActivity goods = open(SplashActivity.class);
            until(() -> goods.findViewById(R.id.img_guide).hasOnClickListeners());
            goods.findViewById(R.id.img_guide).performClick();
            assertEquals("31", started(goods, DetailOfGoodActivity.class).getStringExtra("gid"));
        }
    }

    @Test
    public void laterRunsAndNoTagsNeededGoStraightHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("splash", 0).edit().putBoolean("spflag", true).commit();
        SplashActivity splash = open(SplashActivity.class);
        tap(splash, "5s跳过广告");
        Intent home = started(splash, MainHomeActivity.class);
        assertTrue(home.getBooleanExtra("first", false));
        assertEquals("banben", home.getStringExtra("banben"));

        try (LocalServer s = LocalServer.http(13000)) {
            s.on(HOME + "ischoicetag.htm", c -> q("{'state':'0'}"));
            Splash2Activity pages = open(Splash2Activity.class, "banben", "banben");
            until(() -> s.last(HOME + "ischoicetag.htm") != null);
            idle(1000); // the reply (tags needed) is handled
            pages.findViewById(R.id.dianji_tv).performClick();
            started(pages, MainHomeActivity.class);
        }

        IndexActivity index = open(IndexActivity.class);
        started(index, MainHomeActivity.class);
    }
}
