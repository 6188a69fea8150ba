/*
 * Record of one download target, built either from a URL and path or from a stored entity, and
 * written back by copying its fields into a new entity.
 */
package com.dalrora.filetransfer;

import com.dalrora.storage.FileSystem;

public class SysDownloadingFile {

    private int autoID;
    private String url;
    private String saveToFilePath;

    public SysDownloadingFile(String url, String saveToFilePath) {
        this.url = url;
        this.saveToFilePath = saveToFilePath;
    }

    public SysDownloadingFile(SysDownloadingFileDB db) {
        this.autoID = db.autoID;
        this.url = db.url;
        this.saveToFilePath = db.saveToFilePath;
    }

    public void save() {
        SysDownloadingFileDB db = new SysDownloadingFileDB();
        // An object built from a URL and path carries autoID 0 here.
        db.autoID = autoID;
        db.url = url;
        db.saveToFilePath = saveToFilePath;
        db.save();
    }

    public void deleteFile() {
        // Removes only the local file, not the stored row.
        FileSystem.deleteFile(saveToFilePath);
    }
}
