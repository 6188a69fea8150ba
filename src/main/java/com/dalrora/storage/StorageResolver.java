/*
 * Builds absolute paths for downloaded, picked and general app files as root/folder/name, from a
 * subclass-supplied root and three folder short paths. The root is fetched once and cached, and
 * the folder helpers create missing subdirectories through FileSystem.ensureDirectoryExists.
 */
package com.dalrora.storage;

import com.dalrora.tools.StringHelper;

/** App存储文件夹配置基类 */
public abstract class StorageResolver {

    private String rootPath;

    public String getRootPath(){
        if (this.rootPath == null) {
            this.rootPath = this.getRootPathOverride();
            // Strips one trailing slash so joins avoid a double slash, e.g. "/data/" becomes
            // "/data".
            if (this.rootPath.endsWith("/")) {
                this.rootPath = this.rootPath.substring(0, this.rootPath.length() - 1);
            }
        }
        return this.rootPath;
    }

    /** 确保文件夹存在  */
    public void ensureDirectoriesExist() throws Exception {
        // Throws on the first folder that cannot be created, leaving later folders unchecked.
        ensureDirectoryExists(getDownloadedDirectoryShortPath());
        ensureDirectoryExists(getPickedFileDirectoryShortPath());
        ensureDirectoryExists(getFileDirectoryShortPath());
    }

    /** 确保文件夹存在  */
    private void ensureDirectoryExists(String shortPath) throws Exception {
        boolean succeed = FileSystem.ensureDirectoryExists(getRootPath(), shortPath);
        if (!succeed) {
            throw new Exception(String.format("无法创建目录%s", shortPath));
        }
    }

    /** 获取根目录 */
    protected abstract String getRootPathOverride();

    /** 获取下载目录 */
    protected abstract String getDownloadedDirectoryShortPath();

    /** 获取app导入文件存放目录 */
    protected abstract String getPickedFileDirectoryShortPath();

    /** 获取app文件存放目录 */
    protected abstract String getFileDirectoryShortPath();

    protected abstract String getDownloadedFileName(String url, String suffix);

    protected abstract String getPickedFileName(String suffix);

    private String getFilePath(String folderPath, String fileName) {
        return String.format("%s/%s/%s", getRootPath(), folderPath, fileName);
    }

    public String getDownloadedFilePath(String url, String fileName) {
        if (StringHelper.isNullOrEmpty(fileName)) {
            // With no file name, the URL text after its last dot becomes the suffix, or "dat" when
            // there is no dot; a URL ending "photo.jpg" gives "jpg".
            int extIndex = url.lastIndexOf(".");
            fileName = extIndex == -1 ? "dat" : url.substring(extIndex + 1);
        }
        // The subclass turns that suffix, or a given name, into the final file name.
        fileName = getDownloadedFileName(url, fileName);
        return getFilePath(getDownloadedDirectoryShortPath(), fileName);
    }

    public String getPickedFilePath(String suffix) {
        return getFilePath(getPickedFileDirectoryShortPath(), getPickedFileName(suffix));
    }

    public String getFilePath(String fileName) {
        // A slash means subfolders: the leading parts are created under the files directory, the
        // last skipped only if it contains a dot, and the boolean result is ignored.
        if (fileName.lastIndexOf("/") >= 0)
        {
            String folderPath = String.format("%s/%s", getRootPath(), getFileDirectoryShortPath());
            FileSystem.ensureDirectoryExists(folderPath, fileName);
        }
        return getFilePath(getFileDirectoryShortPath(), fileName);
    }

    public String getFolderPath(String folderPath)
    {
        String rootFolderPath = String.format("%s/%s", getRootPath(), getFileDirectoryShortPath());
        // Creates the folders below the files directory, ignoring the result, before returning the
        // joined path.
        FileSystem.ensureDirectoryExists(rootFolderPath, folderPath);
        return String.format("%s/%s", rootFolderPath, folderPath);
    }
}
