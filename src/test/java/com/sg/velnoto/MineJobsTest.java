package com.sg.velnoto;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.sg.velnoto.activity.ChangePasswordActivity;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.FankuiMessageActivity;
import com.sg.velnoto.activity.HelpCenterActivity;
import com.sg.velnoto.activity.HomeMessageActivity;
import com.sg.velnoto.activity.MainHomeActivity;
import com.sg.velnoto.activity.MyCollectActivity;
import com.sg.velnoto.activity.MyFeetsActivity;
import com.sg.velnoto.activity.MyOrderActivity;
import com.sg.velnoto.activity.MySetActivity;
import com.sg.velnoto.activity.SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.velnoto.LiveRemindActivity;
import cn.zallelin.velnoto.LogsActivity;
import cn.zallelin.velnoto.OtherActivity;
import cn.zallelin.velnoto.RemindActivity;
import cn.zallelin.velnoto.SignActivity;
import cn.zallelin.velnoto.SystemActivity;
import cn.zallelin.velnoto.TransActivity;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page with favourites and history; message centre and its reminder screens; settings, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    static final String J = "/app_interface/";
    static final String ARTICLE = "{\"state\":\"1\",\"msg\":[{\"id\":\"a1\",\"poster\":\"http://photos.example/a.jpg\",\"title\":\"%s\",\"ctime\":\"2024-05-01\"}]}";

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void myPageShowsTheUserAndOpensOrdersFavouritesAndHistory() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000); LocalServer php = LocalServer.http(80)) {
            s.on(J + "user/userinfohome.htm", c -> "{\"state\":\"1\",\"msg\":{\"0\":\"2\",\"1\":\"0\",\"2\":\"1\",\"3\":\"0\",\"4\":\"0\",\"nick_name\":\"夏天\","
                    + "\"avator\":\"\",\"score\":\"120\",\"couponnum\":\"3\",\"login_type\":\"1\"}}")
                    .on(J + "user/userfollowslist.htm", c -> "1".equals(c.params.get("type")) ? String.format(ARTICLE, "亚麻的夏天") : "{\"state\":\"-1\",\"msg\":[]}")
                    .on(J + "user/userbrowselist.htm", c -> "1".equals(c.params.get("type")) ? String.format(ARTICLE, "城市散步路线") : "{\"state\":\"-1\",\"msg\":[]}");
            MainHomeActivity home = open(MainHomeActivity.class, null);
            click(home, R.id.myself_mains);
            shows(home, "夏天");
            assertEquals("2", text(home, R.id.textView_wo_0));
            assertEquals("u1", s.last(J + "user/userinfohome.htm").params.get("uid"));

            click(home, R.id.linearlayout_my_obligation);
            assertEquals(1, follow(home, MyOrderActivity.class).getIntent().getIntExtra("type", -1));
            tap(home, "收藏");
            MyCollectActivity favourites = follow(home, MyCollectActivity.class);
            shows(favourites, "亚麻的夏天");
            assertEquals("u1", s.last(J + "user/userfollowslist.htm").params.get("uid"));
            tap(home, "足迹");
            MyFeetsActivity history = follow(home, MyFeetsActivity.class);
            shows(history, "城市散步路线");
            assertEquals("u1", s.last(J + "user/userbrowselist.htm").params.get("uid"));
        }
    }

    static String reminder(String msg, String type) {
        return "{\"state\":\"1\",\"msg\":[{\"id\":\"r1\",\"ctime\":\"2024-05-02 09:00\",\"msg\":\"" + msg + "\",\"msgtype\":\"" + type + "\","
                + "\"msgurl\":\"http://app.example/goods?id=11&gid=g1\",\"imgurl\":\"http://photos.example/m.jpg\"}]}";
    }

    @Test
    public void messageCentreShowsTheLatestOfEachKindAndOpensAGoodsMessage() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/getmymessage.htm", c -> "{\"state\":1,\"msg\":{\"xitong\":[{\"ctime\":\"05-02\",\"msg\":\"新品上架\",\"status\":\"0\"}],"
                    + "\"qiandao\":[],\"jiaoyi\":[{\"ctime\":\"05-01\",\"msg\":\"订单已发货\",\"status\":\"1\"}],\"wuliu\":[],\"zhibo\":[],\"qita\":[]}}")
                    .on(J + "user/getmymessagelist.htm", c -> reminder("亚麻衬衫降价了", "2"));
            HomeMessageActivity centre = open(HomeMessageActivity.class, null);
            shows(centre, "新品上架");
            assertEquals("订单已发货", text(centre, R.id.homemsg_con1));
            assertTrue(centre.findViewById(R.id.homemsg_iv3).isShown());
            click(centre, R.id.msg_system_remind);

            SystemActivity system = follow(centre, SystemActivity.class);
            assertEquals("系统提醒", system.getTitle().toString());
            tap(system, "亚麻衬衫降价了");
            assertEquals("3", s.last(J + "user/getmymessagelist.htm").params.get("type"));
            Intent goods = shadowOf(system).getNextStartedActivity();
            assertEquals(DetailOfGoodActivity.class.getName(), goods.getComponent().getClassName());
            assertEquals("g1", goods.getStringExtra("gid"));
        }
    }

    @Test
    public void eachReminderRowOpensItsScreenWhichAsksForItsOwnKind() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/getmymessage.htm", c -> "{\"state\":-1}")
                    .on(J + "user/getmymessagelist.htm", c -> reminder("第" + c.params.get("type") + "类提醒", "0"));
            HomeMessageActivity centre = open(HomeMessageActivity.class, null);
            int[] rows = {R.id.msg_sign_remind, R.id.msg_trans_remind, R.id.msg_logs_remind, R.id.msg_live_remind, R.id.msg_other_remind};
            Class<?>[] screens = {SignActivity.class, TransActivity.class, LogsActivity.class, LiveRemindActivity.class, OtherActivity.class};
            String[] types = {"0", "0", "2", "5", "4"};
            for (int i = 0; i < rows.length; i++) {
                click(centre, rows[i]);
                @SuppressWarnings("unchecked")
                android.app.Activity screen = follow(centre, (Class<android.app.Activity>) screens[i]);
                shows(screen, "第" + types[i] + "类提醒");
            }
            RemindActivity remind = open(RemindActivity.class, new Intent().putExtra("title", "直播提醒").putExtra("con", "你关注的直播开始了"));
            assertEquals("直播提醒", remind.getTitle().toString());
            assertEquals("你关注的直播开始了", lastToast());
        }
    }

    @Test
    public void settingsLeadToPasswordAndHelpFeedbackAndLogOut() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/feedback.htm", c -> "{\"state\":\"1\",\"msg\":\"\"}");
            MySetActivity settings = open(MySetActivity.class, new Intent().putExtra("login_type", "1"));
            assertEquals("修改密码", text(settings, R.id.mima_tv));
            click(settings, R.id.ll_my_changepassword);
            follow(settings, ChangePasswordActivity.class);

            click(settings, R.id.ll_my_helpcenter);
            HelpCenterActivity help = follow(settings, HelpCenterActivity.class);
            assertEquals("http://app.appserver.example/jm_interface_1_2/index.php/home/activelogin/app-help.html",
                    shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
            click(help, R.id.textView_helpcenter_fankui);
            FankuiMessageActivity feedback = follow(help, FankuiMessageActivity.class);
            tap(feedback, "提交");
            assertEquals("请输入您的建议!", lastToast());
            ((EditText) feedback.findViewById(R.id.editText_content)).setText("希望增加夜间模式");
            ((EditText) feedback.findViewById(R.id.editText_phone)).setText("13800000000");
            tap(feedback, "提交");
            until(feedback::isFinishing);
            assertEquals("希望增加夜间模式", s.last(J + "user/feedback.htm").params.get("content"));

            click(settings, R.id.ll_exit_login);
            follow(settings, MainHomeActivity.class);
            assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void suggestionNeedsTextAndAValidContactAndSendsItsKind() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/feedback.htm", c -> "{\"state\":\"1\",\"msg\":\"\"}");
            SuggestionActivity suggestion = open(SuggestionActivity.class, null);
            click(suggestion, R.id.tijiao_wo);
            assertEquals("请留下您的宝贵意见", lastToast());
            ((EditText) suggestion.findViewById(R.id.editText_wo)).setText("物流太慢");
            ((EditText) suggestion.findViewById(R.id.editText_phone_wo)).setText("abc");
            click(suggestion, R.id.tijiao_wo);
            assertEquals("请输入正确的联系方式", lastToast());
            assertNull(s.last(J + "user/feedback.htm"));

            shadowOf(suggestion).setCurrentFocus(suggestion.findViewById(R.id.editText_wo));
            click(suggestion, R.id.fankui_wo);
            tap(suggestion, "物流反馈");
            ((EditText) suggestion.findViewById(R.id.editText_phone_wo)).setText("13800000000");
            click(suggestion, R.id.tijiao_wo);
            until(() -> s.last(J + "user/feedback.htm") != null);
            assertEquals("3", s.last(J + "user/feedback.htm").params.get("feed_type"));
            assertEquals("物流太慢", s.last(J + "user/feedback.htm").params.get("content"));
        }
    }
}
