/*
 * Integer constants that tell the create selection mode from the open one.
 */
package com.dalrora.operations;

public class SelectionMode {
  // Selection mode
  public static final int MODE_CREATE = 0;
  public static final int MODE_OPEN = 1;
}
