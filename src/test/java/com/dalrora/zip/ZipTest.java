package com.dalrora.zip;

import com.dalrora.DalroraTestApplication;
import com.dalrora.storage.FileSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Unpacking zip files and .pak content packages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class ZipTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File zip(String name, String... namesAndTexts) throws Exception {
        File file = new File(temp.getRoot(), name);
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            zos.putNextEntry(new ZipEntry(namesAndTexts[i]));
            if (!namesAndTexts[i].endsWith("/")) zos.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            zos.closeEntry();
        }
        zos.close();
        return file;
    }

    @Test
    public void unzipExtractsNestedEntriesAndKeepsExistingFilesUnlessOverwriting() throws Exception {
        File archive = zip("content.zip",
                "docs/", "",
                "docs/readme.txt", "说明",
                "index.html", "<html>v2</html>",
                "../escape.txt", "outside");
        String target = new File(temp.getRoot(), "out").getAbsolutePath();
        new File(target).mkdir();
        FileSystem.writeText("<html>v1</html>", target + "/index.html");

        new ZipFile(archive.getAbsolutePath()).unzip(target);
        assertEquals("说明", FileSystem.readText(target + "/docs/readme.txt"));
        assertEquals("<html>v1</html>", FileSystem.readText(target + "/index.html"));
        // an entry pointing outside the folder is not written
        assertFalse(new File(temp.getRoot(), "escape.txt").exists());

        new ZipFile(archive.getAbsolutePath()).overwrite(target);
        assertEquals("<html>v2</html>", FileSystem.readText(target + "/index.html"));
    }

    @Test
    public void packageExtractsBesideItselfAndFindsThePageToOpen() throws Exception {
        File pak = zip("lesson.pak", "notes.txt", "n", "lesson.html", "<p>第一课</p>");
        assertEquals(true, ZipPackage.isPackageFile(pak.getAbsolutePath()));

        File entry = new ZipPackage(pak.getAbsolutePath()).extractEntryFile();
        assertNotNull(entry);
        assertEquals(new File(temp.getRoot(), "lesson_pak/lesson.html").getAbsolutePath(), entry.getAbsolutePath());
        assertEquals("<p>第一课</p>", FileSystem.readText(entry.getAbsolutePath()));

        File noPage = zip("data.pak", "a.txt", "x");
        assertNull(new ZipPackage(noPage.getAbsolutePath()).extractEntryFile());
    }
}
