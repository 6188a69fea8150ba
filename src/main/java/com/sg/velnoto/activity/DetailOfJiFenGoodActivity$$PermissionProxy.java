/*
 * Routes permission results for DetailOfJiFenGoodActivity to its callbacks by request code: grant
 * calls a Success method, denied a Failed method, and rationale a whyNeed method. Codes 4 to 9 are
 * handled in grant and denied, and any other code does nothing.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class DetailOfJiFenGoodActivity$$PermissionProxy implements PermissionProxy<DetailOfJiFenGoodActivity> {

  @Override
  public void grant(DetailOfJiFenGoodActivity source, int requestCode) {
    switch (requestCode) {
      case 4:
        source.requestSdcardSuccess2();
        break;
      case 5:
        source.requestCallPhoneSuccess1();
        break;
      case 6:
        source.requestCallPhoneSuccess();
        break;
      case 7:
        source.requestSdcardSuccess3();
        break;
      case 8:
        source.requestSdcardSuccess4();
        break;
      case 9:
        source.requestSdcardSuccess5();
        break;
    }

  }

  @Override
  public void denied(DetailOfJiFenGoodActivity source, int requestCode) {
    switch (requestCode) {
      case 4:
        source.requestSdcardFailed2();
        break;
      case 5:
        source.requestCallPhoneFailed1();
        break;
      case 6:
        source.requestCallPhoneFailed();
        break;
      case 7:
        source.requestSdcardFailed3();
        break;
      case 8:
        source.requestSdcardFailed4();
        break;
      case 9:
        source.requestSdcardFailed5();
        break;
    }

  }

  @Override
  public void rationale(DetailOfJiFenGoodActivity source, int requestCode) {
    // Codes 5 and 6 have no case here, so a rationale call for them does nothing.
    switch (requestCode) {
      case 4:
        source.whyNeedSdCard2();
        break;
      case 7:
        source.whyNeedSdCard3();
        break;
      case 8:
        source.whyNeedSdCard4();
        break;
      case 9:
        source.whyNeedSdCard5();
        break;
    }

  }

  /**
   * Returns true only for codes 4, 7, 8 and 9, the same set rationale handles; codes 5, 6 and any
   * other code get false.
   */
  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      case 4:
      case 7:
      case 8:
      case 9:
        return true;
    }
    return false;
  }
}
