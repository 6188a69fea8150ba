/*
 * Dispatches permission-request outcomes for Fragment_Detailofgood by request code. Code 3 maps
 * grant, denial and rationale to the fragment's three SD-card callbacks, and needShowRationale
 * returns true only for it. For any other code the three dispatch methods do nothing and
 * needShowRationale returns false.
 */
package com.sg.velnoto.fragment;

import com.zhy.m.permission.PermissionProxy;

public class Fragment_Detailofgood$$PermissionProxy implements PermissionProxy<Fragment_Detailofgood> {
  @Override
  public void grant(Fragment_Detailofgood source, int requestCode) {
    switch (requestCode) {
      case 3 :
        source.requestSdcardSuccess1();
        break;
    }
  }

  @Override
  public void denied(Fragment_Detailofgood source, int requestCode) {
    switch (requestCode) {
      case 3 :
        source.requestSdcardFailed1();
        break;
    }
  }

  @Override
  public void rationale(Fragment_Detailofgood source, int requestCode) {
    switch (requestCode) {
      case 3 :
        source.whyNeedSdCard1();
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {

      case 3 :return true;
      default:return false;
    }
  }
}
