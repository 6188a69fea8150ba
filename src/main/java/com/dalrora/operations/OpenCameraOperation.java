/*
 * Launches the camera so the photo is written to a fixed file from the storage resolver, then runs
 * that file through the inherited compression and deletes the raw capture. createIntent clears any
 * earlier photo at that path before each capture.
 */
package com.dalrora.operations;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrora.AppContext;
import com.dalrora.storage.FileSystem;

import java.io.File;

public class OpenCameraOperation extends PickImageOperation {
  private static final long serialVersionUID = 1145707462901432251L;
  private static final String FILE_PATH = "camera.jpg";
  private File file;
  
  @Override
  public void onActivityResult(Intent data, int resultCode) {
    String filePath = AppContext.getStorageResolver().getFilePath(FILE_PATH);
    onResult(filePath);
  }
  
  @Override
  public Intent createIntent() {
    file = new File(AppContext.getStorageResolver().getFilePath(FILE_PATH));
    // Removing the previous capture means a cancelled capture leaves no stale image, so decoding
    // fails in onResult and a toast is shown instead.
    file.delete();
    Uri outputFileUri = Uri.fromFile(file);
    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
    return captureIntent;
  }
  
  @Override
  protected void onResult(String filePath) {
    // The superclass saves the compressed copy to a separate picked-file path, so the raw capture
    // can be deleted afterwards.
    super.onResult(filePath);
    FileSystem.deleteFile(filePath);
  }
}
