package cn.zallelin.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zallelin.app.App;
import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.mine.BindPhoneActivity;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.view.InputView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone and SMS code, the terms box, WeChat login through the share stand-in, binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static void type(Activity a, int inputView, String text) {
        ((InputView) a.findViewById(inputView)).getInputEd().setText(text);
    }

    static TextView getCode(Activity a) {
        return ((InputView) a.findViewById(R.id.inputCodeTe)).getGetCodeTextView();
    }

    @Test
    public void phoneLoginKeepsTheUserAndTellsTheApp() throws Exception {
        TestUi.logout();
        try (LocalServer s = LocalServer.https()) {
            s.ok("reg.getMCode", "{\"msg\":\"验证码已发送\"}");
            s.ok("app.login", "{\"uid\":\"42\",\"signature\":\"sig42\",\"username\":\"小林\",\"mobile\":\"13800000000\"}");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.inputPhoneTe, "13800000000");
            TestUi.click(getCode(login));
            TestUi.until(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals("13800000000", s.last("reg.getMCode").params.get("mobile"));
            assertFalse(getCode(login).isEnabled()); // counting down

            type(login, R.id.inputCodeTe, "1234");
            ((CheckBox) login.findViewById(R.id.service_cb)).setChecked(true);
            TestUi.click(login.findViewById(R.id.loginBtn));
            TestUi.until(login::isFinishing);
            assertEquals("1234", s.last("app.login").params.get("mcode"));
            assertTrue(UserUtil.isLogin(App.mInstance));
            assertEquals("小林", UserUtil.getUserInfo(App.mInstance).username);
            assertEquals("zallelin.login.success", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        }
    }

    @Test
    public void emptyPhoneOrCodeAndUntickedTermsAreRefusedWithoutARequest() throws Exception {
        TestUi.logout();
        try (LocalServer s = LocalServer.https()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            TestUi.click(getCode(login));
            assertEquals(login.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
            TestUi.click(login.findViewById(R.id.loginBtn));
            assertEquals(login.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
            type(login, R.id.inputPhoneTe, "13800000000");
            TestUi.click(login.findViewById(R.id.loginBtn));
            assertEquals(login.getString(R.string.input_verify_code), ShadowToast.getTextOfLatestToast());
            type(login, R.id.inputCodeTe, "1234");
            TestUi.click(login.findViewById(R.id.loginBtn));
            assertEquals("请阅读并勾选服务协议与隐私政策", ShadowToast.getTextOfLatestToast());
            TestUi.click(login.findViewById(R.id.weixin_view));
            assertEquals("请阅读并勾选服务协议与隐私政策", ShadowToast.getTextOfLatestToast());
            TestUi.idle();
            assertTrue(s.calls.isEmpty());
        }
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndFreesTheCodeButton() throws Exception {
        TestUi.logout();
        try (LocalServer s = LocalServer.https()) {
            s.ok("reg.getMCode", "{\"msg\":\"验证码已发送\"}");
            s.on("app.login", c -> LocalServer.envelope(0, "验证码错误", "", null));
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.inputPhoneTe, "13800000000");
            TestUi.click(getCode(login));
            TestUi.until(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            type(login, R.id.inputCodeTe, "0000");
            ((CheckBox) login.findViewById(R.id.service_cb)).setChecked(true);
            TestUi.click(login.findViewById(R.id.loginBtn));
            TestUi.until(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertFalse(UserUtil.isLogin(App.mInstance));
            assertFalse(login.isFinishing());
            assertTrue(getCode(login).isEnabled());
        }
    }

    @Test
    public void weChatLoginReportsTheMissingClient() throws Exception {
        TestUi.logout();
        try (LocalServer s = LocalServer.https()) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((CheckBox) login.findViewById(R.id.service_cb)).setChecked(true);
            TestUi.click(login.findViewById(R.id.weixin_view));
            TestUi.idle();
            assertEquals("未安装微信客户端,请先下载安装", ShadowToast.getTextOfLatestToast());
            assertFalse(login.mLoadingDialog.isShowing());
            assertNull(s.last("app.wechat_reg"));
        }
    }

    @Test
    public void bindingAPhoneSavesTheBoundUser() throws Exception {
        TestUi.logout();
        try (LocalServer s = LocalServer.https()) {
            s.ok("app.bind_mobile", "{\"uid\":\"43\",\"signature\":\"sig43\",\"username\":\"微信用户\",\"mobile\":\"13900000000\"}");
            UserBean weChatUser = new UserBean();
            weChatUser.uid = "43";
            weChatUser.signature = "sig43";
            Intent in = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra(BindPhoneActivity.EXTRA_KEY_USER, weChatUser);
            BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, in).setup().get();
            type(bind, R.id.inputPhoneTe, "13900000000");
            TestUi.click(bind.findViewById(R.id.loginBtn));
            assertEquals(bind.getString(R.string.input_verify_code), ShadowToast.getTextOfLatestToast());
            type(bind, R.id.inputCodeTe, "5678");
            TestUi.click(bind.findViewById(R.id.loginBtn));
            TestUi.until(bind::isFinishing);
            assertEquals("sig43", s.last("app.bind_mobile").params.get("signature"));
            assertEquals("13900000000", s.last("app.bind_mobile").params.get("mobile"));
            assertEquals(200, shadowOf(bind).getResultCode());
            assertEquals("13900000000", UserUtil.getUserInfo(App.mInstance).mobile);
        }
    }
}
