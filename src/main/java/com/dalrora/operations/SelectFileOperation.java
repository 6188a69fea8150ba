package com.dalrora.operations;

import android.app.Activity;
import android.content.Intent;

import com.dalrora.AppContext;
import com.dalrora.BaseActivity;
import com.dalrora.Callback;
import com.dalrora.lib.UI;
import com.dalrora.storage.FileSystem;

public class SelectFileOperation extends Operation {
  private static final long serialVersionUID = -2037481270302706513L;
  /**
   * Transient because the activity saves this operation in its state bundle, and callbacks are not
   * serializable.
   */
  private transient Callback<String> callback;
  
  public void setCallback(Callback<String> callback) {
    this.callback = callback;
  }
  
  @Override
  protected Intent createIntent() {
    // Opens FileDialog at the storage root with directory selection off, so only files can be
    // returned.
    Intent intent = new Intent(AppContext.getApplication(), FileDialog.class);
    intent.putExtra("START_PATH", AppContext.getStorageResolver().getRootPath());
    intent.putExtra("CAN_SELECT_DIR", false);
    return intent;
  }
  
  @Override
  public void onActivityResult(Intent data, int resultCode) {
    // Only an OK result whose path exists reaches the callback, if set, and the current activity,
    // which must be a BaseActivity.
    if (resultCode == Activity.RESULT_OK) {
      String filePath = data.getStringExtra("RESULT_PATH");
      
      if (!FileSystem.fileExists(filePath)) {
        UI.showToast("文件不存在");
      } else {
        if (callback != null) callback.invoke(filePath);
        BaseActivity activity = (BaseActivity) AppContext.getCurrentActivity();
        activity.onSelectFile(filePath);
      }
    }
  }
}
