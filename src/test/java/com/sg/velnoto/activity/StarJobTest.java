package com.sg.velnoto.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;
import android.view.MotionEvent;
import android.widget.AbsListView;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import com.aspsine.irecyclerview.IRecyclerView;
import com.sg.velnoto.application.music.AppCache;
import com.sg.velnoto.bean.music.Music;
import com.sg.velnoto.service.music.PlayService;
import com.sg.velnoto.view.load.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A star's home page, following the star, and playing one of the star's audios through PlayService. */
@RunWith(RobolectricTestRunner.class)
public class StarJobTest {

    static final String STAR = "/jm_interface_1_2/index.php/home/star/", AUDIO_URL = "http://app.example/audio/night.mp3";

    @Before
    public void noPlayServiceYet() {
        AppCache.setPlayService(null); // a static of the app: a service of an earlier test's app must not be reused
    }

    @Test
    public void starHomeFollowAndAudioPlaysThroughPlayService() throws Exception {
        signIn("42");
        allowPermissions();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_URL), new ShadowMediaPlayer.MediaInfo(180000, 0));
        try (LocalServer s = LocalServer.http(80)) {
            s.on(STAR + "star_desc", c -> q("{'state':1,'msg':{'img':'~','torder':'2','name':'林夏','is_follow':'0'}}"));
            s.on(STAR + "star_del_follow", c -> q("{'state':'1','msg':'ok'}"));
            s.on(STAR + "star_audio", c -> q("{'state':'1','msg':[{'id':'4','name':'夜曲','background_img':'~','play_num':'20'}]}"));
            s.on("/jm_interface_1_2/index.php/home/audio/audio_desc", c -> q("{'state':1,'msg':{'id':'4','name':'夜曲','head_img':'','audio':'" + AUDIO_URL + "','price':'免费',"
                    + "'description':'晚安曲','play_num':'20','ctime':'05-01','time_length':'180','buy_state':'1'}}"));

            StarPersonalHomeActivity star = open(StarPersonalHomeActivity.class, "id", "3");
            until(() -> shows(star, "林夏"));
            star.findViewById(R.id.top_starperson1).performClick();
            until(() -> "关注成功".equals(toast()));
            assertEquals("3", s.last(STAR + "star_del_follow").params.get("star_id"));

            tap(star, "音频");
            until(() -> shows(star, "夜曲"));
            tap(star, "夜曲");
            StarAudioDescActivity audio = open(StarAudioDescActivity.class, started(star, StarAudioDescActivity.class));
            until(() -> AppCache.getPlayService() == service && shows(audio, "夜曲"));
            audio.findViewById(R.id.ib_play_start).performClick();
            until(service::isPlaying);
            assertTrue(shows(audio, "03:00"));
        }
    }

    @Test
    public void anAudioOpenedWhileThePlayerRunsKeepsPlayingOnReturnAndShowsAPause() throws Exception {
        signIn("42");
        allowPermissions();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        AppCache.setPlayService(service); // still running from an earlier audio
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_URL), new ShadowMediaPlayer.MediaInfo(180000, 0));
        try (LocalServer s = LocalServer.http(80)) {
            s.on("/jm_interface_1_2/index.php/home/audio/audio_desc", c -> q("{'state':1,'msg':{'id':'4','name':'夜曲','head_img':'','audio':'" + AUDIO_URL + "','price':'免费',"
                    + "'description':'晚安曲','play_num':'20','ctime':'05-01','time_length':'180','buy_state':'1'}}"));
            ActivityController<StarAudioDescActivity> screen = Robolectric.buildActivity(StarAudioDescActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), StarAudioDescActivity.class).putExtra("id", "4")).setup();
            StarAudioDescActivity audio = screen.get();
            until(() -> shows(audio, "夜曲"));
            View play = audio.findViewById(R.id.ib_play_start);
            play.performClick();
            until(service::isPlaying);
            screen.pause().resume(); // back from another screen
            assertTrue(service.isPlaying());
            play.performClick();
            until(() -> !service.isPlaying());
            assertFalse(play.isSelected());
        }
    }

    @Test
    public void aSongThatCannotBeOpenedWhileOnePlaysLeavesNoHeadphoneReceiver() throws Exception {
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        String broken = "http://app.example/audio/broken.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO_URL), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreadable"));
        Music playing = new Music();
        playing.setPath(AUDIO_URL);
        service.play(playing);
        until(service::isPlaying);
        Music next = new Music();
        next.setPath(broken);
        service.play(next);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)).isEmpty());
    }

    @Test
    public void aRefusedFollowSaysSoAndAPaidAudioGoesToPayment() throws Exception {
        signIn("42");
        allowPermissions();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class), service.onBind(null));
        try (LocalServer s = LocalServer.http(80)) {
            s.on(STAR + "star_desc", c -> q("{'state':1,'msg':{'img':'~','torder':'2','name':'林夏','is_follow':'0'}}"));
            s.on(STAR + "star_del_follow", c -> q("{'state':'0','msg':''}"));
            s.on("/jm_interface_1_2/index.php/home/audio/audio_desc", c -> q("{'state':1,'msg':{'id':'5','name':'独家访谈','head_img':'','audio':'" + AUDIO_URL + "','price':'6.00',"
                    + "'description':'','play_num':'1','ctime':'05-01','time_length':'600','buy_state':'3'}}"));
            s.on("/jm_interface_1_2/index.php/home/audio/audio_buy", c -> q("{'state':1,'msg':{'orderid':'A1001','amount':'6.00','ctime':'05-01','way':'1','gname':'独家访谈'}}"));

            StarPersonalHomeActivity star = open(StarPersonalHomeActivity.class, "id", "3");
            until(() -> shows(star, "林夏"));
            star.findViewById(R.id.top_starperson1).performClick();
            until(() -> "关注失败".equals(toast()));

            StarAudioDescActivity audio = open(StarAudioDescActivity.class, "id", "5");
            until(() -> shows(audio, "立即购买"));
            Thread.sleep(900); // taps closer than 800 ms count as one (CommonUtils.isFastDoubleClick)
            tap(audio, "立即购买");
            Intent pay = started(audio, OrderPayActivity.class);
            assertEquals("A1001", pay.getStringExtra("orderid"));
            assertEquals("42", s.last("/jm_interface_1_2/index.php/home/audio/audio_buy").params.get("uid"));
        }
    }

    @Test
    public void starLivesOpenTheTappedLive() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on(STAR + "star_live_video", c -> q("{'state':'1','msg':[{'id':'7','name':'林夏的直播','cover_list':'~','air_time':'2024-05-01 20:00:00','isvideo':'2','url_sd':'http://app.example/7.m3u8',"
                    + "'intro':'','is_open_buy':'0','roomid':'r7','liveroomid':'l7','play_num':'3','follow_num':'1','address':'','url_m3u8':''},{'id':'8','name':'阿青的直播','cover_list':'~',"
                    + "'air_time':'2024-05-01 20:00:00','isvideo':'2','url_sd':'http://app.example/8.m3u8','intro':'','is_open_buy':'0','roomid':'r8','liveroomid':'l8','play_num':'3','follow_num':'1','address':'','url_m3u8':''}]}"));
            MoreStarLiveActivity lives = open(MoreStarLiveActivity.class);
            until(() -> shows(lives, "林夏的直播"));
            tap(lives, "林夏的直播");
            assertEquals("7", started(lives, com.netease.neliveplayerdemo.live2.LiveDetailActivity2.class).getStringExtra("vid"));
            tap(lives, "阿青的直播");
            assertEquals("8", started(lives, com.netease.neliveplayerdemo.live2.LiveDetailActivity2.class).getStringExtra("vid"));
        }
    }

    @Test
    public void starAudiosShowARefreshWithABadEntryAndLoadAFailedPageAgain() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            String[] first = {q("{'state':'1','msg':[{'id':'4','name':'夜曲','background_img':'~','play_num':'20'}]}")};
            LocalServer.Handler audios = c -> c.params.get("page").equals("1") ? first[0]
                    : q("{'state':'1','msg':[{'id':'9','name':'第" + c.params.get("page") + "页','background_img':'~','play_num':'1'}]}");
            s.on(STAR + "star_audio", audios);
            MoreStarMusicActivity music = open(MoreStarMusicActivity.class);
            until(() -> shows(music, "夜曲"));
            PullToRefreshListView list = music.findViewById(R.id.fashion_list);
            first[0] = q("{'state':'1','msg':[{'id':'5','name':'晨曲','background_img':'~','play_num':'1'},{'id':'6','name':'无封面'}]}");
            list.doPullRefreshing(true, 0);
            until(() -> shows(music, "晨曲"));

            s.on(STAR + "star_audio", null); // page 2 fails: 404
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // scrolled to the end
            until(() -> "加载失败".equals(toast()));
            s.on(STAR + "star_audio", audios);
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            until(() -> shows(music, "第2页"));
        }
    }

    @Test
    public void starVideosShowARefreshWithABadEntry() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            String[] reply = {q("{'state':'1','msg':[{'id':'4','name':'秀场回顾','cover_list':'~','url_sd':'','time_length':'03:00','play_num':'20','torforiginal':'1'}]}")};
            s.on(STAR + "star_video", c -> reply[0]);
            MoreStarVideoActivity videos = open(MoreStarVideoActivity.class);
            until(() -> shows(videos, "秀场回顾"));
            reply[0] = q("{'state':'1','msg':[{'id':'5','name':'后台花絮','cover_list':'~','url_sd':'','time_length':'01:00','play_num':'1','torforiginal':'1'},{'id':'6','name':'无封面'}]}");
            ((PullToRefreshListView) videos.findViewById(R.id.fashion_list)).doPullRefreshing(true, 0);
            until(() -> shows(videos, "后台花絮"));
        }
    }

    @Test
    public void aFailedStarSquareRefreshKeepsTheVideosItShows() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on(STAR + "star_square", c -> q("{'state':'1','msg':{'banner':[],'star_Recommend':[],'star_spu':[],'star_video':[{'id':'7','name':'林夏的直播','cover_list':'~',"
                    + "'air_time':'2024-05-01 20:00:00','isvideo':'2','url_sd':'http://app.example/7.m3u8','intro':'','is_open_buy':'0','roomid':'r7','liveroomid':'l7','url_m3u8':''}]}}"));
            s.on(STAR + "star_index_article", c -> q("{'state':'-1','msg':'没有更多数据了'}"));
            StarHomeActivity home = open(StarHomeActivity.class);
            until(() -> shows(home, "林夏的直播"));
            View v = text(home, "林夏的直播");
            while (!(v instanceof PullToRefreshListView)) v = (View) v.getParent();
            s.on(STAR + "star_square", null); // unanswered: 404
            ((PullToRefreshListView) v).doPullRefreshing(false, 0);
            until(() -> s.calls.stream().filter(c -> c.path.equals(STAR + "star_square")).count() == 2);
            idle(300);
            tap(home, "林夏的直播");
            assertEquals("7", started(home, com.netease.neliveplayerdemo.live2.LiveDetailActivity2.class).getStringExtra("vid"));
        }
    }

    @Test
    public void findTabListsJoinedAndAllStarsAndOpensAStar() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on("/app_interface/starHome/starHomeJoinedList.htm", c -> q("{'state':'1','msg':[{'type':'1','sign_num':'3','did':'11','head_img':'~','follow_num':'20','pen_name':'已加入的林夏'}]}"));
            s.on("/app_interface/starHome/starHomeList.htm", c -> q("{'state':'1','msg':[{'type':'1','sign_num':'0','did':'12','head_img':'~','follow_num':'8','pen_name':'新晋的阿青'}]}"));
            StarMainActivity stars = open(StarMainActivity.class);
            stars.findViewById(R.id.ll_main_find).performClick();
            until(() -> shows(stars, "已加入的林夏") && shows(stars, "新晋的阿青"));
            stars.findViewById(R.id.ll_item).performClick();
            assertEquals("12", started(stars, StarDetailsActivity.class).getStringExtra("did"));
        }
    }

    @Test
    public void tappingTheStarBrandListHeaderOpensNothingAndABrandOpensItsPage() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on("/app_interface/boutique/boutiquepage/boutiquececategory.htm", c -> q("{'msg':{'brandcate':[],'brand':[{'id':'7','rname':'北岸','is_jump_links':'2','official_links':''}]}}"));
            StarAllListActivity brands = open(StarAllListActivity.class);
            until(() -> shows(brands, "北岸"));
            ListView list = ((PullToRefreshListView) brands.findViewById(R.id.brand_listview)).getRefreshableView();
            list.performItemClick(list.getChildAt(0), 0, 0);
            tap(brands, "北岸");
            assertEquals("7", started(brands, BrandDetailActivity.class).getStringExtra("id"));
        }
    }

    @Test
    public void findTabRefreshShowsTheNewStarsAndAnEndedRefreshStopsSpinning() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            String[] all = {q("{'state':'1','msg':[{'type':'1','sign_num':'0','did':'12','head_img':'~','follow_num':'8','pen_name':'新晋的阿青'}]}")};
            s.on("/app_interface/starHome/starHomeJoinedList.htm", c -> q("{'state':'-1','msg':[]}"));
            int[] asked = {0};
            s.on("/app_interface/starHome/starHomeList.htm", c -> {
                asked[0]++;
                return all[0];
            });
            StarMainActivity stars = open(StarMainActivity.class);
            stars.findViewById(R.id.ll_main_find).performClick();
            until(() -> shows(stars, "新晋的阿青"));
            IRecyclerView list = stars.findViewById(R.id.find_list);

            all[0] = q("{'state':'1','msg':[{'type':'1','sign_num':'0','did':'13','head_img':'~','follow_num':'9','pen_name':'人气的小满'}]}");
            pullDown(list);
            until(() -> shows(stars, "人气的小满"));
            all[0] = q("{'state':'-1','msg':[]}");
            pullDown(list);
            until(() -> asked[0] == 3 && !list.isRefreshing());
        }
    }

    /** A finger pulls the list down from its top far enough to refresh, and lets go. */
    private static void pullDown(IRecyclerView list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 210, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 410, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 410, 0));
    }

    @Test
    public void starHomeLoadsEveryPageUntilTheServerHasNoMore() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(80)) {
            s.on(STAR + "star_desc", c -> q("{'state':1,'msg':{'img':'~','torder':'2','name':'林夏','is_follow':'0'}}"));
            s.on(STAR + "star_home_index", c -> c.params.get("page").equals("4") ? q("{'state':'-1','msg':'没有更多了'}")
                    : q("{'state':'1','msg':[{'attach_type':'1','id':'9','title':'第" + c.params.get("page") + "页','poster':'~','rname':'林夏','air_time':'',"
                    + "'play_num':'0','is_open_buy':'0','roomid':'','liveroomid':'','isvideo':'0','url_sd':'','isimagearticle':'0','url':''}]}"));
            StarPersonalHomeActivity star = open(StarPersonalHomeActivity.class, "id", "3");
            until(() -> shows(star, "第1页"));
            View v = text(star, "第1页");
            while (!(v instanceof PullToRefreshListView)) v = (View) v.getParent();
            PullToRefreshListView list = (PullToRefreshListView) v;
            for (String page : new String[]{"第2页", "第3页"}) {
                list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // scrolled to the end
                until(() -> shows(star, page));
            }
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            until(() -> "4".equals(s.last(STAR + "star_home_index").params.get("page")));
            idle(1000);
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            idle(1000);
            assertEquals("4", s.last(STAR + "star_home_index").params.get("page"));
        }
    }
}
