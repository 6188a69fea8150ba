/*
 * Callback interface that receives the path of a selected file as a String.
 */
package com.dalrora.operations;

public interface OnSelectFileListener {
  void onSelectFile(String filePath);
}
