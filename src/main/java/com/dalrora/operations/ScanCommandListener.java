/*
 * Receives scanned contents, or notice that scanning was cancelled.
 */
package com.dalrora.operations;

public interface ScanCommandListener {
  void onScan(String contents);
  void onCancel();
}
