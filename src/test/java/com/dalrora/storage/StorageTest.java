package com.dalrora.storage;

import com.dalrora.AppContext;
import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;
import com.dalrora.lib.FileLib;
import com.dalrora.tools.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Where the framework keeps files, and reading and writing them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class StorageTest {
    private String appRoot;

    @Before
    public void setUp() {
        TestSupport.initAppContext();
        // the root is resolved once per process (external storage), then the app's folder
        appRoot = AppContext.getStorageResolver().getRootPath() + "/"
                + RuntimeEnvironment.getApplication().getPackageName();
    }

    @Test
    public void initCreatesTheAppFoldersAndPathsFollowTheRules() {
        assertTrue(new File(appRoot + "/Downloads").isDirectory());
        assertTrue(new File(appRoot + "/Picked").isDirectory());
        assertTrue(new File(appRoot + "/AppFiles").isDirectory());

        StorageResolver resolver = AppContext.getStorageResolver();
        String url = "http://img.example/a/b/photo.jpg";
        // the same url always maps to the same file, named by its MD5
        assertEquals(appRoot + "/Downloads/" + MD5.compute(url) + ".jpg", resolver.getDownloadedFilePath(url, null));
        assertEquals(appRoot + "/Downloads/" + MD5.compute(url) + ".png", resolver.getDownloadedFilePath(url, "png"));
        assertEquals(appRoot + "/Downloads/cover.png", resolver.getDownloadedFilePath(url, "cover.png"));
        // picked files get a new name every time
        assertNotEquals(resolver.getPickedFilePath("jpg"), resolver.getPickedFilePath("jpg"));
        assertTrue(resolver.getPickedFilePath("jpg").startsWith(appRoot + "/Picked/"));
    }

    @Test
    public void fileLibWritesReadsAndDeletesTextFiles() {
        FileLib file = new FileLib();
        String path = file.getFilePath("notes/today.txt");
        assertEquals(appRoot + "/AppFiles/notes/today.txt", path);

        file.writeText("第一行\nsecond line", path);
        assertTrue(file.exists(path));
        assertEquals("第一行\nsecond line", file.readText(path));
        assertEquals("today", file.getName(path));
        assertEquals("today.txt", file.getFileName(path));

        file.delete(path);
        assertFalse(file.exists(path));
        assertTrue(new File(file.getFolderPath("cache/thumbs")).isDirectory());
    }
}
