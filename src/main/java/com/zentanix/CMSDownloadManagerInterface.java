package com.zentanix;

/**
 * Interface for CMSDownloadManager
 */
public interface CMSDownloadManagerInterface {


  /**
   * Gives updates on download progress
   *
   * @param percentage Percentage of download complete.
   */
  public void downloadProgress(double percentage);

  /**
   * Called when download failed to complete.
   */
  public void couldNotDownloadFile();

  /**
   * Called when a download has finished.
   */
  public void finishedDownload();
}
