package com.sg.velnoto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A self-media ("精美号") account goes live from the live tab: channel, title, cover, start, end with the live's figures. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveJobTest {

    static final String API = "/app_interface/";

    @Test
    public void liveTabSecondTapCreatesALiveThatEndsWithItsFigures() throws Exception {
        signIn("42");
        allowPermissions();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "livestreaming/livestreamingpage/data.htm", c -> MainHomeJobTest.LIVE_DATA);
            s.on(API + "usermedia/isusermedia.htm", c -> q("{'state':1,'msg':{'status':'2','uniqueid':'U42','is_use':'1'}}"));
            s.on(API + "home/homepage/albumlist.htm", c -> q("{'state':1,'msg':[{'id':'8','name':'穿搭频道','headimg':'~','descrip':'每日穿搭'}]}"));
            s.on(API + "usermedia/usermediaaddlive.htm", c -> q("{'state':'1','msg':{'roomid':'8801','url_sd':'rtmp://app.example/live/8801','vid':'77'}}"));
            s.on(API + "usermedia/usermedialiveend.htm", c -> q("{'state':'1','msg':{'cover_list':'~','play_num':'120','liveroomid':'8801','avator':'~','nick_name':'林小姐',"
                    + "'see_num':'30','integral_num':'15','comment_num':'9','fans_num':'4'}}"));

            MainHomeActivity home = open(MainHomeActivity.class);
            tap(home, "直播");
            until(() -> shows(home, "秀场合集"));
            Thread.sleep(900); // the app takes taps closer than 800 ms for one (CommonUtils.isFastDoubleClick)
            tap(home, "去直播");
            CreateliveMainActivity create = open(CreateliveMainActivity.class, started(home, CreateliveMainActivity.class));
            surfaceCreated(create.findViewById(R.id.surface));

            create.findViewById(R.id.ll_select).performClick();
            Intent select = started(create, SelectLiveActivity.class);
            SelectLiveActivity channels = open(SelectLiveActivity.class, select);
            until(() -> shows(channels, "穿搭频道"));
            tap(channels, "穿搭频道");
            shadowOf(create).receiveResult(select, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
            assertEquals("穿搭频道", ((android.widget.TextView) create.findViewById(R.id.tv_name)).getText().toString());

            create.findViewById(R.id.iv_live_img).performClick();
            popup().findViewById(R.id.btn_pick_photo).performClick();
            Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
            shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
            Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
            shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

            ((EditText) create.findViewById(R.id.tv_livename)).setText("周末穿搭直播");
            Thread.sleep(900);
            create.findViewById(R.id.tv_start).performClick();
            Intent live = started(create, CreateliveActivity.class);
            assertEquals("77", live.getStringExtra("vid"));
            LocalServer.Call added = s.last(API + "usermedia/usermediaaddlive.htm");
            assertEquals("周末穿搭直播", added.params.get("name"));
            assertEquals("U42", added.params.get("uniqueid"));
            assertEquals("8", added.params.get("album_id"));

            CreateliveActivity onAir = open(CreateliveActivity.class, live);
            assertEquals(true, shows(onAir, "房间号：8801"));
            onAir.findViewById(R.id.iv_close).performClick();
            ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            CreateliveFinishActivity end = open(CreateliveFinishActivity.class, started(onAir, CreateliveFinishActivity.class));
            until(() -> shows(end, "林小姐") && shows(end, "直播id 8801") && shows(end, "120"));
        }
    }

    @Test
    public void accountHubShowsFiguresContentAndNotices() throws Exception {
        signIn("42");
        RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", 0).edit().putString("uniqueid", "U42").commit();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "usermedia/usermedianums.htm", c -> q("{'state':'1','msg':[{'num':'1200','name':'阅读'},{'num':'35','name':'粉丝'},{'num':'6','name':'文章'},{'num':'2','name':'视频'},{'num':'1','name':'直播'}]}"));
            s.on(API + "usermedia/usermediacontent.htm", c -> q("{'state':'1','msg':[{'id':'31','air_time':'','url':'','poster':'~','follow_num':'1','url_sd':'','is_open_buy':'0','play_num':'0','isvideo':'0',"
                    + "'liveroomid':'','roomid':'','rname':'穿搭','title':'通勤包怎么选','isImageArticle':'0','com_num':'2','praise_num':'1','share_num':'0','comment_num':'2','integral_num':'0','see_num':'0'}]}"));
            s.on(API + "myvideodata/myvideomsg.htm", c -> q("{'state':'1','msg':[{'content':'您的直播已通过审核','ctime':'05-01','id':'71','reason':'','result':'1','vid':'77','title':'审核通知'}]}"));

            JingMeiNumberActivity hub = open(JingMeiNumberActivity.class);
            until(() -> shows(hub, "1200") && shows(hub, "粉丝") && shows(hub, "通勤包怎么选"));
            assertEquals("U42", s.last(API + "usermedia/usermedianums.htm").params.get("uniqueid"));
            tap(hub, "我的");
            until(() -> shows(hub, "消息中心"));
            tap(hub, "消息中心");
            MyNewsActivity news = open(MyNewsActivity.class, started(hub, MyNewsActivity.class));
            until(() -> shows(news, "审核通知"));
            tap(news, "系统消息");
            for (android.support.v4.app.Fragment page : news.getSupportFragmentManager().getFragments()) {
                if (page instanceof com.sg.velnoto.fragment.SystemNewsFragment) tap(page.getView(), "审核通知");
            }
            JMAgreeActivity notice = open(JMAgreeActivity.class, started(news, JMAgreeActivity.class));
            assertEquals("http://app.example:13000/app_interface/myvideodata/noticedetail.htm?id=71",
                    shadowOf((android.webkit.WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void aChosenLiveStatusStaysForTheNextRefresh() throws Exception {
        signIn("42");
        RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", 0).edit().putString("uniqueid", "U42").commit();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "usermedia/usermediacontent.htm", c -> q("{'state':'1','msg':[]}"));
            JingMeiNumberActivity hub = open(JingMeiNumberActivity.class);
            ((android.support.v4.view.ViewPager) hub.findViewById(R.id.viewpager_number)).setCurrentItem(2);
            java.util.function.Supplier<java.util.List<String>> statuses = () -> s.calls.stream().filter(c -> "3".equals(c.params.get("type"))).map(c -> c.params.get("status")).collect(java.util.stream.Collectors.toList());
            until(() -> statuses.get().size() == 1);
            android.view.View lives = null;
            for (android.support.v4.app.Fragment page : hub.getSupportFragmentManager().getFragments()) {
                if (page instanceof com.sg.velnoto.fragment.JMLivingFragment) lives = page.getView();
            }
            lives.findViewById(R.id.price_party_chose).performClick();
            until(() -> popupShows("待审核"));
            tap(popup(), "待审核");
            until(() -> statuses.get().size() == 2);
            ((com.sg.velnoto.view.load.PullToRefreshListView) lives.findViewById(R.id.fashion_list)).doPullRefreshing(true, 0);
            until(() -> statuses.get().size() == 3);
            assertEquals(java.util.Arrays.asList("2", "0", "0"), statuses.get());
        }
    }

    @Test
    public void aLiveNeedsTitleChannelAndCoverAndAnAccountUnderReviewWaits() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "usermedia/isusermedia.htm", c -> q("{'state':1,'msg':{'status':'2','uniqueid':'U42','is_use':'1'}}"));
            CreateliveMainActivity create = open(CreateliveMainActivity.class);
            Thread.sleep(900);
            create.findViewById(R.id.tv_start).performClick();
            assertEquals("请输入直播标题", toast());
            ((EditText) create.findViewById(R.id.tv_livename)).setText("周末穿搭直播");
            Thread.sleep(900);
            create.findViewById(R.id.tv_start).performClick();
            assertEquals("请选择直播频道", toast());
            create.findViewById(R.id.ll_select).performClick();
            shadowOf(create).receiveResult(started(create, SelectLiveActivity.class), 102, new Intent().putExtra("id", "8").putExtra("name", "穿搭频道"));
            Thread.sleep(900);
            create.findViewById(R.id.tv_start).performClick();
            assertEquals("请选择封面图", toast());
            assertEquals(null, s.last(API + "usermedia/usermediaaddlive.htm"));

            s.on(API + "usermedia/isusermedia.htm", c -> q("{'state':1,'msg':{'status':'0'}}"));
            CreateliveMainActivity waiting = open(CreateliveMainActivity.class);
            until(() -> popupShows("开始认证"));
            tap(popup(), "开始认证");
            assertEquals("待审核", started(waiting, AuditingJMActivity.class).getStringExtra("reason"));
        }
    }

    @Test
    public void aVideoStatusPickedInTheHubStaysForTheNextRefresh() throws Exception {
        signIn("42");
        RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", 0).edit().putString("uniqueid", "U42").commit();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "usermedia/usermediacontent.htm", c -> q("{'state':'1','msg':[{'id':'32','air_time':'','url':'','poster':'~','follow_num':'1','url_sd':'','is_open_buy':'0','play_num':'0','isvideo':'1',"
                    + "'liveroomid':'','roomid':'','rname':'穿搭','title':'一分钟看秀','isImageArticle':'0','com_num':'2','praise_num':'1','share_num':'0','comment_num':'2','integral_num':'0','see_num':'0'}]}"));
            Supplier<String[]> videoLoads = () -> {
                synchronized (s.calls) {
                    return s.calls.stream().filter(c -> "2".equals(c.params.get("type")) && c.path.endsWith("usermediacontent.htm")).map(c -> c.params.get("status")).toArray(String[]::new);
                }
            };

            JingMeiNumberActivity hub = open(JingMeiNumberActivity.class);
            com.sg.velnoto.fragment.JMVideoFragment videos = null;
            for (android.support.v4.app.Fragment page : hub.getSupportFragmentManager().getFragments()) {
                if (page instanceof com.sg.velnoto.fragment.JMVideoFragment) videos = (com.sg.velnoto.fragment.JMVideoFragment) page;
            }
            until(() -> videoLoads.get().length == 1);
            videos.getView().findViewById(R.id.price_party_chose).performClick();
            until(() -> shows(popup(), "草稿"));
            tap(popup(), "草稿");
            until(() -> videoLoads.get().length == 2);
            ((com.sg.velnoto.view.load.PullToRefreshListView) videos.getView().findViewById(R.id.fashion_list)).doPullRefreshing(true, 0);
            until(() -> videoLoads.get().length == 3);
            assertEquals("3", videoLoads.get()[2]);
        }
    }

    @Test
    public void aRefreshAnsweredWithAnErrorEmptiesTheSystemNotices() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            String[] notices = {q("{'state':'1','msg':[{'content':'您的直播已通过审核','ctime':'05-01','id':'71','reason':'','result':'1','vid':'77','title':'审核通知'}]}")};
            s.on(API + "myvideodata/myvideomsg.htm", c -> notices[0]);
            MyNewsActivity news = open(MyNewsActivity.class);
            tap(news, "系统消息");
            android.view.View system = null;
            for (android.support.v4.app.Fragment page : news.getSupportFragmentManager().getFragments()) {
                if (page instanceof com.sg.velnoto.fragment.SystemNewsFragment) system = page.getView();
            }
            android.view.View list = system;
            until(() -> shows(list, "审核通知"));
            notices[0] = q("{'state':'-1','msg':'暂无消息'}");
            ((com.sg.velnoto.view.load.PullToRefreshListView) list.findViewById(R.id.fashion_list)).doPullRefreshing(true, 0);
            until(() -> !shows(list, "审核通知"));
        }
    }
}
