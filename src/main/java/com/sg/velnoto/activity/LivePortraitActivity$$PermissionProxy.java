/*
 * Routes permission events for LivePortraitActivity by request code. Only code 2 is mapped: grant,
 * denial and rationale go to requestSdcardSuccess, requestSdcardFailed and whyNeedSdCard, and
 * every other code is ignored. MPermissions uses this proxy when the activity forwards a
 * permission result.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class LivePortraitActivity$$PermissionProxy implements PermissionProxy<LivePortraitActivity> {
    @Override
    public void grant(LivePortraitActivity source, int requestCode) {
        switch (requestCode) {
            case 2: {
                source.requestSdcardSuccess();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void denied(LivePortraitActivity source, int requestCode) {
        switch (requestCode) {
            case 2: {
                source.requestSdcardFailed();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void rationale(LivePortraitActivity source, int requestCode) {
        switch (requestCode) {
            case 2: {
                source.whyNeedSdCard();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 2: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
