/*
 * Extracts the file entries of a zip archive into a target folder: unzip keeps files already on
 * disk, and overwrite replaces them. The shared private unzip reads entries in archive order. It
 * skips folder entries and any entry whose canonical path falls outside the target, and hands each
 * remaining entry to unzipEntry, which writes that entry's bytes to disk.
 */
package com.dalrora.zip;

import com.dalrora.storage.FileSystem;
import com.dalrora.tools.StreamHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile {

    private String filePath;

    public ZipFile(String filePath) {
        this.filePath = filePath;
    }

    public void unzip(String folderPath) throws IOException {
        unzip(folderPath, false);
    }

    public void overwrite(String folderPath) throws IOException {
        unzip(folderPath, true);
    }

    private void unzip(String folderPath, boolean overwriteExistingFiles) throws IOException {
        InputStream is = new FileInputStream(filePath);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
        try {
            ZipEntry ze;

            while ((ze = zis.getNextEntry()) != null) {

                // This is a folder, which is contained in a file entry
                if (ze.getName().endsWith("/")) {
                    continue;
                }

                // Skip entries that would be written outside the target folder
                String targetPath = new File(folderPath, ze.getName()).getCanonicalPath();
                // The separator is appended so that a sibling such as "out2" beside "out" does not
                // count as inside; the entry "../x.txt" under "/data/out" resolves to
                // "/data/x.txt" and is skipped.
                if (!targetPath.startsWith(new File(folderPath).getCanonicalPath() + File.separator)) {
                    continue;
                }

                unzipEntry(folderPath, ze, zis, overwriteExistingFiles);
            }

        } finally {
            // Closing the zip stream also closes the buffered and file streams beneath it.
            zis.close();
        }
    }

    private void unzipEntry(String folderPath, ZipEntry ze, ZipInputStream zis, boolean overwriteExistingFiles) throws IOException {
        // FileSystem.ensureDirectoryExists runs before the output file is opened.
        FileSystem.ensureDirectoryExists(folderPath, ze.getName());

        String filePath = String.format("%s/%s", folderPath, ze.getName());

        // When an existing file is kept, the entry's bytes stay unread, and the next getNextEntry
        // skips past them.
        if (overwriteExistingFiles || !FileSystem.fileExists(filePath)) {
            FileOutputStream fileStream = new FileOutputStream(filePath);

            // This copies only the current entry, because ZipInputStream returns -1 at the end of
            // each entry.
            StreamHelper.writeStream(fileStream, zis);

            fileStream.flush();
            fileStream.close();
        }
    }
}
