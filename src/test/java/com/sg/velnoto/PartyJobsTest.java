package com.sg.velnoto;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sg.velnoto.activity.DetailMapActivity;
import com.sg.velnoto.activity.DetailsPartyActivity;
import com.sg.velnoto.activity.JoinPartyActivity;
import com.sg.velnoto.activity.MyPartyActivity;
import com.sg.velnoto.activity.PartyActivity;
import com.sg.velnoto.activity.PayPartyActivity;
import com.sg.velnoto.activity.SuccessJoinPartyActivity;
import com.sg.velnoto.activity.Zhifu_WebviewActivity;
import com.sg.velnoto.view.load.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parties: list, detail, join, pay (stays unpaid), map, my parties. */
@RunWith(RobolectricTestRunner.class)
public class PartyJobsTest {

    static final String J = "/app_interface/";
    static final String PARTY = "{\"id\":\"p%d\",\"name\":\"%s\",\"image\":\"http://photos.example/p.jpg\",\"start_time\":\"2099-06-01 19:00\",\"address\":\"西湖文化广场\","
            + "\"people_num\":\"50\",\"enroll_num\":\"12\",\"sale_price\":\"99\",\"browsenum\":\"300\",\"long_address\":\"杭州市西湖文化广场1号\"}";

    static String signState(String state) {
        return "{\"msg\":{\"praise_type\":\"0\",\"praise_num\":\"" + state + "\"}}";
    }

