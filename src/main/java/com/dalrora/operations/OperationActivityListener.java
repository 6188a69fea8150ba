/*
 * Contract the hosting activity implements to hold the pending operation and to receive picked or
 * captured image paths.
 */
package com.dalrora.operations;

public interface OperationActivityListener {
  void onPickGalleryImage(String filePath);
  void onTakePhoto(String filePath);
  void setCommand(Operation command);
}
