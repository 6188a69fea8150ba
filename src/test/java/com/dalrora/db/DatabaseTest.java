package com.dalrora.db;

import com.dalrora.DalroraTestApplication;
import com.dalrora.DomainShell;
import com.dalrora.TestSupport;
import com.dalrora.filetransfer.SysDowloadingFileStore;
import com.dalrora.filetransfer.SysDownloadingFile;
import com.dalrora.scripts.ClearIncompleteDownloadings;
import com.dalrora.storage.FileSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Entities stored in the app database, and the cleanup of unfinished downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class DatabaseTest {

    /** An app entity: public fields are its columns. */
    public static class NoteDB extends Entity {
        public String title;
        public int stars;
        public boolean pinned;
        public double weight;
        public Date created;
    }

    /** An app store over the note table. */
    static class NoteStore extends Database {
        static NoteDB byTitle(String title) {
            return (NoteDB) dataAccess.selectOne(NoteDB.class, String.format("title = '%s'", title));
        }

        static void clear() {
            dataAccess.execute("DELETE FROM NoteDB");
        }

        static ArrayList<Object> all() {
            return dataAccess.selectAll(NoteDB.class);
        }
    }

    @Before
    public void setUp() {
        EntityRepository.register(NoteDB.class);
        TestSupport.initAppContext();
        NoteStore.clear();
        SysDowloadingFileStore.deleteAll();
    }

    @Test
    public void entitiesAreInsertedUpdatedAndReadBack() {
        NoteDB note = new NoteDB();
        note.title = "购物清单";
        note.stars = 3;
        note.pinned = true;
        note.weight = 0.75;
        note.created = new Date(1425780000000L);
        note.save();
        assertTrue(note.autoID > 0);

        note.stars = 5;
        note.save();
        NoteDB other = new NoteDB();
        other.title = "other";
        other.save();

        assertEquals(2, NoteStore.all().size());
        NoteDB loaded = NoteStore.byTitle("购物清单");
        assertEquals(note.autoID, loaded.autoID);
        assertEquals(5, loaded.stars);
        assertTrue(loaded.pinned);
        assertEquals(0.75, loaded.weight, 0);
        assertEquals(new Date(1425780000000L), loaded.created);
        assertNull(NoteStore.byTitle("missing"));
    }

    @Test
    public void unfinishedDownloadsAreRecordedAndCleanedUp() throws Exception {
        String url = "http://files.example/it's.zip";
        File partial = new File(RuntimeEnvironment.getApplication().getCacheDir(), "partial.zip");
        FileSystem.writeText("half", partial.getAbsolutePath());
        new SysDownloadingFile(url, partial.getAbsolutePath()).save();
        new SysDownloadingFile("http://files.example/b.zip", "/nonexistent/b.zip").save();

        assertNotNull(SysDowloadingFileStore.getByUrl(url));
        assertEquals(2, SysDowloadingFileStore.selectAll().size());

        DomainShell.getInstance().schedule(new ClearIncompleteDownloadings());
        DomainShell.getInstance().go();

        assertFalse(partial.exists());
        assertEquals(0, SysDowloadingFileStore.selectAll().size());
        assertNull(SysDowloadingFileStore.getByUrl(url));
    }
}