    @Test
    public void partyIsJoinedFromTheListAndItsPaymentLeftUnpaid() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "homeicondata/homeparty.htm", c -> "{\"state\":\"1\",\"msg\":{\"partylist\":[" + String.format(PARTY, 1, "夏日花园派对") + ","
                    + String.format(PARTY, 2, "读书分享夜") + "]}}")
                    .on(J + "articledata/addarticlepriase.htm", c -> signState("0"))
                    .on(J + "homeicondata/partysigninfo.htm", c -> "{\"state\":\"1\",\"msg\":{\"parameter_type\":\"姓名\"}}")
                    .on(J + "homeicondata/partysignup.htm", c -> "{\"state\":\"1\",\"msg\":{\"type\":\"3\"}}")
                    .on(J + "homeicondata/partypaypage.htm", c -> "{\"msg\":{\"name\":\"读书分享夜\",\"image\":\"http://photos.example/p.jpg\",\"address\":\"西湖文化广场\","
                            + "\"start_time\":\"2099-06-01 19:00\",\"sale_price\":\"99\",\"orderid\":\"Y2\"}}")
                    .on(J + "apppay/gopay.htm", c -> "{\"state\":\"1\",\"msg\":{\"orderid\":\"Y2\"}}");
            PartyActivity parties = open(PartyActivity.class, null);
            shows(parties, "夏日花园派对");
            tap(parties, "读书分享夜");

            DetailsPartyActivity detail = follow(parties, DetailsPartyActivity.class);
            assertEquals("http://api.example:13000/app_interface/homeicondata/homepartydetail.htm?id=p2&uid=u1",
                    shadowOf((WebView) detail.findViewById(R.id.webView_party)).getLastLoadedUrl());
            shows(detail, "立即报名");
            click(detail, R.id.join_party);

            JoinPartyActivity join = follow(detail, JoinPartyActivity.class);
            ((EditText) ((LinearLayout) join.findViewById(R.id.ll_content)).getChildAt(0)).setText("林夏");
            ((EditText) join.findViewById(R.id.editText_phone)).setText("13800000000");
            guardedClick(join, R.id.join_party);
            PayPartyActivity pay = follow(join, PayPartyActivity.class);
            assertEquals("{\"姓名\":\"林夏\"}", s.last(J + "homeicondata/partysignup.htm").params.get("parameter"));
            shows(pay, "合计：¥99");

            guardedClick(pay, R.id.sure_pay);
            Zhifu_WebviewActivity alipay = follow(pay, Zhifu_WebviewActivity.class);
            assertEquals("4", s.last(J + "apppay/gopay.htm").params.get("way"));
            assertEquals("Y2", s.last(J + "apppay/gopay.htm").params.get("orderid"));
            assertEquals("暂时无法连接支付宝, 订单未支付", text(alipay, R.id.tv_msg));
        }
    }

    @Test
    public void signUpNeedsAPhoneAndEveryAskedField() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            JoinPartyActivity join = open(JoinPartyActivity.class, new Intent().putExtra("id", "p2").putExtra("parameter_type", "姓名,公司"));
            ((EditText) join.findViewById(R.id.editText_phone)).setText("123");
            guardedClick(join, R.id.join_party);
            assertEquals("请输入有效的手机号", lastToast());
            ((EditText) join.findViewById(R.id.editText_phone)).setText("13800000000");
            ((EditText) ((LinearLayout) join.findViewById(R.id.ll_content)).getChildAt(0)).setText("林夏");
            guardedClick(join, R.id.join_party);
            assertEquals("请输入公司", lastToast());
            assertNull(s.last(J + "homeicondata/partysignup.htm"));
        }
    }

    @Test
    public void fullPartyCannotBeJoinedAndAFreeOneEndsInSuccess() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "articledata/addarticlepriase.htm", c -> signState("6"))
                    .on(J + "homeicondata/partysignup.htm", c -> "{\"state\":\"1\",\"msg\":{\"type\":\"1\"}}")
                    .on(J + "homeicondata/partysignsuccess.htm", c -> "{\"msg\":{\"name\":\"夏日花园派对\",\"address\":\"西湖文化广场\",\"start_time\":\"2099-06-01 19:00\","
                            + "\"sale_price\":\"0\",\"describes\":\"\",\"image\":\"http://photos.example/p.jpg\",\"shareurl\":\"\",\"relparty\":[]}}");
            DetailsPartyActivity full = open(DetailsPartyActivity.class, new Intent().putExtra("id", "p1"));
            shows(full, "名额已满");
            click(full, R.id.join_party);
            run(300);
            assertNull(s.last(J + "homeicondata/partysigninfo.htm"));

            JoinPartyActivity join = open(JoinPartyActivity.class, new Intent().putExtra("id", "p1").putExtra("parameter_type", ""));
            ((EditText) join.findViewById(R.id.editText_phone)).setText("13800000000");
            guardedClick(join, R.id.join_party);
            SuccessJoinPartyActivity done = follow(join, SuccessJoinPartyActivity.class);
            shows(done, "免费");
            assertEquals("p1", s.last(J + "homeicondata/partysignsuccess.htm").params.get("id"));
        }
    }

    @Test
    public void partyAddressOpensTheMap() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "homeicondata/homeparty.htm", c -> "{\"state\":\"1\",\"msg\":{\"partylist\":[" + String.format(PARTY, 1, "夏日花园派对") + ","
                    + String.format(PARTY, 2, "读书分享夜") + "]}}");
            PartyActivity parties = open(PartyActivity.class, null);
            shows(parties, "读书分享夜");
            tap(find(root(parties), "西湖文化广场", true));
            DetailMapActivity map = follow(parties, DetailMapActivity.class);
            assertEquals("http://app.shopapp.example/jm_interface_1_2/index.php/Home/Party/map?address=" + android.net.Uri.encode("杭州市西湖文化广场1号"),
                    shadowOf((WebView) map.findViewById(R.id.webView_map)).getLastLoadedUrl());
        }
    }

    @Test
    public void mySignUpIsListedAndCancelled() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "homeicondata/getpartylist.htm", c -> "{\"state\":\"1\",\"msg\":[{\"orderid\":\"Y1\",\"id\":\"p1\",\"name\":\"夏日花园派对\",\"image\":\"http://photos.example/p.jpg\","
                    + "\"sale_price\":\"0\",\"people_num\":\"50\",\"enroll_num\":\"12\",\"start_time\":\"2099-06-01 19:00\",\"address\":\"西湖文化广场\",\"browsenum\":\"300\","
                    + "\"type\":\"1\",\"party_type\":\"0\",\"mobile\":\"13800000000\"}]}")
                    .on(J + "homeicondata/partyCancelSignup.htm", c -> "{\"state\":\"1\",\"msg\":\"已取消报名\"}");
            MyPartyActivity mine = open(MyPartyActivity.class, null);
            tap(mine, "取消报名");
            toast("已取消报名");
            LocalServer.Call sent = s.last(J + "homeicondata/partyCancelSignup.htm");
            assertEquals("Y1", sent.params.get("orderid"));
            assertEquals("1", sent.params.get("type"));
        }
    }

    @Test
    public void partyListKeepsLoadingPagesPastTheSecond() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "homeicondata/homeparty.htm", c -> {
                int p = Integer.parseInt(c.params.get("page"));
                return "{\"state\":\"1\",\"msg\":{\"partylist\":[" + String.format(PARTY, 2 * p, "派对" + p + "甲") + ","
                        + String.format(PARTY, 2 * p + 1, "派对" + p + "乙") + "]}}";
            });
            PartyActivity parties = open(PartyActivity.class, null);
            shows(parties, "派对1乙");
            PullToRefreshListView pull = (PullToRefreshListView) parties.findViewById(R.id.fashion_list);
            ListView list = pull.getRefreshableView();
            for (String page : new String[]{"2", "3"}) {
                list.setSelection(list.getCount() - 2); // the last party, above the footer
                run(100);
                pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                until(() -> page.equals(s.last(J + "homeicondata/homeparty.htm").params.get("page")));
                run(300);
            }
            list.setSelection(list.getCount() - 2); // the last party, above the footer
            shows(parties, "派对3乙");
        }
    }

    @Test
    public void payTappedAfterThePartyFailedToLoadLeavesWithoutPaying() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "homeicondata/partypaypage.htm", c -> "{\"state\":\"-1\",\"msg\":\"活动不存在\"}")
                    .on(J + "apppay/gopay.htm", c -> "{\"state\":\"1\",\"msg\":{\"orderid\":\"Y2\"}}");
            PayPartyActivity pay = open(PayPartyActivity.class, new Intent().putExtra("id", "p9").putExtra("phone", "13800000000"));
            toast("获取活动信息失败");
            guardedClick(pay, R.id.sure_pay);
            until(pay::isFinishing);
            assertNull(shadowOf(pay).getNextStartedActivity());
        }
    }
}
