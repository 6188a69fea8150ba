package com.dalrora.operations;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrora.AppContext;

public class PickGalleryImageOperation extends PickImageOperation {
  private static final long serialVersionUID = -4139873412862135408L;
  
  @Override
  protected Intent createIntent() {
    return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
  }
  
  /**
   * Only an OK result with a picked image is handled. The gallery answers with a content uri,
   * which is resolved to the image file; a file uri gives its path directly.
   */
  @Override
  public void onActivityResult(Intent data, int resultCode) {
    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
      onResult(getFilePath(data.getData()));
    }
  }
  
  private String getFilePath(Uri uri) {
    if ("file".equals(uri.getScheme())) {
      return uri.getPath();
    }
    String filePath = null;
    Cursor cursor = AppContext.getApplication().getContentResolver().query(uri,
        new String[] { MediaStore.Images.Media.DATA }, null, null, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
      } finally {
        cursor.close();
      }
    }
    return filePath;
  }
}
