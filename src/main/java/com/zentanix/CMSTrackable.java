package com.zentanix;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One AR trackable from the content manager: the marker file to track and the augmentation
 * (type "video", "AlphaVideo" or "model", its file, media description, rotation and scale) shown
 * on it. Passed to CMSARView as a Parcelable array extra.
 */
public class CMSTrackable implements Parcelable {

  private final String id;
  private final String markerFilePath;
  private final String augmentationType;
  private final String augmentationFilePath;
  private final String augmentationmedia;
  private final Double augmentationRoatationX;
  private final Double augmentationRoatationY;
  private final Double augmentationRoatationZ;
  private final Double augmentationScale;

  private CMSTrackable(Parcel in) {
    id = in.readString();
    markerFilePath = in.readString();
    augmentationType = in.readString();
    augmentationFilePath = in.readString();
    augmentationmedia = in.readString();
    augmentationRoatationX = in.readDouble();
    augmentationRoatationY = in.readDouble();
    augmentationRoatationZ = in.readDouble();
    augmentationScale = in.readDouble();
  }

  public String getId() {
    return id;
  }

  public String getMarkerFilePath() {
    return markerFilePath;
  }

  public String getAugmentationType() {
    return augmentationType;
  }

  public String getAugmentationFilePath() {
    return augmentationFilePath;
  }

  /**
   * The media description (file names, web url); null when there is none or it is not valid JSON.
   */
  public JSONObject getAugmentationmedia() {
    if (augmentationmedia == null) {
      return null;
    }
    try {
      return new JSONObject(augmentationmedia);
    } catch (JSONException e) {
      return null;
    }
  }

  public Double getAugmentationRoatationX() {
    return augmentationRoatationX;
  }

  public Double getAugmentationRoatationY() {
    return augmentationRoatationY;
  }

  public Double getAugmentationRoatationZ() {
    return augmentationRoatationZ;
  }

  public Double getAugmentationScale() {
    return augmentationScale;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(markerFilePath);
    dest.writeString(augmentationType);
    dest.writeString(augmentationFilePath);
    dest.writeString(augmentationmedia);
    dest.writeDouble(augmentationRoatationX);
    dest.writeDouble(augmentationRoatationY);
    dest.writeDouble(augmentationRoatationZ);
    dest.writeDouble(augmentationScale);
  }

  public static final Creator<CMSTrackable> CREATOR = new Creator<CMSTrackable>() {
    @Override
    public CMSTrackable createFromParcel(Parcel in) {
      return new CMSTrackable(in);
    }

    @Override
    public CMSTrackable[] newArray(int size) {
      return new CMSTrackable[size];
    }
  };
}
