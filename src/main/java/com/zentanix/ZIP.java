package com.zentanix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip archive helper.
 */
public class ZIP {

  /**
   * Unpacks every entry of zipFileString into outPathString, keeping the folder structure.
   * Entries that would land outside outPathString are refused.
   */
  public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
    File outDir = new File(outPathString);
    outDir.mkdirs();
    String outCanonical = outDir.getCanonicalPath() + File.separator;
    ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
    try {
      ZipEntry zipEntry;
      byte[] buffer = new byte[8192];
      while ((zipEntry = inZip.getNextEntry()) != null) {
        File target = new File(outDir, zipEntry.getName());
        if (!target.getCanonicalPath().startsWith(outCanonical)) {
          throw new IOException("zip entry outside target folder: " + zipEntry.getName());
        }
        if (zipEntry.isDirectory()) {
          target.mkdirs();
          continue;
        }
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
          copy(inZip, out, buffer);
        } finally {
          out.close();
        }
      }
    } finally {
      inZip.close();
    }
  }

  private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
    int len;
    while ((len = in.read(buffer)) != -1) {
      out.write(buffer, 0, len);
    }
  }
}
