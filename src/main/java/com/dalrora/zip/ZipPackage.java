/*
 * Unpacks a "pak" archive into a sibling folder and returns the first supported file found at that
 * folder's top level.
 */
package com.dalrora.zip;

import java.io.File;
import java.io.IOException;

public class ZipPackage {

    private static final String zipFileExtension = "pak";

    private static final String[] supportedFileTypes = {"htm", "html", "swf", "flv"};

    private String filePath;

    public ZipPackage(String filePath) {
        this.filePath = filePath;
    }

    public static boolean isPackageFile(String filePath) {
        // Only the suffix is compared, with no dot, so both "game.pak" and "gamepak" match.
        return filePath.endsWith(zipFileExtension);
    }

    public File extractEntryFile() {
        int dotPosition = filePath.lastIndexOf(".");

        // "/sd/game.pak" gives "/sd/game_pak"; the path must contain a dot, since lastIndexOf
        // otherwise returns -1 and substring throws.
        String unzipFolderPath = String.format("%s_%s", filePath.substring(0, dotPosition), zipFileExtension);
        File folder = new File(unzipFolderPath);
        // mkdir creates only the last level, so the parent folder must already exist.
        folder.mkdir();

        File entryFile = null;
        try {
            ZipFile file = new ZipFile(filePath);
            // unzip keeps files already on disk; an extraction error is printed, and the folder is
            // searched anyway.
            file.unzip(unzipFolderPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        // Only top-level names are checked, and listFiles has no defined order.
        for (File subFile : files) {
            if (isFileSupported(subFile.getName())) {
                entryFile = subFile;
                break;
            }
        }

        return entryFile;
    }

    private boolean isFileSupported(String fileName) {
        boolean found = false;
        for (String fileType : supportedFileTypes) {
            // The suffix check is case-sensitive: "index.html" misses "htm" and matches "html",
            // while "INDEX.HTML" matches none.
            if (fileName.endsWith(fileType)) {
                found = true;
                break;
            }
        }

        return found;
    }
}
