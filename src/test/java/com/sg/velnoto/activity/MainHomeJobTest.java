package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import com.sg.velnoto.view.load.ILoadingLayout;
import com.sg.velnoto.view.load.LoadingLayout;
import com.sg.velnoto.view.load.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MainHomeActivity with its four tabs (home with category pages, live, shop, mine) and the star button. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeJobTest {

    static final String API = "/app_interface/";
    static final String V = "'cover_list':'~','url_sd':''";
    static final String HOME_DATA = q("{'state':1,'msg':{'banner':[],'icon':[{'image':'~','name':'派对'}],"
            + "'video':[{'id':'1','name':'春装大片'," + V + "},{'id':'2','name':'秀场后台'," + V + "},{'id':'3','name':'街拍一周'," + V + "},{'id':'4','name':'发型课'," + V + "}],"
            + "'seeding':[{'id':'5','name':'直播','intro':'今晚八点','play_num':'9','roomid':'r','liveroomid':'l','isvideo':'1','url_hd':'','is_open_buy':'0','url':'','video_type':'1'," + V + "}],"
            + "'fashion':[{'cid':'1','rname':'品牌','rid':'11','rtitle':'风衣','poster':'~','browsenum':'1','praisenum':'1','isimagearticle':'0'}],"
            + "'content_special':[],'spu_special':[],'auther':{'did':'1','head_img':'~','back_image':'~','spu':[]},'auther_list':[]}}");
    static final String LIVE_DATA = q("{'state':1,'msg':{'banner':[{'id':'7','bimage':'~','url_sd':'http://app.example:13000/b.mp4','burl':'','vid':'70','name':'开幕秀',"
            + "'roomid':'r','liveroomid':'l','isvideo':'1','is_open_buy':'0','video_type':'1'}],'album':[{'id':'8','name':'秀场合集','bgimg':'~'}],'feature':[]}}");

    @Test
    public void tabsShowTheirPagesAndTheStarButtonOpensStars() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/waterfall.htm", c -> q("{'state':'1','msg':[]}"));
            s.on(API + "home/homepage/firstLevelCate.htm", c -> q("{'state':1,'msg':[{'id':'1','name':'精选'},{'id':'2','name':'视频'},{'id':'3','name':'时装'}]}"));
            s.on(API + "home/homepage/data.htm", c -> HOME_DATA);
            s.on(API + "home/homepage/cateVideo.htm", c -> q("{'state':'1','msg':[{'id':'21','name':'一分钟看秀','cover_list':'~','url_sd':'','time_length':'01:00','play_num':'3','torforiginal':'1'}]}"));
            s.on(API + "home/homepage/firstCateArticle.htm", c -> q("{'state':'1','msg':{'catelist':[],'articlelist':[{'rid':'31','rtitle':'早春外套指南','poster':'~','isimagearticle':'0','browsenum':'1','praisenum':'1','torforiginal':'1'}]}}"));
            s.on(API + "home/homepage/shareIndexSignup.htm", c -> q("{'state':1,'msg':{'image':'~','now_time':'2024-05-01','type':'2','describes':'每日一签','videoUrl':'http://app.example:13000/v.mp4','title':'签到视频'}}"));
            s.on(API + "livestreaming/livestreamingpage/data.htm", c -> LIVE_DATA);
            s.on(API + "myvideodata/myvideohomewaterfall.htm", c -> q("{'state':'1','msg':[{'id':'6','name':'周末直播间','type':'1','aname':'','albumid':'','is_open_buy':'0','author':'小林','play_num':'12','isvideo':'1','liveroomid':'l','roomid':'r','url_sd':'','cover_list':'~'}]}"));
            s.on(API + "boutique/boutiquepage/data.htm", c -> q("{'state':1,'msg':{'banner':[],'column':[{'id':'3','name':'新品栏目','img':'~'}],'special':[],'dailyride':[]}}"));
            s.on(API + "user/userinfohome.htm", c -> q("{'state':'1','msg':{'0':'2','1':'0','2':'0','3':'0','4':'0','nick_name':'林小姐','avator':'~','score':'5','couponnum':'1','login_type':'1'}}"));

            MainHomeActivity home = open(MainHomeActivity.class, "banben", "banben", "first", true);
            until(() -> shows(home, "春装大片"));
            // the first page pulls its list 500 ms after it shows: answered before that page is let go
            until(() -> s.last(API + "home/homepage/waterfall.htm") != null);
            tap(home, "视频");
            until(() -> shows(home, "一分钟看秀"));
            tap(home, "时装");
            until(() -> shows(home, "早春外套指南"));
            assertEquals("3", s.last(API + "home/homepage/firstCateArticle.htm").params.get("cid"));
            home.onWindowFocusChanged(true); // the window gets focus, as the system reports it
            assertEquals("签到视频", started(home, DayShareVideoActivity.class).getStringExtra("title"));

            tap(home, "直播");
            until(() -> shows(home, "秀场合集") && shows(home, "周末直播间"));
            tapBanner(home, R.id.headview_new_stand);
            assertEquals("70", started(home, com.netease.neliveplayerdemo.live2.LiveDetailActivity2.class).getStringExtra("vid"));
            tap(home, "精优");
            until(() -> shows(home, "新品栏目"));
            tap(home, "我的");
            until(() -> shows(home, "林小姐"));
            tap(home, "明星");
            started(home, StarMainActivity.class);
        }
    }

    @Test
    public void aNewerVersionIsOfferedWhenAPartHasFewerDigits() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            // this build is 5.1.10; 5.2.0 is newer, though its parts joined (520) are less than 5110
            s.on(API + "home/homepage/appVersion.htm", c -> q("{'state':1,'msg':{'version_number':'5.2.0','path':'http://app.example:13000/new.apk'}}"));
            open(MainHomeActivity.class, "banben", "banben");
            until(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有最新的软件包哦，亲快下载吧~"));
        }
    }

    @Test
    public void turningTheScreenKeepsTheAppAndLateCategoriesFillOnlyTheNewHome() throws Exception {
        CountDownLatch reply = new CountDownLatch(1);
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/firstLevelCate.htm", c -> {
                try {
                    reply.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return q("{'state':1,'msg':[{'id':'1','name':'精选'},{'id':'2','name':'视频'}]}");
            });
            ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
            until(() -> s.last(API + "home/homepage/firstLevelCate.htm") != null);
            Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(turned); // the first home page is let go before its categories come; the app keeps running
            assertTrue(controller.get().findViewById(R.id.home_mains).isSelected()); // the new screen is back on the tab the user saw
            reply.countDown();
            ViewPager pages = controller.get().findViewById(R.id.viewpager_home);
            until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
            idle(500); // the first page's late reply is handled too
        }
    }

    @Test
    public void anEmptyCategoryListShowsNoPages() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/firstLevelCate.htm", c -> q("{'state':1,'msg':[]}"));
            MainHomeActivity home = open(MainHomeActivity.class);
            ViewPager pages = home.findViewById(R.id.viewpager_home);
            until(() -> pages.getAdapter() != null);
            assertEquals(0, pages.getAdapter().getCount());
        }
    }

    @Test
    public void secondLiveTabTapSendsASignedOutUserToLogin() throws Exception {
        MainHomeActivity home = open(MainHomeActivity.class);
        tap(home, "直播");
        Thread.sleep(900); // taps closer than 800 ms count as one (CommonUtils.isFastDoubleClick)
        tap(home, "去直播");
        started(home, LoginActivity.class);
    }

    @Test
    public void aSecondSignInTheSameDayOffersTheCouponGift() throws Exception {
        signIn("42");
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("Time", 0).edit().putString("time", "2024-05-01").commit();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/shareIndexSignup.htm", c -> q("{'state':1,'msg':{'image':'~','now_time':'2024-05-01','type':'1','describes':'','videoUrl':'','title':''}}"));
            s.on(API + "user/openautorecevice.htm", c -> q("{'state':'1','msg':''}"));
            MainHomeActivity home = open(MainHomeActivity.class, "first", true);
            home.onWindowFocusChanged(true); // the window gets focus, as the system reports it
            until(() -> popupShows("点击查看"));
            assertEquals("42", s.last(API + "user/openautorecevice.htm").params.get("uid"));
            tap(popup(), "点击查看");
            started(home, MyCouponActivity.class);
        }
    }

    @Test
    public void closingTheGiftPopupUndimsTheScreen() {
        MainHomeActivity home = open(MainHomeActivity.class);
        home.ReceiveGift();
        popup().findViewById(R.id.close_frist_gift).performClick();
        assertEquals(1f, home.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void aCategoryPageKeepsLoadingPagesAfterItsSecond() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/waterfall.htm", c -> q("{'state':'1','msg':[]}"));
            s.on(API + "home/homepage/firstLevelCate.htm", c -> q("{'state':1,'msg':[{'id':'1','name':'精选'},{'id':'2','name':'视频'},{'id':'3','name':'时装'}]}"));
            s.on(API + "home/homepage/data.htm", c -> HOME_DATA);
            s.on(API + "home/homepage/firstCateArticle.htm", c -> q("{'state':'1','msg':{'catelist':[],'articlelist':[{'rid':'31','rtitle':'早春外套指南','poster':'~','isimagearticle':'0','browsenum':'1','praisenum':'1','torforiginal':'1'}]}}"));
            MainHomeActivity home = open(MainHomeActivity.class, "banben", "banben", "first", true);
            until(() -> shows(home, "春装大片"));
            until(() -> s.last(API + "home/homepage/waterfall.htm") != null);
            tap(home, "时装");
            until(() -> shows(home, "早春外套指南"));
            View v = text(home, "早春外套指南");
            while (!(v instanceof PullToRefreshListView)) v = (View) v.getParent();
            PullToRefreshListView list = (PullToRefreshListView) v;
            for (String page : new String[]{"2", "3"}) {
                // the user scrolls to the end of the list and lets go
                list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                until(() -> page.equals(s.last(API + "home/homepage/firstCateArticle.htm").params.get("page")));
            }
        }
    }

    @Test
    public void theShopTabShowsItsRefreshUntilTheReplyComes() throws Exception {
        CountDownLatch reply = new CountDownLatch(1);
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "boutique/boutiquepage/data.htm", c -> {
                try {
                    reply.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return q("{'state':1,'msg':{'banner':[],'column':[{'id':'3','name':'新品栏目','img':'~'}],'special':[],'dailyride':[]}}");
            });
            MainHomeActivity home = open(MainHomeActivity.class);
            tap(home, "精优");
            until(() -> s.last(API + "boutique/boutiquepage/data.htm") != null);
            LoadingLayout header = (LoadingLayout) ((PullToRefreshListView) home.findViewById(R.id.rp_list)).getChildAt(0);
            assertEquals(ILoadingLayout.State.REFRESHING, header.getState()); // its reply has not come yet
            reply.countDown();
            until(() -> shows(home, "新品栏目") && header.getState() == ILoadingLayout.State.RESET);
        }
    }

    @Test
    public void aHomePageWithOneVideoAndNoLivesOrFashionStillShowsWhole() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/firstLevelCate.htm", c -> q("{'state':1,'msg':[{'id':'1','name':'精选'}]}"));
            s.on(API + "home/homepage/data.htm", c -> q("{'state':1,'msg':{'banner':[],'icon':[],'video':[{'id':'1','name':'春装大片'," + V + "}],'seeding':[],'fashion':[],"
                    + "'content_special':[],'spu_special':[],'auther':{'did':'1','head_img':'~','back_image':'~','spu':[]},'auther_list':[]}}"));
            MainHomeActivity home = open(MainHomeActivity.class, "banben", "banben", "first", true);
            until(() -> shows(home, "春装大片") && home.findViewById(R.id.rl_fasion).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aFashionCardWithoutALikeCountOpensItsArticle() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/firstLevelCate.htm", c -> q("{'state':1,'msg':[{'id':'1','name':'精选'}]}"));
            s.on(API + "home/homepage/data.htm", c -> HOME_DATA.replace(q("'isimagearticle':'0'}]"),
                    q("'isimagearticle':'0'},{'cid':'1','rname':'品牌','rid':'12','rtitle':'秀场图集','poster':'~','browsenum':'1','praisenum':'','isimagearticle':'0'}]")));
            MainHomeActivity home = open(MainHomeActivity.class, "banben", "banben", "first", true);
            until(() -> shows(home, "秀场图集"));
            assertTrue(((View) text(home, "秀场图集").getParent()).findViewById(R.id.rl_img11).performClick());
            assertEquals("12", started(home, DetailsOfArticleNewActivity.class).getStringExtra("rid"));
        }
    }

    @Test
    public void aRecommendedArticleShownWhereAVideoWasShowsThePraiseIcon() throws Exception {
        signIn("42");
        String row = "{'display_type':'2','id':'9','poster':'~','rname':'编辑部','air_time':'','is_open_buy':'0','roomid':'','liveroomid':'','isvideo':'0','url_sd':'',"
                + "'isimagearticle':'0','url':'','browsenum':'3','praisenum':'8','play_num':'5',";
        try (LocalServer s = LocalServer.http(13000)) {
            String[] waterfall = {q("{'state':'1','msg':[" + row + "'attach_type':'2','title':'秀场视频'}]}")};
            s.on(API + "home/homepage/firstLevelCate.htm", c -> q("{'state':1,'msg':[{'id':'1','name':'精选'}]}"));
            s.on(API + "home/homepage/data.htm", c -> HOME_DATA);
            s.on(API + "home/homepage/waterfall.htm", c -> waterfall[0]);
            MainHomeActivity home = open(MainHomeActivity.class, "banben", "banben", "first", true);
            until(() -> shows(home, "秀场视频"));
            waterfall[0] = q("{'state':'1','msg':[" + row + "'attach_type':'1','title':'春季穿搭'}]}");
            ((PullToRefreshListView) home.findViewById(R.id.select_list222)).doPullRefreshing(true, 0);
            until(() -> shows(home, "春季穿搭"));
            android.widget.ImageView praise = ((View) text(home, "春季穿搭").getParent()).findViewById(R.id.dianzan_img);
            assertEquals(R.drawable.ico_praise, org.robolectric.Shadows.shadowOf(praise.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void offlineTheCachedHomeBannerStillOpensItsVideo() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/firstLevelCate.htm", c -> q("{'state':1,'msg':[{'id':'1','name':'精选'}]}"));
            s.on(API + "home/homepage/data.htm", c -> HOME_DATA.replace("\"banner\":[]", q("'banner':[{'id':'7','bimage':'~','burl':'','vid':'70','url_sd':'http://app.example:13000/b.mp4',"
                    + "'name':'开幕秀','roomid':'r','liveroomid':'l','is_open_buy':'0','url':'','video_type':'1'}]")));
            MainHomeActivity home = open(MainHomeActivity.class, "banben", "banben", "first", true);
            until(() -> shows(home, "春装大片"));
            PullToRefreshListView list = home.findViewById(R.id.select_list222);
            LoadingLayout header = (LoadingLayout) list.getChildAt(0);
            until(() -> header.getState() == ILoadingLayout.State.RESET);
            java.util.function.LongSupplier loads = () -> s.calls.stream().filter(c -> c.path.equals(API + "home/homepage/data.htm")).count();
            long loaded = loads.getAsLong();
            s.on(API + "home/homepage/data.htm", null); // the home page fails to load: its copy from the last load is shown
            list.doPullRefreshing(true, 0);
            until(() -> loads.getAsLong() > loaded && header.getState() == ILoadingLayout.State.RESET);
            android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.bannerLayout)).getChildAt(0);
            until(() -> banner.getChildCount() > 0);
            banner.getChildAt(0).performClick();
            assertEquals("70", started(home, com.netease.neliveplayerdemo.live2.LiveDetailActivity2.class).getStringExtra("vid"));
        }
    }
}
