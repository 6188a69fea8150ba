/*
 * Routes the outcomes of permission requests to LiveDetailVRActivity2 by request code, and only
 * code 2 is handled. For that code, a grant calls requestSdcardSuccess, a denial calls
 * requestSdcardFailed, a rationale calls whyNeedSdCard, and needShowRationale returns true. Any
 * other code does nothing, and needShowRationale returns false for it.
 */
package com.netease.neliveplayerdemo.live2;

import com.zhy.m.permission.PermissionProxy;

public class LiveDetailVRActivity2$$PermissionProxy implements PermissionProxy<LiveDetailVRActivity2> {
    @Override
    public void grant(LiveDetailVRActivity2 target, int requestCode) {
        switch (requestCode) {
            case 2:
                target.requestSdcardSuccess();
                break;
        }
    }

    @Override
    public void denied(LiveDetailVRActivity2 target, int requestCode) {
        switch (requestCode) {
            case 2:
                target.requestSdcardFailed();
                break;
        }
    }

    @Override
    public void rationale(LiveDetailVRActivity2 target, int requestCode) {
        switch (requestCode) {
            case 2:
                target.whyNeedSdCard();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 2:
                return true;
            default:
                return false;
        }
    }
}
