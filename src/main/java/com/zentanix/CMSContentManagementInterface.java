package com.zentanix;

/**
 * Interface methods for CMSContentManager.
 */
public interface CMSContentManagementInterface {

  /**
   * Allows user to perform actions to the trackers.
   *
   * @param trackables Array of trackables.
   */
  public void setUpTrackers(CMSTrackable[] trackables);

  /**
   * Allows user to update UI.
   *
   * @param percentage Percentage of download completed.
   */
  public void downloadProgress(double percentage);

  //if trackable data cannot be downloaded
  public void cannotDownload();
}
