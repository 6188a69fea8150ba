/*
 * Passes a scanner activity's result to a ScanCommandListener: an OK result delivers the
 * SCAN_RESULT extra through onScan, and a cancel calls onCancel. Subclasses supply the intent.
 */
package com.dalrora.operations;

import android.app.Activity;
import android.content.Intent;

public abstract class ScanCodeOperation extends Operation {
  private static final long serialVersionUID = 5376449572525266713L;
  private ScanCommandListener listener;
  
  public void setListener(ScanCommandListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onActivityResult(Intent data, int resultCode) {
    if (resultCode == Activity.RESULT_OK) {
      String contents = data.getStringExtra("SCAN_RESULT");
      String format = data.getStringExtra("SCAN_RESULT_FORMAT");
      listener.onScan(contents);
    } else if (resultCode == Activity.RESULT_CANCELED) {
      listener.onCancel();
    }
  }
}
