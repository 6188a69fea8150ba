package com.sg.velnoto.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.netease.neliveplayerdemo.live2.LiveFeatureActivity;
import com.netease.neliveplayerdemo.live2.LiveHomeAlbumActivity;
import com.sg.velnoto.view.load.ILoadingLayout;
import com.velrefen.PanoViewWrapper;
import com.velrefen.constant.PanoStatus;
import com.velrefen.ui.Pano360ConfigBundle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Watching a live with the anchor's talk, the viewers' chat, goods, a red packet and gifts. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobTest {

    static final String API = "/app_interface/", LIVE = API + "livestreaming/livestreamingpage/";
    static final String TALK = "'img':'~','ctime':'20:01','fid':'0','vid':'6','aid':'1','nick_name':'主播小林','head_img':'~','goodsurl':''";

    /** The extras the live lists (LiveHomeListAdapter) open a live with. */
    static Object[] live(String isOpenBuy) {
        return new Object[]{"media_type", "videoondemand", "decode_type", "software", "cover_list", PIC, "videoPath", "http://app.example:13000/live.m3u8",
                "vid", "6", "play_num", "12", "is_open_buy", isOpenBuy, "rtitle", "春季发布会", "roomid", "room6", "liveroomid", "l6", "isvideo", "1"};
    }

    @Test
    public void liveShowsTalkChatAndGoodsAndTakesCommentsRedPacketsAndGifts() throws Exception {
        signIn("42");
        allowPermissions();
        try (LocalServer s = LocalServer.http(13000); LocalServer php = LocalServer.http(80)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'100','giftlist':[{'id':'3','img':'~','name':'玫瑰','integral':'10'}]}}"));
            s.on(API + "myvideodata/addpraise.htm", c -> q("{'state':1,'msg':{'id':'6','praisenum':'88'}}"));
            s.on(LIVE + "anchortokelist.htm", c -> q("{'state':'1','msg':[{'id':'1','content':'今晚的新品'," + TALK + "}]}"));
            s.on(LIVE + "ourtokelist.htm", c -> q("{'state':'1','msg':[{'id':'2','content':'主播好','uid':'7','avator':'~'," + TALK + ",'father':{'id':'1','content':'今晚的新品'," + TALK + ",'avator':'~'}}]}"));
            s.on(LIVE + "videospulist.htm", c -> q("{'state':'1','msg':[{'id':'5','gid':'50','gname':'真丝围巾','poster':'~','sale_price':'299','url':'','rname':'品牌'}]}"));
            s.on(LIVE + "addComment.htm", c -> q("{'state':'1','msg':'评论成功'}"));
            s.on(API + "myvideodata/addReward.htm", c -> q("{'state':'1','msg':{}}"));
            php.on("/jm_interface_1_2/index.php/home/live/redpackage", c -> q("{'state':1,'msg':{'enable':'1'}}"));
            php.on("/jm_interface_1_2/index.php/home/live/receivepackage", c -> q("{'state':'1','msg':{'draw_img':'~','ticket_no':'Q2024'}}"));

            LiveDetailActivity2 room = open(LiveDetailActivity2.class, live("1"));
            until(() -> shows(room, "今晚的新品") && shows(room, "88"));

            until(() -> room.findViewById(R.id.linghongbao).getVisibility() == View.VISIBLE);
            room.findViewById(R.id.linghongbao).performClick();
            until(() -> shows(room, "Q2024"));

            room.findViewById(R.id.et_livedetail_content).performClick();
            first(dialog(), android.widget.EditText.class).setText("新品几点开卖");
            tap(dialog(), "发表");
            until(() -> s.calls.stream().filter(c -> c.path.endsWith("ourtokelist.htm")).count() == 2);
            assertEquals("6", s.last(LIVE + "addComment.htm").params.get("vid"));
            assertEquals("新品几点开卖", s.last(LIVE + "addComment.htm").params.get("content"));

            room.findViewById(R.id.sendgift).performClick();
            until(() -> shows(popup(), "玫瑰") && shows(popup(), "100"));
            tap(popup(), "玫瑰");
            popup().findViewById(R.id.send_pop).performClick();
            until(() -> s.last(API + "myvideodata/addReward.htm") != null);
            assertEquals("3", s.last(API + "myvideodata/addReward.htm").params.get("giftid"));
            assertEquals("90", ((android.widget.TextView) popup().findViewById(R.id.jifen_gift)).getText().toString());
        }
    }

    @Test
    public void aViewersUnlistedGiftShowsItsOwnNameAndIdleGiftRowsLeaveTogether() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'100','giftlist':[{'id':'3','img':'~','name':'玫瑰','integral':'10'}]}}"));
            s.on(API + "myvideodata/singleliveGift.htm", c -> q("{'state':1,'msg':{'name':'钻戒','img':'~'}}"));
            LiveDetailActivity2 room = open(LiveDetailActivity2.class, live("1"));
            LinearLayout gifts = room.findViewById(R.id.gift_con);
            until(() -> s.last(API + "myvideodata/giftList.htm") != null);
            idle(500); // the room keeps its listed gifts
            EMClient.getInstance().login("user7", "user7", null);
            try {
                viewerSends("3,user7");
                viewerSends("9,user7"); // not in the room's list
                until(() -> gifts.getChildCount() == 2);
                idle(1000);
                assertEquals("玫瑰", ((TextView) gifts.getChildAt(0).findViewById(R.id.giftname_item1)).getText().toString());
                assertEquals("钻戒", ((TextView) gifts.getChildAt(1).findViewById(R.id.giftname_item1)).getText().toString());
                Thread.sleep(5500); // the screen waits while both rows idle past a 2 s check
                until(() -> gifts.getChildCount() < 2);
                assertEquals(0, gifts.getChildCount());
            } finally {
                EMClient.getInstance().logout(true);
            }
        }
    }

    @Test
    public void aClosedLiveStopsItsGiftCheckAndQueueLoop() throws Exception {
        signIn("42");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity2.class);
        Object[] extras = live("1");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra((String) extras[i], (String) extras[i + 1]);
        ActivityController<LiveDetailActivity2> room = Robolectric.buildActivity(LiveDetailActivity2.class, intent).setup();
        Handler gifts = ReflectionHelpers.getField(ReflectionHelpers.getField(room.get(), "giftManger"), "handler");
        room.pause().stop().destroy();
        Thread.sleep(2500); // past the 2 s idle check's first run
        assertFalse("the closed live's gift handler still has work", (Boolean) ReflectionHelpers.callInstanceMethod(gifts, "hasMessagesOrCallbacks"));
    }

    /** A gift another viewer sends to the live's chat room: "giftId,user". */
    static void viewerSends(String gift) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody(gift));
        message.setTo("room6");
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void goodsOpenTheirPageAndPointsTopUpIsHandedToPayment() throws Exception {
        signIn("42");
        allowPermissions();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'5','giftlist':[]}}"));
            s.on(LIVE + "videospulist.htm", c -> q("{'state':'1','msg':[{'id':'5','gid':'50','gname':'真丝围巾','poster':'~','sale_price':'299','url':'','rname':'品牌'}]}"));
            s.on(API + "myvideodata/integralList.htm", c -> q("{'state':1,'msg':{'score':'5','list':[{'integral':'100','price':'1'},{'integral':'500','price':'5'}]}}"));
            s.on(API + "apppay/buyscore.htm", c -> q("{'state':'-1','msg':'充值暂不可用'}"));

            LiveDetailActivity2 room = open(LiveDetailActivity2.class, live("1"));
            tap(room, "     边看边买     ");
            until(() -> shows(room, "真丝围巾"));
            tap(room, "真丝围巾");
            assertEquals("50", started(room, DetailOfGoodActivity.class).getStringExtra("gid"));

            room.findViewById(R.id.sendgift).performClick();
            until(() -> shows(popup(), "5"));
            popup().findViewById(R.id.chongzhi_gift).performClick();
            until(() -> shows(popup(), "当前积分：5"));
            popup().findViewById(R.id.wexin_jifen).performClick();
            until(() -> "充值暂不可用".equals(toast()));
            LocalServer.Call topUp = s.last(API + "apppay/buyscore.htm");
            assertEquals("100", topUp.params.get("score"));
            assertEquals("6", topUp.params.get("vid"));
        }
    }

    @Test
    public void panoramaPortraitUpcomingAndAlbumLivesOpen() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'5','giftlist':[]}}"));
            s.on(LIVE + "anchortokelist.htm", c -> q("{'state':'1','msg':[{'id':'1','content':'全景看秀场'," + TALK + "}]}"));
            s.on(API + "usermedia/usermedialivedetail.htm", c -> q("{'state':'1','msg':{'name':'竖屏直播间','liveroomid':'8801','nick_name':'小林','avator':'~','praisenum':'5','is_follow':'0','did':'9'}}"));
            s.on(LIVE + "featurelist.htm", c -> q("{'state':'1','msg':[{'cover_list':'~','id':'7','name':'周五晚直播','air_time':'周五 20:00','url_sd':'','is_remind':'0','roomid':'r7','liveroomid':'l7','isvideo':'0','is_open_buy':'0'}]}"));
            s.on(LIVE + "albumvideolist.htm", c -> q("{'state':'1','msg':{'albumlist':[{'id':'9','name':'合集里的直播','type':'1','aname':'','albumid':'8','is_open_buy':'0','author':'小林',"
                    + "'play_num':'1','isvideo':'2','liveroomid':'l9','roomid':'r9','url_sd':'','cover_list':'~'}]}}"));

            Object[] vr = live("2");
            LiveDetailVRActivity2 panorama = open(LiveDetailVRActivity2.class, concat(vr, "configBundle",
                    Pano360ConfigBundle.newInstance().setFilePath("http://app.example:13000/vrgost/show.mp4").setMimeType(513).setRemoveHotspot(false)));
            until(() -> shows(panorama, "show.mp4") && shows(panorama, "全景看秀场"));
            surfaceCreated(panorama.findViewById(R.id.surface_view)); // the panorama view draws through its renderer

            LivePortraitActivity portrait = open(LivePortraitActivity.class, live("0"));
            until(() -> shows(portrait, "竖屏直播间") && shows(portrait, "房间号:8801"));

            LiveFeatureActivity upcoming = open(LiveFeatureActivity.class, "titles", "直播预告");
            until(() -> shows(upcoming, "周五晚直播"));
            LiveHomeAlbumActivity album = open(LiveHomeAlbumActivity.class, "id", "8", "titles", "合集");
            until(() -> shows(album, "合集里的直播"));
            assertEquals("8", s.last(LIVE + "albumvideolist.htm").params.get("aid"));
        }
    }

    @Test
    public void panoramaLikesAboveTenThousandKeepTheirFraction() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'5','giftlist':[]}}"));
            s.on(API + "myvideodata/addpraise.htm", c -> q("{'state':1,'msg':{'id':'6','praisenum':'15000'}}"));
            LiveDetailVRActivity2 panorama = open(LiveDetailVRActivity2.class, concat(live("2"), "configBundle",
                    Pano360ConfigBundle.newInstance().setFilePath("http://app.example:13000/vrgost/show.mp4").setMimeType(513).setRemoveHotspot(false)));
            until(() -> shows(panorama, "1.5W"));
        }
    }

    @Test
    public void panoramaLeftWhileStillLoadingStartsOnlyOnReturn() throws Exception {
        signIn("42");
        String show = "http://app.example:13000/vrgost/show.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(show), new ShadowMediaPlayer.MediaInfo(60000, 600000));
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'5','giftlist':[]}}"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailVRActivity2.class).putExtra("configBundle",
                    Pano360ConfigBundle.newInstance().setFilePath(show).setMimeType(513).setRemoveHotspot(false));
            Object[] vr = live("2");
            for (int i = 0; i < vr.length; i += 2) intent.putExtra((String) vr[i], (String) vr[i + 1]);
            ActivityController<LiveDetailVRActivity2> panorama = Robolectric.buildActivity(LiveDetailVRActivity2.class, intent).setup();
            PanoViewWrapper.StatusHelper status = ((PanoViewWrapper) ReflectionHelpers.getField(panorama.get(), "mPanoViewWrapper")).getStatusHelper();
            panorama.pause(); // left before the video is ready
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
            assertEquals(PanoStatus.PAUSED, status.getPanoStatus());
            panorama.resume();
            assertEquals(PanoStatus.PLAYING, status.getPanoStatus());
        }
    }

    @Test
    public void panoramaGoodsLeftAsTheirFirstRefreshStartsDoNotCrash() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'5','giftlist':[]}}"));
            LiveDetailVRActivity2 panorama = open(LiveDetailVRActivity2.class, concat(live("1"), "configBundle",
                    Pano360ConfigBundle.newInstance().setFilePath("http://app.example:13000/vrgost/show.mp4").setMimeType(513).setRemoveHotspot(false)));
            tap(panorama, "     边看边买     ");
            View goods = panorama.findViewById(R.id.shopping_listview);
            while (ReflectionHelpers.getField(goods, "mPullDownState") != ILoadingLayout.State.REFRESHING) shadowOf(Looper.getMainLooper()).runOneTask();
            tap(panorama, "     主播说     "); // the goods page is removed before its first refresh asks for them
            idle(1000);
        }
    }

    @Test
    public void portraitGiftBeyondThePointsIsNotCharged() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'100','giftlist':[{'id':'3','img':'~','name':'跑车','integral':'500'}]}}"));
            s.on(API + "myvideodata/addReward.htm", c -> q("{'state':'1','msg':{}}"));
            LivePortraitActivity portrait = open(LivePortraitActivity.class, live("0"));
            portrait.findViewById(R.id.sendgift).performClick();
            until(() -> shows(popup(), "跑车"));
            tap(popup(), "跑车");
            popup().findViewById(R.id.send_pop).performClick();
            assertEquals("积分不足，请充值", toast());
            idle(1000);
            assertEquals(null, s.last(API + "myvideodata/addReward.htm"));
        }
    }

    static Object[] concat(Object[] a, Object... b) {
        Object[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void giftsNeedAChoiceAndEnoughPointsAndARefusedRedPacketSaysSo() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000); LocalServer php = LocalServer.http(80)) {
            s.on(API + "myvideodata/giftList.htm", c -> q("{'state':1,'msg':{'chstate':'1','score':'100','giftlist':[{'id':'3','img':'~','name':'跑车','integral':'500'}]}}"));
            php.on("/jm_interface_1_2/index.php/home/live/redpackage", c -> q("{'state':1,'msg':{'enable':'1'}}"));
            php.on("/jm_interface_1_2/index.php/home/live/receivepackage", c -> q("{'state':'-1','msg':'红包已领完'}"));

            LiveDetailActivity2 room = open(LiveDetailActivity2.class, live("1"));
            room.findViewById(R.id.sendgift).performClick();
            until(() -> shows(popup(), "跑车"));
            popup().findViewById(R.id.send_pop).performClick();
            assertEquals("请选择礼物", toast());
            tap(popup(), "跑车");
            popup().findViewById(R.id.send_pop).performClick();
            assertEquals("积分不足，请充值", toast());

            until(() -> room.findViewById(R.id.linghongbao).getVisibility() == View.VISIBLE);
            room.findViewById(R.id.linghongbao).performClick();
            until(() -> room.findViewById(R.id.lingqushibai).getVisibility() == View.VISIBLE);
        }
    }
}
