/*
 * Routes the outcomes of a permission request to DetailsOfArticleImageActivity's handler methods
 * by request code. Grant, denied and rationale each call one activity method for code 3 and ignore
 * every other code. Code 3 must stay equal to the activity's REQUECT_CODE_SDCARD1.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class DetailsOfArticleImageActivity$$PermissionProxy implements PermissionProxy<DetailsOfArticleImageActivity> {
    @Override
    public void grant(DetailsOfArticleImageActivity source, int requestCode) {
        switch (requestCode) {
            case 3:
                source.requestSdcardSuccess1();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(DetailsOfArticleImageActivity source, int requestCode) {
        switch (requestCode) {
            case 3:
                source.requestSdcardFailed1();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(DetailsOfArticleImageActivity source, int requestCode) {
        switch (requestCode) {
            case 3:
                source.whyNeedSdCard1();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Only code 3 asks for a rationale; any other code reports false.
        switch (requestCode) {
            case 3:
                return true;
            default:
                return false;
        }
    }
}
