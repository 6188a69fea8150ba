/*
 * Four rotation steps in quarter turns: none, 90, 180 and 270 degrees.
 */
package com.velrefen.constant;

public enum Rotation { NORMAL, ROTATION_90, ROTATION_180, ROTATION_270 }
