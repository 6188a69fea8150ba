package com.zentanix;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * Supplies the assets the AR view loads its content from. No separate plugin package is
 * installed with the app, so the host's own assets are used.
 */
public class Plugin {

  public AssetManager initPlugin(CMSARView view, Resources resources) {
    return resources.getAssets();
  }
}
