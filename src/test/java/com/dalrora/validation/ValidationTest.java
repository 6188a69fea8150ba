package com.dalrora.validation;

import android.app.AlertDialog;
import android.os.Looper;

import com.dalrora.BaseActivity;
import com.dalrora.DalroraTestApplication;
import com.dalrora.Script;
import com.dalrora.TestSupport;
import com.dalrora.dialog.DialogQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Field validation by annotations, and scripts that validate before they run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class ValidationTest {

    public static class Account extends ValidatableObject {
        @ValidateName(name = "用户名")
        @AsIdentifier
        public String userName;
    }

    public static class Login extends ValidatableObject {
        @ValidateName(name = "密码")
        @AsPassword
        public String password;
    }

    public static class Nickname extends ValidatableObject {
        @AsString
        @ValidateName(name = "昵称")
        public String nickname;
    }

    public static class Intro extends ValidatableObject {
        @AsString(max = 50)
        @ValidateName(name = "简介")
        public String intro;
    }

    public static class Profile extends ValidatableObject {
        @ValidateName(name = "生日")
        @AsDateOfBirth
        public String birthday;
        @ValidateName(name = "昵称")
        @AsString
        public String nickname;
    }

    public static class SignUp extends Script {
        @ValidateName(name = "用户名")
        @AsIdentifier(min = 3, max = 8)
        public String userName;
        boolean worked;
        boolean failed;

        @Override
        protected void doWork() {
            worked = true;
            succeed();
        }
    }

    @After
    public void closeDialogs() {
        DialogQueue.getInstance().drainDialogs();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void identifierChecksPresenceThenLengthThenCharacters() {
        Account account = new Account();
        assertEquals("用户名不能为空", account.validate());

        account.userName = "abc";
        assertEquals("用户名长度必须在6和20之间", account.validate());

        account.userName = "abc def!";
        assertEquals("用户名必须由字母，数字和下划线组成", account.validate());

        account.userName = "user_2015";
        assertNull(account.validate());
    }

    @Test
    public void passwordAndStringLengthRules() {
        Login login = new Login();
        login.password = "";
        assertEquals("密码长度必须大于0", login.validate());
        login.password = "123456789012345678901";
        assertEquals("密码长度必须在1和20之间", login.validate());
        login.password = "secret";
        assertNull(login.validate());

        Nickname nickname = new Nickname();
        assertEquals("昵称长度必须在1和20之间", nickname.validate());
        nickname.nickname = "小明";
        assertNull(nickname.validate());
    }

    @Test
    public void stringUsesTheBoundsOfItsAnnotation() {
        Intro intro = new Intro();
        intro.intro = "这是一段超过二十个字的个人简介，用来介绍自己的兴趣和爱好。";
        assertNull(intro.validate());
    }

    @Test
    public void dateOfBirthFieldDoesNotStopTheOtherChecks() {
        Profile profile = new Profile();
        profile.birthday = "1990-01-01";
        assertEquals("昵称长度必须在1和20之间", profile.validate());
        profile.nickname = "小明";
        assertNull(profile.validate());
    }

    @Test
    public void scriptShowsTheFailureInsteadOfRunning() {
        TestSupport.initAppContext();
        Robolectric.buildActivity(BaseActivity.class).setup();

        final SignUp script = new SignUp();
        script.userName = "x";
        script.setFailCallback(new Runnable() {
            @Override
            public void run() {
                script.failed = true;
            }
        });
        script.execute();

        assertFalse(script.worked);
        assertTrue(script.failed);
        assertFalse(script.isSucceeded());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户名长度必须在3和8之间", shadowOf(dialog).getMessage().toString());

        SignUp valid = new SignUp();
        valid.userName = "neo";
        valid.execute();
        assertTrue(valid.worked);
        assertTrue(valid.isSucceeded());
    }
}
