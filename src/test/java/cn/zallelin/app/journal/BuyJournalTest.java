package cn.zallelin.app.journal;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.journal.IntegralListActivity;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.activity.journal.JournalPayActivity;
import cn.zallelin.app.activity.journal.JournalViewActivity;
import cn.zallelin.app.activity.journal.StarSubscribeActivity;
import cn.zallelin.app.wxapi.WxPaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a journal: the subscribe dialog, the pay screen handing the order to WeChat (a fake
 * com.tencent.mm package stands in for the client) and WeChat's unpaid answer; the star
 * subscription; redeeming an activation code; the points list.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyJournalTest {

    static String view(int buyType, int read, int share) {
        return "{\"info\":{\"id\":\"2\",\"name\":\"夏季刊\",\"pic_view_bg\":[\"\"],\"buy_type\":" + buyType + ",\"share_yes\":0,\"h5\":\"\"},"
                + "\"button\":{\"read\":{\"status\":" + read + "},\"buy\":{\"status\":1},\"share\":{\"status\":" + share + "}}}";
    }

    static final String PAY = "{\"order_id\":\"9001\",\"pay\":{\"order_id\":\"9001\",\"appid\":\"wx123\",\"partnerid\":\"p1\",\"prepay_id\":\"prepay-9001\","
            + "\"nonce_str\":\"n\",\"time\":\"1700000000\",\"package_string\":\"Sign=WXPay\",\"sign\":\"S\",\"sign_type\":\"MD5\",\"return_code\":\"SUCCESS\"}}";

    static JournalViewActivity openView(LocalServer s, String view) {
        s.ok("journal_v1.view", view);
        s.ok("journal_v1.buy", "{\"info\":{\"name\":\"夏季刊\"},\"buy_list\":[{\"id\":\"21\",\"name\":\"单期\",\"price\":\"6.00\"}]}");
        s.ok("order.pay", PAY);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), JournalViewActivity.class).putExtra("key.param.id", "2");
        JournalViewActivity a = Robolectric.buildActivity(JournalViewActivity.class, in).setup().get();
        TestUi.until(() -> ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).getAdapter() != null);
        return a;
    }

    /** Confirms the first option of the subscribe dialog now showing. */
    static void confirmSubscribeDialog(LocalServer s) {
        Dialog d = ShadowDialog.getLatestDialog();
        TestUi.until(() -> TestUi.text(d.getWindow().getDecorView(), "单期") != null);
        TestUi.click(d.findViewById(R.id.yes_btn));
        TestUi.until(() -> s.last("order.pay") != null);
        // the reply opens the pay screen on the main looper
        TestUi.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** A WeChat client as the SDK finds it: the package, its SDK level and its pay screen. */
    static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** WeChat's answer to a pay request, sent back the way the client sends it, and handled. */
    static void answerFromWeChat(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "cn.zallelin.app";
        args.targetClassName = "cn.zallelin.app.wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.zallelin.app.wxapi.WXPayEntryActivity", back.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WxPaymentActivity.class, back).setup().get().isFinishing());
        TestUi.idle();
    }

    /** The pay result dialog a paid "zallelin.pay_over" opens. */
    static void assertPaidDialog() {
        TestUi.until(() -> TestUi.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你已成功单期电子刊") != null);
    }

    @Test
    public void subscribingHandsTheOrderToWeChatAndACancelStaysUnpaid() throws Exception {
        TestUi.login("5");
        installWeChat();
        try (LocalServer s = LocalServer.https()) {
            JournalViewActivity view = openView(s, view(1, 2, -1));
            TestUi.click(view.findViewById(R.id.subscribe_btn));
            confirmSubscribeDialog(s);
            assertEquals("21", s.last("order.pay").params.get("buy_id"));
            assertFalse(s.last("order.pay").params.containsKey("star_id"));

            Intent payIntent = shadowOf(view).getNextStartedActivity();
            JournalPayActivity pay = Robolectric.buildActivity(JournalPayActivity.class, payIntent).setup().get();
            assertEquals("¥6.00", ((TextView) pay.findViewById(R.id.payPriceTv)).getText().toString());
            TestUi.click(pay.findViewById(R.id.commitBtn));
            Intent toWeChat = shadowOf(pay).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            assertEquals("prepay-9001", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));

            answerFromWeChat(-2, null);
            assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
            assertFalse(pay.isFinishing()); // only a paid answer closes the pay screen

            answerFromWeChat(0, null); // paid only here, in the test
            assertTrue(pay.isFinishing());
            assertPaidDialog();
        }
    }

    @Test
    public void withoutWeChatNothingIsSentAndAFailedAnswerShowsItsReason() throws Exception {
        TestUi.login("5");
        Intent payIntent = new Intent(RuntimeEnvironment.getApplication(), JournalPayActivity.class)
                .putExtra(JournalPayActivity.KEY_PARAM, new com.google.gson.Gson().fromJson(
                        new org.json.JSONObject(PAY).getJSONObject("pay").toString(), cn.zallelin.app.common.bean.WeChatPayInfo.class))
                .putExtra(JournalPayActivity.KEY_PARAM_PRICE, "6.00");
        JournalPayActivity pay = Robolectric.buildActivity(JournalPayActivity.class, payIntent).setup().get();
        TestUi.click(pay.findViewById(R.id.commitBtn));
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        installWeChat();
        TestUi.click(pay.findViewById(R.id.commitBtn));
        answerFromWeChat(-1, "签名错误");
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void starSubscriptionPaysForTheChosenStar() throws Exception {
        TestUi.login("5");
        try (LocalServer s = LocalServer.https()) {
            JournalViewActivity view = openView(s, view(2, 2, -1));
            s.ok("journal_v1.star", "{\"info\":{\"id\":2,\"name\":\"夏季刊\"},\"star\":[{\"id\":\"s8\",\"name\":\"林一\",\"num_ding\":3}]}");
            TestUi.click(view.findViewById(R.id.subscribe_btn));
            Intent starIntent = shadowOf(view).getNextStartedActivity();
            StarSubscribeActivity star = Robolectric.buildActivity(StarSubscribeActivity.class, starIntent).setup().get();
            TestUi.until(() -> TestUi.text(star.getWindow().getDecorView(), "林一") != null);
            View row = TestUi.text(star.getWindow().getDecorView(), "林一");
            while (row.findViewById(R.id.subscribe_btn) == null) row = (View) row.getParent();
            TestUi.click(row.findViewById(R.id.subscribe_btn));
            confirmSubscribeDialog(s);
            assertEquals("s8", s.last("order.pay").params.get("star_id"));
            Intent payIntent = shadowOf(star).getNextStartedActivity();
            assertEquals(JournalPayActivity.class.getName(), payIntent.getComponent().getClassName());
            installWeChat();
            TestUi.click(Robolectric.buildActivity(JournalPayActivity.class, payIntent).setup().get().findViewById(R.id.commitBtn));
            answerFromWeChat(0, null); // paid only here, in the test
            assertPaidDialog();
        }
    }

    @Test
    public void activationCodeIsRefusedEmptyThenCheckedByTheServer() throws Exception {
        TestUi.login("5");
        try (LocalServer s = LocalServer.https()) {
            JournalViewActivity view = openView(s, view(1, 2, -1));
            TestUi.click(view.findViewById(R.id.read_btn));
            Dialog d = ShadowDialog.getLatestDialog();
            TextView tip = d.findViewById(R.id.codeTixing);
            TestUi.click(d.findViewById(R.id.commitBtn));
            assertEquals("请输入兑换码", tip.getText().toString());
            assertNull(s.last("order.code"));

            s.on("order.code", c -> "ZL-2024".equals(c.params.get("code"))
                    ? "{\"status\":1,\"code\":0,\"msg\":\"ok\",\"data\":\"{}\"}" : LocalServer.envelope(0, "兑换码无效", "", null));
            ((EditText) d.findViewById(R.id.exchangeCode)).setText("WRONG");
            TestUi.click(d.findViewById(R.id.commitBtn));
            TestUi.until(() -> "兑换码无效".equals(tip.getText().toString()));

            ((EditText) d.findViewById(R.id.exchangeCode)).setText("ZL-2024");
            TestUi.click(d.findViewById(R.id.commitBtn));
            TestUi.until(() -> "兑换成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals("2", s.last("order.code").params.get("journal_id"));
            assertFalse(d.isShowing());
            assertEquals(JournalDetailActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pointsListShowsTheTopThree() throws Exception {
        TestUi.login("5");
        try (LocalServer s = LocalServer.https()) {
            JournalViewActivity view = openView(s, view(1, 1, 1));
            s.ok("journal_v1.top", "{\"active\":{\"status\":\"1\",\"content\":\"活动\",\"desc\":\"<p>集满积分有礼</p>\"},\"top\":["
                    + "{\"username\":\"甲\",\"num\":\"9\"},{\"username\":\"乙\",\"num\":\"7\"},{\"username\":\"丙\",\"num\":\"5\"},{\"username\":\"丁\",\"num\":\"2\"}]}");
            TestUi.click(view.findViewById(R.id.top_btn));
            IntegralListActivity top = Robolectric.buildActivity(IntegralListActivity.class, shadowOf(view).getNextStartedActivity()).setup().get();
            TestUi.until(() -> s.last("journal_v1.top") != null && "甲".equals(((TextView) top.findViewById(R.id.username1_view)).getText().toString()));
            assertEquals("2", s.last("journal_v1.top").params.get("id"));
            assertEquals("丙", ((TextView) top.findViewById(R.id.username3_view)).getText().toString());
            assertTrue(top.findViewById(R.id.active_content_vew).isShown());
        }
    }
}
