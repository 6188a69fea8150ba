package com.zentanix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;

import eu.kudan.kudan.ARActivity;
import eu.kudan.kudan.ARImageTrackable;
import eu.kudan.kudan.ARImageTrackableListener;
import eu.kudan.kudan.ARImageTracker;
import eu.kudan.kudan.ARModelNode;
import eu.kudan.kudan.ARTrackableSet;

import java.util.HashMap;
import java.util.Map;

/**
 * All associated user interactions with trackables are handled here.
 */
public class CMSARView extends ARActivity implements CMSContentManagementInterface,
    ARImageTrackableListener {

  /**
   * Assets for plugin provided from package
   */
  private AssetManager assetManager;
  /**
   * Resources for plugin provided from package
   */
  private Resources pluginResources;
  /**
   * Array of trackables passed in through the intent
   */
  private CMSTrackable[] trackables;
  public ARModelNode arModelNode;
  public Map arTrackableMap = new HashMap();
  public ARTrackable m_arTrackable;

  public CMSARView() {
    new ViewInitializer(this);
  }

  @Override
  public void downloadProgress(double percentage) {
  }

  @Override
  public void cannotDownload() {
    //tell user that trackable data cannot be downloaded
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setTitle("No internet connection");
    dialogBuilder.setMessage("Please connect to the internet to download trackables");
    dialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // cancel
      }
    });

    AlertDialog dialog = dialogBuilder.create();
    dialog.show();
  }

  @Override
  public void setUpTrackers(CMSTrackable[] trackables) {
    //do nothing
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    assetManager = new Plugin().initPlugin(this, this.getResources());


  }

  @Override
  public AssetManager getAssets() {
    // Until loadRes has run, the assets fall back to the activity's own, so the class works
    // without a plugin path.
    return assetManager == null ? super.getAssets() : assetManager;
  }

  @Override
  public Resources getResources() {
    // Same fallback as getAssets: the host resources are used while pluginResources is null.
    return pluginResources == null ? super.getResources() : pluginResources;
  }

  public void loadRes(String path) {
    AssetManager newAssetManager;
    try {
      newAssetManager = AssetManager.class.newInstance();
      // addAssetPath is reached through reflection because it is not public API.
      AssetManager.class.getMethod("addAssetPath", String.class).invoke(newAssetManager, path);
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
    assetManager = newAssetManager;
    // The host's metrics and configuration come from super, so a plugin Resources already loaded
    // is not fed back into the new one. If adding the path threw, the previous state is kept.
    pluginResources = new Resources(assetManager, super.getResources().getDisplayMetrics(),
        super.getResources().getConfiguration());
  }

  @Override
  public void setup() {
    super.setup();
    //get array of trackables from the intent extras
    Parcelable[] parceArray = getIntent().getExtras().getParcelableArray("trackables");
    //cast parcelable items to trackables and assign to local array
    trackables = new CMSTrackable[parceArray.length];
    for (int i = 0; i < parceArray.length; i++) {
      trackables[i] = (CMSTrackable) parceArray[i];
    }
    //get instance of ARImageTracker and loop through all trackables
    ARImageTracker tracker = ARImageTracker.getInstance();
    for (CMSTrackable cmsTrackable : trackables) {
      ARTrackableSet trackableSet = new ARTrackableSet();
      trackableSet.loadFromPath(cmsTrackable.getMarkerFilePath());
      tracker.addTrackableSet(trackableSet);

      for (ARImageTrackable arImageTrackable : trackableSet.getTrackables()) {
        ARTrackable arTrack = new ARTrackable();
        arTrack._arImageTrackable = arImageTrackable;
        arTrack._cmsTrackable = cmsTrackable;
        arTrack._isInitTrackable = false;
        String id = arImageTrackable.getName();
        // The map is keyed by image name, so a later trackable with the same name replaces the
        // earlier entry.
        arTrackableMap.put(id, arTrack);
        arImageTrackable.addListener(this);
        ARTrackable track = (ARTrackable) arTrackableMap.get(arImageTrackable.getName());
        // Type names are matched case-sensitively, and any other value gets no node.
        if (cmsTrackable.getAugmentationType().equals("AlphaVideo")) {
          //create new node
          track.addAlphaVideoNode(trackableSet, cmsTrackable, assetManager);
        } else if (cmsTrackable.getAugmentationType().equals("video")) {
          //create new node
          track.addVideo(trackableSet, cmsTrackable, assetManager);
        } else if (cmsTrackable.getAugmentationType().equals("model")) {
          //create new node
          track.addModelNode(trackableSet, cmsTrackable, assetManager);
        }
      }
    }
  }


  @Override
  public void didTrack(ARImageTrackable arImageTrackable) {

  }

  @Override
  public void didDetect(ARImageTrackable arImageTrackable) {

  }

  @Override
  public void didLose(ARImageTrackable arImageTrackable) {

  }


  private float lastTouchX;
  private float pinchDistance;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The action is masked, so pointer down and up events reach their own cases.
    switch (event.getActionMasked()) {
      //finger presses screen
      case MotionEvent.ACTION_DOWN:
        //get initial x coord of touch
        lastTouchX = event.getX();
        // Zero marks "no pinch baseline yet", so the next two-finger move only records a distance.
        pinchDistance = 0;
        break;

      case MotionEvent.ACTION_POINTER_DOWN:
        pinchDistance = 0;
        break;

      case MotionEvent.ACTION_POINTER_UP:
        pinchDistance = 0;
        lastTouchX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
        break;

      case MotionEvent.ACTION_MOVE:
        //if model exists
        if (arModelNode != null) {
          //if pinch gesture
          if (event.getPointerCount() == 2) {
            float newPinchDistance = (float) Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))
                + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
            if (pinchDistance == 0) {
              pinchDistance = newPinchDistance;
            } else {
              // Changes under 10 pixels are ignored to skip jitter. For example, going from 200 to
              // 215 scales the model by 1.075, and 215 becomes the new baseline.
              if ((newPinchDistance - pinchDistance) >= 10.0f || (newPinchDistance - pinchDistance) <= -10.0f) {
                float currentZoom = newPinchDistance / pinchDistance;
                arModelNode.scaleByUniform(currentZoom);
                pinchDistance = newPinchDistance;
              }
            }
          }
          //if rotate gesture
          else {
            //get new touch x coord
            float newX = event.getX();
            //find difference and scale
            float dx = 0.5f * (newX - lastTouchX);
            //rotate object around Y axis
            arModelNode.rotateByDegrees(dx, 0, 1, 0);

            // Updating the anchor makes each move rotate only by its own step.
            lastTouchX = newX;
          }
        }
        break;

      default:
        break;
    }

    // Every touch is consumed, even when there is no model.
    return true;
  }
}
