package com.sg.velnoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import com.sg.velnoto.activity.ChangeNickNameActivity;
import com.sg.velnoto.activity.ChangePasswordActivity;
import com.sg.velnoto.activity.ChangePhoneActivity;
import com.sg.velnoto.activity.ForgetPasswordActivity;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.activity.MyInfoActivity;
import com.sg.velnoto.activity.PWordLoaginActivity;
import com.sg.velnoto.activity.PhoneLoginActivity;
import com.sg.velnoto.activity.RegisterActivity;
import com.sg.velnoto.activity.SetPwroldActivity;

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

/** Account: login ways, phone-code and password login, register, forgotten and changed password, phone and nickname. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static final String J = "/app_interface/";
    static final String USER = "{\"state\":\"1\",\"msg\":{\"id\":\"u7\",\"phone\":\"13800000000\",\"password\":\"x\",\"uniqueid\":\"q7\"}}";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zallelin", Context.MODE_PRIVATE);
    }

    /** The password as the app sends it: MD5 applied twice, lower-case hex. */
    static String md5twice(String text) throws Exception {
        for (int i = 0; i < 2; i++) {
            text = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        }
        return text;
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void phoneCodeLoginFromTheLoginScreenThenPasswordLogin() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "userlogin/sendmsg.htm", c -> "{\"state\":\"1\",\"status\":\"1\",\"msg\":\"验证码已发送\"}")
                    .on(J + "userlogin/validcodelogin.htm", c -> USER)
                    .on(J + "userlogin/phonelogin.htm", c -> USER.replace("u7", "u8"));
            LoginActivity login = open(LoginActivity.class, null);
            click(login, R.id.ll_phone);
            PhoneLoginActivity byCode = follow(login, PhoneLoginActivity.class);
            type(byCode, R.id.et_phone_number, "13800000000");
            guardedClick(byCode, R.id.tv_iden_code);
            toast("验证码已发送");
            assertEquals("4", s.last(J + "userlogin/sendmsg.htm").params.get("type"));
            type(byCode, R.id.et_iden_code, "246810");
            click(byCode, R.id.login_btn);
            until(() -> "u7".equals(prefs().getString("id", "")));
            assertEquals("246810", s.last(J + "userlogin/validcodelogin.htm").params.get("code"));
            assertTrue(byCode.isFinishing());

            click(byCode, R.id.mima_tv);
            PWordLoaginActivity byPassword = follow(byCode, PWordLoaginActivity.class);
            type(byPassword, R.id.login_user_account, "13800000000");
            type(byPassword, R.id.login_user_passwd, "abc123");
            click(byPassword, R.id.login_btn);
            until(() -> "u8".equals(prefs().getString("id", "")));
            assertEquals(md5twice("abc123"), s.last(J + "userlogin/phonelogin.htm").params.get("password"));
            assertEquals("q7", prefs().getString("uniqueid", ""));
        }
    }

    @Test
    public void thirdPartyLoginEndsInTheSignInStandInsFailure() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            LoginActivity login = open(LoginActivity.class, null);
            guardedClick(login, R.id.imageView_weixin);
            toast("Authorize fail");
            assertNull(s.last(J + "userlogin/thirdpartylogin.htm"));
            assertEquals("", prefs().getString("id", ""));
        }
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsStored() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "userlogin/validcodelogin.htm", c -> "{\"state\":\"-1\",\"msg\":\"验证码错误\"}");
            PhoneLoginActivity byCode = open(PhoneLoginActivity.class, null);
            type(byCode, R.id.et_phone_number, "13800000000");
            click(byCode, R.id.login_btn);
            assertEquals("请输入验证码!", lastToast());
            type(byCode, R.id.et_iden_code, "000000");
            click(byCode, R.id.login_btn);
            toast("验证码错误");
            assertEquals("", prefs().getString("id", ""));
            assertTrue(!byCode.isFinishing());
        }
    }

    @Test
    public void registerNeedsTheCodeThenReturnsToLogin() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on("/jm_interface/index.php/Home/Index/sendmsg", c -> "{\"state\":\"1\",\"status\":\"1\",\"msg\":\"验证码已发送\"}")
                    .on("/jm_interface/index.php/Home/Index/register", c -> "{\"status\":\"1\",\"msg\":{\"id\":\"u9\",\"phone\":\"13900000000\",\"password\":\"x\"}}");
            RegisterActivity register = open(RegisterActivity.class, null);
            type(register, R.id.login_user_account, "13900000000");
            type(register, R.id.login_user_passwd, "abc123");
            click(register, R.id.login_btn);
            assertEquals("请输入验证码!", lastToast());
            click(register, R.id.textView_register_getAuthCode);
            toast("验证码已发送");
            assertEquals("1", s.last("/jm_interface/index.php/Home/Index/sendmsg").params.get("type"));
            type(register, R.id.login_user_yanzhengma, "135790");
            click(register, R.id.login_btn);
            LoginActivity login = follow(register, LoginActivity.class);
            assertEquals("注册成功", lastToast());
            assertEquals("13900000000", login.getIntent().getStringExtra("mAccountStr"));
            assertEquals("135790", s.last("/jm_interface/index.php/Home/Index/register").params.get("code"));
        }
    }

    @Test
    public void forgottenPasswordRefusesAChinesePasswordThenResetsIt() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/forgetpwd.htm", c -> "{\"state\":\"1\",\"msg\":\"密码已重置\"}");
            ForgetPasswordActivity forgot = open(ForgetPasswordActivity.class, null);
            type(forgot, R.id.login_user_account, "13800000000");
            type(forgot, R.id.login_user_passwd, "密码");
            type(forgot, R.id.login_user_yanzhengma, "112233");
            click(forgot, R.id.login_btn);
            assertEquals("密码不可为中文!", lastToast());
            type(forgot, R.id.login_user_passwd, "newpass1");
            click(forgot, R.id.login_btn);
            toast("密码已重置");
            LocalServer.Call sent = s.last(J + "user/forgetpwd.htm");
            assertEquals("112233", sent.params.get("code"));
            assertEquals(md5twice("newpass1"), sent.params.get("password"));
            assertTrue(forgot.isFinishing());
        }
    }

    @Test
    public void passwordChangeAndSetNeedMatchingEntries() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/updatepassword.htm", c -> "{\"state\":\"1\",\"msg\":\"\"}");
            ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
            type(change, R.id.et_changepassword_old, "abc123");
            type(change, R.id.et_changepassword_new, "new456");
            type(change, R.id.et_changepassword_new_sure, "new457");
            click(change, R.id.tv_changepassword_submit);
            assertEquals("密码不一致", lastToast());
            type(change, R.id.et_changepassword_new_sure, "new456");
            click(change, R.id.tv_changepassword_submit);
            toast("修改成功");
            assertEquals(md5twice("new456"), s.last(J + "user/updatepassword.htm").params.get("newpwd"));

            SetPwroldActivity set = open(SetPwroldActivity.class, null);
            type(set, R.id.login_user_account, "abc123");
            type(set, R.id.login_user_passwd, "abc124");
            click(set, R.id.login_btn);
            assertEquals("两次密码输入不一致", lastToast());
            assertNull(s.last(J + "user/setpassword.htm"));
        }
    }

    @Test
    public void phoneIsReboundOnlyWithTheRightCodeAndTheNicknameChanges() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/updatephone.htm", c -> "000000".equals(c.params.get("msg"))
                    ? "{\"state\":\"-1\",\"msg\":\"验证码错误\"}" : "{\"state\":\"1\",\"msg\":\"绑定成功\"}")
                    .on(J + "user/updatenickname.htm", c -> "{\"state\":\"1\",\"msg\":\"修改成功\"}");
            ChangePhoneActivity phone = open(ChangePhoneActivity.class, null);
            type(phone, R.id.login_user_account, "13900000000");
            type(phone, R.id.login_user_yanzhengma, "000000");
            click(phone, R.id.login_btn);
            toast("验证码错误");
            assertEquals("", prefs().getString("phone", ""));
            type(phone, R.id.login_user_yanzhengma, "314159");
            click(phone, R.id.login_btn);
            toast("绑定成功");
            assertEquals("13900000000", prefs().getString("phone", ""));

            ChangeNickNameActivity nick = open(ChangeNickNameActivity.class, null);
            type(nick, R.id.et_changepassword_old, "夏天");
            click(nick, R.id.tv_changepassword_submit);
            follow(nick, MyInfoActivity.class);
            assertEquals("夏天", s.last(J + "user/updatenickname.htm").params.get("nickname"));
        }
    }

    @Test
    public void aNicknameWithAnAmpersandIsSentWhole() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/updatenickname.htm", c -> "{\"state\":\"1\",\"msg\":\"修改成功\"}");
            ChangeNickNameActivity nick = open(ChangeNickNameActivity.class, null);
            type(nick, R.id.et_changepassword_old, "夏天&冬天");
            click(nick, R.id.tv_changepassword_submit);
            follow(nick, MyInfoActivity.class);
            assertEquals("夏天&冬天", s.last(J + "user/updatenickname.htm").params.get("nickname"));
        }
    }

    @Test
    public void registerPasswordShownStaysATextField() {
        RegisterActivity register = open(RegisterActivity.class, null);
        click(register, R.id.imageView_login_showtext);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) register.findViewById(R.id.login_user_passwd)).getInputType());
    }

    @Test
    public void eachPasswordToggleShowsItsOwnField() {
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        click(change, R.id.imageView_login_showtext_new);
        click(change, R.id.imageView_login_showtext);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) change.findViewById(R.id.et_changepassword_new)).getInputType());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) change.findViewById(R.id.et_changepassword_new_sure)).getInputType());
    }
}
