/*
 * Opens a file in an external viewer app through an ACTION_VIEW intent whose MIME type is chosen
 * from the file's extension. Zip packages are handled by extracting their entry file and
 * previewing that instead, with the extracted path kept in a field between getFileType and
 * createIntent. A missing file, an unknown type or no matching app shows a message and returns a
 * null intent, which Operation.show treats as nothing to launch. The viewer's result is ignored.
 */
package com.dalrora.operations;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dalrora.AppContext;
import com.dalrora.lib.UI;
import com.dalrora.storage.FileSystem;
import com.dalrora.zip.ZipPackage;

import java.io.File;
import java.util.List;

public class PreviewOperation extends Operation {
  private static final long serialVersionUID = 4698185097132670625L;
  /**
   * Set as a side effect of getFileType when the file is a package; createIntent then opens this
   * path instead of filePath.
   */
  private String zipPackageEntryFilePath;
  private String filePath;
  
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }
  
  private boolean checkIfIntentIsResolvable(Intent intent) {
    PackageManager packageManager = AppContext.getApplication().getPackageManager();
    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
    // An empty list means no installed activity can view this data and type.
    return list.size() > 0;
  }
  
  @Override
  protected Intent createIntent() {
    Intent intent = null;
  
    if (!FileSystem.fileExists(filePath)) {
      UI.showMessage(String.format("文件%s不存在", filePath));
    } else {
      // For a package file this call also extracts the entry file.
      String fileType = getFileType(filePath);
      
      if (fileType == null) {
        UI.showMessage("不支持预览文件" + filePath);
      } else {
        String filePathToOpen = zipPackageEntryFilePath != null ? zipPackageEntryFilePath : filePath;
        intent = new Intent();
        // The MIME type comes from the extracted entry's extension for packages, and the URI
        // points at that same entry.
        intent.setDataAndType(Uri.fromFile(new File(filePathToOpen)), fileType);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        
        if (!checkIfIntentIsResolvable(intent)) {
          UI.showMessage("未找到应用预览" + filePath);
          intent = null;
        }
      }
    }
    
    return intent;
  }
  
  private String getFileType(String filePath) {
    String fileType = null;
    
    // The pdf, png, jpg and txt checks include the dot, while htm, html and swf match any name
    // ending in those letters, so report.xhtml also maps to text/html.
    if (filePath.endsWith(".pdf")) {
      fileType = "application/pdf";
    } else if (filePath.endsWith(".png") || filePath.endsWith(".jpg")) {
      fileType = "image/*";
    } else if (filePath.endsWith(".txt")) {
      fileType = "text/plain";
    } else if (filePath.endsWith("htm") || filePath.endsWith("html")) {
      fileType = "text/html";
    } else if (filePath.endsWith("swf")) {
      fileType = "application/x-shockwave-flash";
    } else if (ZipPackage.isPackageFile(filePath)) {
      ZipPackage zipPackage = new ZipPackage(filePath);
      File entryFile = zipPackage.extractEntryFile();
      
      if (entryFile != null) {
        zipPackageEntryFilePath = entryFile.getAbsolutePath();
        fileType = getFileType(zipPackageEntryFilePath);
      }
    }
    
    return fileType;
  }
  
  /**
   * Viewing produces no result to process.
   */
  @Override
  public void onActivityResult(Intent data, int resultCode) {
  }
}
