/*
 * Decodes a chosen image file, compresses it and saves the result as a jpg under a picked-file
 * path. It then frees both bitmaps and hands the saved path to the current activity, with the
 * subclass type deciding which callback receives it.
 */
package com.dalrora.operations;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrora.AppContext;
import com.dalrora.imaging.ImageHelper;
import com.dalrora.lib.UI;
import com.dalrora.storage.FileSystem;

public abstract class PickImageOperation extends Operation {
  private static final long serialVersionUID = -8674089932737113677L;
  /**
   * Size limit passed to ImageHelper.compress; defaults to 800.
   */
  private int maximumSize = 800;
  
  public void setMaximumSize(int maximumSize) {
    this.maximumSize = maximumSize;
  }
  
  protected void onResult(String filePath) {
    // 读取选定图片
    Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
    // A missing or undecodable file ends here with a toast and no callback.
    if (sourceBitmap == null) {
      UI.showToast("图片不存在");
    } else {
      Bitmap bitmap = ImageHelper.compress(sourceBitmap, maximumSize * 1);
      String compressedImageFilePath = AppContext.getStorageResolver().getPickedFilePath("jpg");
      FileSystem.saveImage(bitmap, compressedImageFilePath);
  
      // 释放图片资源
      if (!sourceBitmap.isRecycled()) {
        // Both bitmaps are recycled only after saveImage has used the compressed one.
        sourceBitmap.recycle();
      }
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
      
      // 回调
      OperationActivityListener activity = (OperationActivityListener) AppContext.getCurrentActivity();
  
      // Gallery picks go to onPickGalleryImage; any other subclass, such as the camera operation,
      // is reported through onTakePhoto.
      if (this instanceof PickGalleryImageOperation) {
        activity.onPickGalleryImage(compressedImageFilePath);
      } else {
        activity.onTakePhoto(compressedImageFilePath);
      }
    }
  }
}
