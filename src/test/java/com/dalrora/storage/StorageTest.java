package com.dalrora.storage;

import android.graphics.Bitmap;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageCacheDropsAFileImageLargerThanTheCache() throws Exception {
        // 2000x1500 at 4 bytes a pixel is more than the cache's 11MB
        String path = new File(appRoot + "/AppFiles", "huge.jpg").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ImageCache cache = ImageCache.getInstance();
        ImageCacheItem failed = null;
        for (int i = 0; i < 2; i++) {
            // the view waiting for the image is told to let go, and a new request loads again
            ImageCacheItem item = cache.getImage(path);
            assertNotSame(failed, item);
            final boolean[] relinquished = new boolean[1];
            cache.setConsumerForImage(new ICachedImageConsumer() {
                @Override public void relinquishImage() { relinquished[0] = true; }
                @Override public void onLoadImageComplete(ImageCacheItem loaded) { }
                @Override public String getFilePath() { return path; }
            }, item);
            TestSupport.waitUntil("the failed load", () -> relinquished[0]);
            failed = item;
        }
    }
}
