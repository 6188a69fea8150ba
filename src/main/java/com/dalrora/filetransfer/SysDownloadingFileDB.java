/*
 * Database entity holding the URL and save path of one download in progress.
 */
package com.dalrora.filetransfer;

import com.dalrora.db.Entity;

public class SysDownloadingFileDB extends Entity {

    public String url;
    public String saveToFilePath;
}
