package com.dalrora.settings;

import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;
import com.dalrora.storage.FileSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Settings kept per user as JSON files under the app's files folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class SettingsTest {

    public static class ReaderSettings extends Settings {
        public String city;
        public int fontSize;
        public boolean pushEnabled;
        public Date lastLogin;
        public ArrayList<String> tags;

        @Override
        protected void setDefaultOverride() {
            city = "上海";
            fontSize = 14;
            pushEnabled = true;
            lastLogin = null;
            tags = new ArrayList<String>();
        }
    }

    @Before
    public void setUp() {
        TestSupport.initAppContext();
    }

    @Test
    public void savedSettingsLoadBackForTheirUser() {
        String userID = "reader-" + System.nanoTime();
        ReaderSettings saved = new ReaderSettings();
        saved.userID = userID;
        saved.city = "北京";
        saved.fontSize = 18;
        saved.pushEnabled = false;
        saved.lastLogin = new Date(1425780000000L);
        saved.tags = new ArrayList<String>(Arrays.asList("时尚", "美妆"));
        saved.save();

        String filePath = SettingsRepository.getFilePath(userID);
        assertTrue(filePath.endsWith(String.format("settings_%s.json", userID)));
        assertTrue(FileSystem.fileExists(filePath));

        ReaderSettings loaded = (ReaderSettings) SettingsRepository.getSettings(userID, ReaderSettings.class);
        assertEquals(userID, loaded.userID);
        assertEquals("北京", loaded.city);
        assertEquals(18, loaded.fontSize);
        assertFalse(loaded.pushEnabled);
        assertEquals(new Date(1425780000000L), loaded.lastLogin);
        assertEquals(Arrays.asList("时尚", "美妆"), loaded.tags);
        // the instance is kept for later calls
        assertSame(loaded, SettingsRepository.getSettings(userID, ReaderSettings.class));
    }

    @Test
    public void newUserGetsDefaultsAndSetDefaultRestoresThem() {
        String userID = "new-" + System.nanoTime();
        ReaderSettings settings = (ReaderSettings) SettingsRepository.getSettings(userID, ReaderSettings.class);
        assertEquals("上海", settings.city);
        assertEquals(14, settings.fontSize);
        assertFalse(FileSystem.fileExists(SettingsRepository.getFilePath(userID)));

        settings.fontSize = 30;
        settings.setDefault();
        assertEquals(14, settings.fontSize);
        assertTrue(FileSystem.readText(SettingsRepository.getFilePath(userID)).contains("\"fontSize\":14"));
    }

    @Test
    public void sharedSettingsUseTheSharedFile() {
        Settings shared = SettingsRepository.getSharedSettings(ReaderSettings.class);
        assertEquals("shared", shared.userID);
        assertSame(shared, SettingsRepository.getSettings(null, ReaderSettings.class));
        assertTrue(SettingsRepository.getFilePath(null).endsWith("settings_shared.json"));
    }
}
