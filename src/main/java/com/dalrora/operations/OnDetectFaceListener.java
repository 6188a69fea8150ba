/*
 * Callback interface that receives a single Bitmap through onDetectFace.
 */
package com.dalrora.operations;

import android.graphics.Bitmap;

public interface OnDetectFaceListener {
  void onDetectFace(Bitmap bitmap);
}
