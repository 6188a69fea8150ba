package com.sg.velnoto.activity;

import android.content.Intent;
import android.view.KeyEvent;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A video category lists its albums, an album its videos, and a video plays with its details and can be collected. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    static final String API = "/app_interface/";

    @Test
    public void categoryAlbumVideoWithDetailsAndCollect() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/videoAlbum.htm", c -> q("{'state':'1','msg':[{'type':'1','album':[{'id':'8','headimg':'~','name':'街拍合集'}]}]}"));
            s.on(API + "home/homepage/cateVideo.htm", c -> q("{'state':'1','msg':[{'id':'21','name':'一分钟看秀','cover_list':'~','url_sd':'http://app.example:13000/v.mp4','time_length':'01:00','play_num':'3','torforiginal':'原创'}]}"));
            s.on(API + "video/videodetail.htm", c -> q("{'state':'1','msg':{'name':'一分钟看秀','intro':'秀场后台','play_num':'3','time_length':'01:00','aname':'小林','head_img':'','did':'',"
                    + "'video':[{'id':'22','name':'下一段','cover_list':'~','url_sd':'','time_length':'00:30','play_num':'1','aname':'小林'}]}}"));
            s.on(API + "boutique/boutiquepage/addfollow.htm", c -> q("{'state':'1','msg':'收藏成功'}"));

            OriginalVideoActivity category = open(OriginalVideoActivity.class, "type", "1", "title", "原创");
            until(() -> shows(category, "街拍合集"));
            category.findViewById(R.id.headimg1_type2).performClick();
            VideoListBlumActivity album = open(VideoListBlumActivity.class, started(category, VideoListBlumActivity.class));
            until(() -> shows(album, "一分钟看秀"));
            assertEquals("8", s.last(API + "home/homepage/cateVideo.htm").params.get("aid"));
            album.findViewById(R.id.img_voide).performClick();

            Intent play = started(album, VideoActivity.class);
            assertEquals("http://app.example:13000/v.mp4", play.getStringExtra("videoPath"));
            VideoActivity video = open(VideoActivity.class, play);
            until(() -> shows(video, "简介：秀场后台") && shows(video, "小林 一分钟看秀"));
            assertEquals("21", s.last(API + "video/videodetail.htm").params.get("vid"));
            video.findViewById(R.id.play_shoucang_img).performClick();
            until(() -> "收藏成功".equals(toast()));
            assertEquals("2", s.last(API + "boutique/boutiquepage/addfollow.htm").params.get("types"));
        }
    }

    @Test
    public void aCategoryRowWithThreeAlbumsShowsItsSecond() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/videoAlbum.htm", c -> q("{'state':'1','msg':[{'type':'2','album':[{'id':'8','headimg':'~','name':'街拍合集'},"
                    + "{'id':'9','headimg':'~','name':'秀场合集'},{'id':'10','headimg':'~','name':'后台合集'}]}]}"));
            OriginalVideoActivity category = open(OriginalVideoActivity.class, "type", "1", "title", "原创");
            until(() -> shows(category, "街拍合集"));
            assertTrue(shows(category, "秀场合集"));
            category.findViewById(R.id.headimg3_type1).performClick();
            assertEquals("9", started(category, VideoListBlumActivity.class).getStringExtra("id"));
        }
    }

    @Test
    public void theScreenMaySleepWhenTheVideoIsLeft() throws Exception {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("media_type", "videoondemand").putExtra("decode_type", "software")
                .putExtra("vid", "21").putExtra("rtitle", "一分钟看秀").putExtra("videoPath", "http://app.example:13000/v.mp4");
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, play).setup();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        video.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        video.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        video.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(video.get().isFinishing());
        video.pause().stop();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
