/*
 * Places app storage under the external storage root, in Downloads, Picked and AppFiles folders
 * inside a directory named after the package.
 */
package com.dalrora.storage;

import android.os.Environment;

import com.dalrora.tools.AppInfo;
import com.dalrora.tools.MD5;

import java.util.UUID;

/** App所有文件的默认存储解决方案  */
public class DefaultStorageResolver extends StorageResolver {

    private String getAppRootDirectory(){
        return AppInfo.getPackageName();
    }

    @Override
    protected String getRootPathOverride() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    protected String getDownloadedDirectoryShortPath() {
        return String.format("%s/%s", getAppRootDirectory(), "Downloads");
    }

    @Override
    protected String getPickedFileDirectoryShortPath() {
        return String.format("%s/%s", getAppRootDirectory(), "Picked");
    }

    @Override
    protected String getFileDirectoryShortPath() {
        return String.format("%s/%s", getAppRootDirectory(), "AppFiles");
    }

    @Override
    protected String getDownloadedFileName(String url, String suffix) {
        // A suffix containing a dot is kept as the whole file name; otherwise the URL's MD5 plus
        // the suffix is used, so one URL maps to one name, e.g. "png" gives "<md5>.png".
        return suffix.contains(".") ? suffix : MD5.compute(url) + "." + suffix;
    }

    @Override
    protected String getPickedFileName(String suffix) {
        // Same rule, but a random UUID replaces the hash, so each pick gets a new name.
        return suffix.contains(".") ? suffix : UUID.randomUUID().toString() + "." + suffix;
    }

}
