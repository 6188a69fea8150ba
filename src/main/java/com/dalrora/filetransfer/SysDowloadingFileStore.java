/*
 * Static queries over the stored table of downloads in progress, returning SysDownloadingFile
 * objects built from the database entities; each URL is placed in the SQL text after passing
 * through escape.
 */
package com.dalrora.filetransfer;

import com.dalrora.db.Database;

import java.util.ArrayList;

public class SysDowloadingFileStore extends Database {

    public static SysDownloadingFile getByUrl(String url) {
        // Returns null when no row matches the URL.
        return convert((SysDownloadingFileDB) dataAccess.selectOne(SysDownloadingFileDB.class,
                String.format("url = '%s'", escape(url))));
    }

    public static ArrayList<SysDownloadingFile> selectAll() {
        return convert(dataAccess.selectAll(SysDownloadingFileDB.class));
    }

    public static void deleteByUrl(String url) {
        dataAccess.execute(String.format("DELETE FROM SysDownloadingFileDB WHERE url = '%s'", escape(url)));
    }

    public static void deleteAll() {
        dataAccess.execute("DELETE FROM SysDownloadingFileDB");
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value) {
        // For example it's becomes it''s; a null value stays null, which String.format writes as
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }

    private static SysDownloadingFile convert(SysDownloadingFileDB db) {
        return db == null ? null : new SysDownloadingFile(db);
    }

    private static ArrayList<SysDownloadingFile> convert(ArrayList<?> dbs) {
        ArrayList<SysDownloadingFile> lms = new ArrayList<>();
        for (Object db : dbs) {
            // Each element is cast to SysDownloadingFileDB, so the list must hold only that entity
            // type.
            lms.add(new SysDownloadingFile((SysDownloadingFileDB) db));
        }

        return lms;
    }
}
