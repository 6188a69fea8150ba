package com.sg.velnoto.activity;

import android.content.Intent;
import android.widget.TabHost;

import cn.zallelin.app.GuideTwoActivity;
import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The oldest start, GuideTwoActivity's countdown, then the TabActivity home with its four tab activities. */
@RunWith(RobolectricTestRunner.class)
public class TabHomeJobTest {

    static final String PHP = "/jm_interface/index.php/";

    @Test
    public void guideCountsDownThenTabsShowHomeStarsLivesAndMine() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "Home/Index/index", c -> q("{'state':1,'msg':{'banner':[{'id':'9','bimage':'~','burl':'http://app.example/a.html','vid':'','url_sd':''}],'star':[{'id':'1','poster':'~','title':'红毯造型','follows_num':'3','share_num':'1','rname':'明星'}],"
                    + "'cate':[{'id':'2','name':'时尚播报','cate_img':'~'}],'home3':[{'id':'3','poster_home':'~','title':'潮流','follows_num':'1','share_num':'1','source_url':''}],'seeding':[],'banner2':[]}}"));
            s.on(PHP + "home/index/star", c -> q("{'state':1,'msg':{'banner':[],'star':[{'rid':'5','poster':'~','rtitle':'机场街拍','rname':'小周','follows_num':'2','share_num':'0'}]}}"));
            s.on(PHP + "Home/index/video", c -> q("{'state':1,'msg':{'banner':[],'dec':[{'rid':'6','name':'春季发布会','intro':'直播','cover_list':'~','air_time':'20:00','isvideo':'1','play_num':'8','url_sd':'','follows_num':'1'}]}}"));
            s.on(PHP + "home/user/userhome", c -> q("{'state':'1','msg':{'0':'1','1':'0','2':'0','3':'0','4':'0','nick_name':'林小姐','avator':'~'}}"));

            GuideTwoActivity guide = open(GuideTwoActivity.class);
            MainActivity tabs = open(MainActivity.class, started(guide, MainActivity.class));
            TabHost host = tabs.getTabHost();
            HomeActivity home = open(HomeActivity.class, tab(host, 0));
            until(() -> shows(home, "时尚播报") && shows(home, "红毯造型"));
            tapBanner(home, R.id.fragment_cycle_viewpager);
            assertEquals("http://app.example/a.html", started(home, WebActivity.class).getStringExtra("url"));
            StarsNewActivity stars = open(StarsNewActivity.class, tab(host, 1));
            until(() -> shows(stars, "机场街拍"));
            LivesActivity lives = open(LivesActivity.class, tab(host, 2));
            until(() -> shows(lives, "春季发布会"));
            WoActivity mine = open(WoActivity.class, tab(host, 3));
            until(() -> shows(mine, "林小姐"));
            assertEquals("42", s.last(PHP + "home/user/userhome").params.get("uid"));
        }
    }

    @Test
    public void homeWithoutHome3ItemsStillShowsItsCategoriesAndStars() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "Home/Index/index", c -> q("{'state':1,'msg':{'banner':[],'star':[{'id':'1','poster':'~','title':'红毯造型','follows_num':'3','share_num':'1','rname':'明星'}],"
                    + "'cate':[{'id':'2','name':'时尚播报','cate_img':'~'}],'home3':[],'seeding':[],'banner2':[]}}"));
            HomeActivity home = open(HomeActivity.class);
            until(() -> shows(home, "时尚播报") && shows(home, "红毯造型"));
        }
    }

    /** The tab's activity intent after selecting it (the host runs no LocalActivityManager: the test starts it). */
    static Intent tab(TabHost host, int index) {
        host.setCurrentTab(index);
        return shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
    }

    @Test
    public void mineTabSendsASignedOutUserToLogin() {
        MainActivity tabs = open(MainActivity.class);
        tab(tabs.getTabHost(), 3);
        started(tabs, LoginActivity.class);
    }
}
