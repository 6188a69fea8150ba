/*
 * Routes permission results for MainHomeActivity to its handler methods. The permission library
 * calls grant, denied or rationale with a request code, and each switch forwards to the method
 * tied to that code. The codes are 1, 6, 3, 7, 2 and 8, matching the activity's request-code
 * constants. A code not listed falls through every switch and does nothing.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainHomeActivity$$PermissionProxy implements PermissionProxy<MainHomeActivity> {

  @Override
  public void grant(MainHomeActivity source, int requestCode) {
    switch (requestCode) {
      case 1://SD权限
        source.requestSdcardSuccess();
        break;
      case 6://SD权限
        source.requestSdcardSuccess1();
        break;
      case 3://相机权限
        source.requestContactSuccess();
        break;
      case 7://相机权限
        source.requestContactSuccess2();
        break;
      case 2://电话权限
        source.requestphoneSuccess();
        break;
      case 8://创建直播间
        source.requestContactSuccess4();
        break;
    }
  }

  @Override
  public void denied(MainHomeActivity source, int requestCode) {
    switch (requestCode) {
      case 1://SD权限
        source.requestSdcardFailed();
        break;
      case 6://SD权限
        source.requestSdcardFailed1();
        break;
      case 3://相机权限
        source.requestContactFailed();
        break;
      case 7://相机权限
        source.requestContactFailed2();
        break;
      case 2://电话权限
        source.requestphoneFailed();
        break;
      case 8://创建直播间
        source.requestContactFailed4();
        break;
    }
  }

  @Override
  public void rationale(MainHomeActivity source, int requestCode) {
    // Only codes 1 and 6 have rationale handlers; any other code passes through this switch
    // without a call.
    switch (requestCode) {
      case 1://SD权限
        source.whyNeedSdCard();
        break;
      case 6://SD权限
        source.whyNeedSdCard1();
        break;
    }
  }

    @Override public boolean needShowRationale(int requestCode){
        // Returns true only for 1 and 6, the same two codes rationale handles, so a rationale is
        // only asked for where a handler exists. For example, code 3 falls to default and returns
        // false.
        boolean result = true;
        switch(requestCode){
                case 1://SD权限
                case 6://SD权限
                    break;
                default:
                    result = false;
                    break;
        }
        return result;
    }
}
