package com.sg.velnoto;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sg.velnoto.activity.DailyAttendanceActivity;
import com.sg.velnoto.activity.DailyDrawActivity;
import com.sg.velnoto.activity.DetailOfJiFenGoodActivity;
import com.sg.velnoto.activity.IntegralDetailActivity;
import com.sg.velnoto.activity.IntegralMallActivity;
import com.sg.velnoto.activity.JiFenGoodOrderConfirmActivity;
import com.sg.velnoto.activity.MyAddrActivity;
import com.sg.velnoto.activity.MyIntegralActivity;
import com.sg.velnoto.activity.MyPrizeActivity;
import com.sg.velnoto.activity.PaySuccessActivity;
import com.sg.velnoto.activity.ReceivePrizesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points: daily sign-in, lucky draw, prizes, points mall, points detail. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    static final String J = "/app_interface/";

    /** The sign-in and draw pages are H5; their links reach the app through the screen's WebViewClient. */
    static void pageLink(android.app.Activity a, String url) {
        WebView web = (WebView) a.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Before
    public void noAddressQueueYet() {
        // a static of the app: an earlier test's queue keeps a reply that test never delivered, and holds back the same address list
        MyAddrActivity.requestQueue = null;
    }

    @Test
    public void signInPageLeadsToTheDrawAndAPrizeIsClaimed() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "activity/myprize.htm", c -> "{\"state\":\"1\",\"msg\":[{\"awardimg\":\"http://photos.example/p.jpg\",\"awardname\":\"丝巾一条\","
                    + "\"deliver_state\":\"0\",\"id\":\"31\",\"type\":\"1\"}]}")
                    .on(J + "user/luckgetmyaddr.htm", c -> "{\"state\":\"1\",\"msg\":{\"phone\":\"13800000000\",\"uname\":\"林夏\",\"address\":\"湖滨路8号\","
                            + "\"province\":\"浙江\",\"city\":\"杭州\",\"county\":\"西湖区\"}}")
                    .on(J + "activity/receiveprize.htm", c -> "{\"state\":\"1\",\"msg\":\"领取成功\"}");
            DailyAttendanceActivity signIn = open(DailyAttendanceActivity.class, null);
            assertEquals("http://app.shop.example:13000/app_interface/usersignup/signuppage.htm?uid=u1",
                    shadowOf((WebView) signIn.findViewById(R.id.webview)).getLastLoadedUrl());
            pageLink(signIn, "http://admin.shopapp.example:12000/shop_cms2/admin/lucklydrawpage/list.htm");

            DailyDrawActivity draw = follow(signIn, DailyDrawActivity.class);
            assertEquals("http://admin.shopapp.example:12000/shop_cms2/admin/lucklydrawpage/list.htm?uid=u1",
                    shadowOf((WebView) draw.findViewById(R.id.webview)).getLastLoadedUrl());
            pageLink(draw, "http://admin.shopapp.example:12000/shop_cms2/admin/lucklyscore");

            MyPrizeActivity prizes = follow(draw, MyPrizeActivity.class);
            shows(prizes, "丝巾一条");
            click(prizes, R.id.lijilingqu);
            ReceivePrizesActivity claim = follow(prizes, ReceivePrizesActivity.class);
            shows(claim, "收货地址：浙江杭州西湖区湖滨路8号");
            click(claim, R.id.sure_receive);
            toast("领取成功");
            LocalServer.Call sent = s.last(J + "activity/receiveprize.htm");
            assertEquals("31", sent.params.get("id"));
            assertEquals("林夏", sent.params.get("rname"));
            assertEquals("湖滨路8号", sent.params.get("address"));
        }
    }

    @Test
    public void aSignInShareLinkWithoutATypeSharesItsPicture() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            DailyAttendanceActivity signIn = open(DailyAttendanceActivity.class, null);
            pageLink(signIn, "http://app.shop.example:13000/qiandao?imgurl=http%3A%2F%2Fphotos.example%2Fs.jpg");
            popup();
        }
    }

    @Test
    public void prizeClaimWithoutAnAddressIsRefused() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/luckgetmyaddr.htm", c -> "{\"state\":\"-1\",\"msg\":\"没有地址\"}");
            ReceivePrizesActivity claim = open(ReceivePrizesActivity.class, new Intent().putExtra("id", "31")
                    .putExtra("img", "http://photos.example/p.jpg").putExtra("img_title", "丝巾一条"));
            until(() -> s.last(J + "user/luckgetmyaddr.htm") != null);
            run(300);
            click(claim, R.id.sure_receive);
            assertEquals("请完善地址信息", lastToast());
            assertNull(s.last(J + "activity/receiveprize.htm"));
        }
    }

    @Test
    public void aPrizeIsSentToTheAddressPickedForIt() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/luckgetmyaddr.htm", c -> "{\"state\":\"1\",\"msg\":{\"phone\":\"13800000000\",\"uname\":\"林夏\",\"address\":\"湖滨路8号\","
                    + "\"province\":\"浙江\",\"city\":\"杭州\",\"county\":\"西湖区\"}}")
                    .on(J + "miniapps/useraddrlist.htm", c -> "{\"state\":\"1\",\"msg\":[{\"id\":\"6\",\"userid\":\"u1\",\"uname\":\"周宁\",\"phone\":\"13900000000\","
                            + "\"province\":\"上海\",\"city\":\"上海\",\"county\":\"徐汇区\",\"street\":\"\",\"addr\":\"漕溪路1号\",\"isdefault\":\"0\"}]}")
                    .on(J + "activity/receiveprize.htm", c -> "{\"state\":\"1\",\"msg\":\"领取成功\"}");
            ReceivePrizesActivity claim = open(ReceivePrizesActivity.class, new Intent().putExtra("id", "31")
                    .putExtra("img", "http://photos.example/p.jpg").putExtra("img_title", "丝巾一条"));
            shows(claim, "收货地址：浙江杭州西湖区湖滨路8号");
            click(claim, R.id.linear_addr);
            Intent asked = shadowOf(claim).peekNextStartedActivityForResult().intent;
            MyAddrActivity picker = follow(claim, MyAddrActivity.class);
            tap(picker, "漕溪路1号");
            shadowOf(claim).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            shows(claim, "收货地址：上海上海徐汇区漕溪路1号");
            click(claim, R.id.sure_receive);
            toast("领取成功");
            LocalServer.Call sent = s.last(J + "activity/receiveprize.htm");
            assertEquals("周宁", sent.params.get("rname"));
            assertEquals("上海", sent.params.get("province"));
            assertEquals("徐汇区", sent.params.get("county"));
            assertEquals("漕溪路1号", sent.params.get("address"));
        }
    }

    static final String MALL = "{\"state\":\"1\",\"msg\":{\"score\":\"1200\",\"goodslist\":[{\"gid\":\"j1\",\"gname\":\"帆布袋\",\"id\":\"41\","
            + "\"integral_change\":\"500\",\"poster\":\"http://photos.example/j.jpg\",\"rname\":\"北岸\"}]}}";
    static String spu(String status) {
        return "{\"state\":\"1\",\"msg\":{\"status\":\"" + status + "\",\"images\":[\"http://photos.example/j.jpg\"],\"rid\":\"7\",\"rname\":\"北岸\","
                + "\"rpicture\":\"http://photos.example/r.jpg\",\"gname\":\"帆布袋\",\"integral_change\":\"500\",\"video_img\":\"\",\"vurl\":\"\"}}";
    }

    static final String ATTR = "{\"state\":\"1\",\"msg\":{\"img\":\"http://photos.example/j.jpg\",\"integral_change\":\"500\",\"rname\":\"北岸\",\"supplyid\":\"3\","
            + "\"gname\":\"帆布袋\",\"nums\":\"9\",\"state\":\"1\",\"single_num\":\"2\",\"0\":[\"颜色\"],\"1\":[\"米白\"]}}";

    @Test
    public void pointsMallExchangeIsConfirmedAndShowsTheResult() throws Exception {
        login("u1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/getmyintegralmall.htm", c -> MALL)
                    .on(J + "user/integralmallspudetail.htm", c -> spu("1"))
                    .on(J + "user/integralspuattr.htm", c -> ATTR)
                    .on(J + "user/integralsurespu.htm", c -> "{\"state\":\"1\",\"msg\":{\"addr\":{\"uname\":\"林夏\",\"phone\":\"13800000000\",\"address\":\"湖滨路8号\","
                            + "\"city\":\"杭州\",\"county\":\"西湖区\",\"province\":\"浙江\"},\"goods\":{\"gid\":\"j1\",\"gname\":\"帆布袋\",\"buynums\":\"1\",\"keystr\":\"米白\","
                            + "\"poster\":\"http://photos.example/j.jpg\",\"rname\":\"北岸\",\"sale_price\":\"500\",\"supplyid\":\"3\"}}}")
                    .on(J + "user/integralunifiedorder.htm", c -> "{\"state\":\"1\",\"msg\":\"兑换成功\"}");
            IntegralMallActivity mall = open(IntegralMallActivity.class, null);
            shows(mall, "1200");
            tap(mall, "帆布袋");
            DetailOfJiFenGoodActivity detail = follow(mall, DetailOfJiFenGoodActivity.class);
            until(() -> detail.findViewById(R.id.lijilingqu).getVisibility() == View.VISIBLE && "立即兑换".equals(text(detail, R.id.lijilingqu)));
            guardedClick(detail, R.id.lijilingqu);
            View spec = popup();
            until(() -> find(spec, "库存9件", true) != null);
            run(900);
            spec.findViewById(R.id.textView_shoppingcart_addcart).performClick();

            JiFenGoodOrderConfirmActivity confirm = follow(detail, JiFenGoodOrderConfirmActivity.class);
            assertEquals("500", confirm.getIntent().getStringExtra("totalPrice"));
            assertTrue(confirm.getIntent().getStringExtra("goodss").contains("\"keystr\":\"米白\""));
            shows(confirm, "收货地址：浙江杭州西湖区湖滨路8号");
            guardedClick(confirm, R.id.textView_confirmorder);
            PaySuccessActivity done = follow(confirm, PaySuccessActivity.class);
            assertEquals("500", s.last(J + "user/integralunifiedorder.htm").params.get("score"));
            assertEquals("商品", done.getIntent().getStringExtra("goodstype"));
        }
    }

    @Test
    public void exchangeIsNotOfferedWithTooFewPoints() throws Exception {
        login("u1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/integralmallspudetail.htm", c -> spu("0"));
            DetailOfJiFenGoodActivity detail = open(DetailOfJiFenGoodActivity.class, new Intent().putExtra("id", "41").putExtra("gid", "j1"));
            until(() -> "积分不足".equals(text(detail, R.id.lijilingqu)));
            guardedClick(detail, R.id.lijilingqu);
            run(300);
            assertNull(s.last(J + "user/integralspuattr.htm"));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        }
    }

    @Test
    public void reopenedExchangePopupCountsFromOne() throws Exception {
        login("u1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/integralmallspudetail.htm", c -> spu("1")).on(J + "user/integralspuattr.htm", c -> ATTR);
            DetailOfJiFenGoodActivity detail = open(DetailOfJiFenGoodActivity.class, new Intent().putExtra("id", "41").putExtra("gid", "j1"));
            until(() -> detail.findViewById(R.id.lijilingqu).getVisibility() == View.VISIBLE && "立即兑换".equals(text(detail, R.id.lijilingqu)));
            guardedClick(detail, R.id.lijilingqu);
            View first = popup();
            until(() -> find(first, "库存9件", true) != null);
            first.findViewById(R.id.imageView4).performClick();
            assertEquals("2", ((android.widget.TextView) first.findViewById(R.id.textView_count)).getText().toString());
            first.findViewById(R.id.textView_shoppingcart_exit).performClick();

            guardedClick(detail, R.id.lijilingqu);
            View again = popup();
            until(() -> find(again, "库存9件", true) != null);
            again.findViewById(R.id.imageView4).performClick();
            assertEquals("2", ((android.widget.TextView) again.findViewById(R.id.textView_count)).getText().toString());
        }
    }

    @Test
    public void pointsDetailListsEntriesAndOpensTheRules() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/userIngegralDetail.htm", c -> "{\"state\":\"1\",\"msg\":{\"desc\":[{\"way\":\"每日签到\",\"types\":\"+10\",\"create_date\":\"2024-05-01\"}]}}");
            MyIntegralActivity points = open(MyIntegralActivity.class, null);
            shows(points, "每日签到");
            assertEquals("u1", s.last(J + "user/userIngegralDetail.htm").params.get("uid"));
            tap(points, "积分规则");
            follow(points, IntegralDetailActivity.class);
        }
    }
}
