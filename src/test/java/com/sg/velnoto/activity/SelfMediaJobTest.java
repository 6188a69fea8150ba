package com.sg.velnoto.activity;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The self-media list, an account's page with its articles, subscribing, and the followed accounts. */
@RunWith(RobolectricTestRunner.class)
public class SelfMediaJobTest {

    static final String HOME = "/app_interface/home/homepage/";
    static final String ACCOUNT = "{'did':'9','pen_name':'林夏说','head_img':'~','instruction':'穿搭笔记','follow_num':'12','article_num':'3'}";

    @Test
    public void accountPageListsArticlesAndSubscribes() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(HOME + "medialist.htm", c -> q("{'state':'1','msg':[" + ACCOUNT + "]}"));
            s.on(HOME + "mediadetail.htm", c -> q("{'state':'1','msg':{'pen_name':'林夏说','head_img':'~','instruction':'穿搭笔记','is_follow':'2','relation':[{'id':'1','name':'文章'}]}}"));
            s.on(HOME + "mediacontent.htm", c -> q("{'state':'1','msg':[{'id':'31','rname':'林夏说','poster':'~','play_num':'0','air_time':'','is_open_buy':'0','roomid':'','liveroomid':'','isvideo':'0',"
                    + "'url_sd':'','title':'通勤包怎么选','browsenum':'5','praisenum':'1','ctime':'05-01','isimagearticle':'0','attach_type':'1','url':''}]}"));
            s.on(HOME + "addmedia.htm", c -> q("{'state':'1','msg':{'follow_type':'1'}}"));
            s.on("/app_interface/user/getmymedialist.htm", c -> q("{'state':'1','msg':[" + ACCOUNT + "]}"));

            SelfMediaHomeActivity accounts = open(SelfMediaHomeActivity.class);
            until(() -> shows(accounts, "林夏说"));
            tap(accounts, "林夏说");
            SelfMediaItemActivity account = open(SelfMediaItemActivity.class, started(accounts, SelfMediaItemActivity.class));
            until(() -> shows(account, "穿搭笔记") && shows(account, "通勤包怎么选"));
            assertEquals("9", s.last(HOME + "mediacontent.htm").params.get("did"));
            tap(account, "+ 订阅");
            until(() -> "订阅成功".equals(toast()));
            assertTrue(shows(account, "已订阅"));
            assertEquals("42", s.last(HOME + "addmedia.htm").params.get("uid"));

            MyAtentionActivity followed = open(MyAtentionActivity.class);
            until(() -> shows(followed, "林夏说"));
        }
    }
}
