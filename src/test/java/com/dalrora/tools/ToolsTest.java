package com.dalrora.tools;

import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Small tools: pinyin initials for grouping names, MD5 names, app info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class ToolsTest {

    @Test
    public void pinyinInitialsOfChineseNames() {
        assertEquals("zs", Pinyin.getInitials("张三"));
        assertEquals("oyy", Pinyin.getInitials("欧阳云"));
        // characters outside the common set are kept
        assertEquals("鑫", Pinyin.getInitials("鑫"));
        assertEquals("awxqyz", Pinyin.getInitials("安卧喜晴一张"));
        assertEquals("Toml", Pinyin.getInitials("Tom李"));
        assertEquals("7-11", Pinyin.getInitials("7-11"));
    }

    @Test
    public void md5GivesLowerCaseHex() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.compute(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.compute("abc"));
    }

    @Test
    public void appInfoNamesTheApplicationPackage() {
        TestSupport.initAppContext();
        assertEquals("cn.zallelin.app", AppInfo.getPackageName());
    }
}
