package com.zentanix;

/**
 * Shared helpers for the AR content manager.
 */
public class CMSUtilityFunctions {

  /**
   * Folder (under public external storage) where downloaded trackable data is kept.
   */
  public static String getRootFolderDirectory() {
    return "CMSContent";
  }
}
