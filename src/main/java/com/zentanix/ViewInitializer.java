package com.zentanix;

/**
 * Hook run when an AR view is constructed. The view needs no set-up before onCreate (where Plugin
 * supplies its assets and ARActivity builds the camera view), so there is nothing to do here.
 */
public class ViewInitializer {

  public ViewInitializer(CMSARView view) {
  }
}
