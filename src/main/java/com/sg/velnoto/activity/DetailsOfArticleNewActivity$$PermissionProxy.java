/*
 * Routes MPermissions results for DetailsOfArticleNewActivity to its annotated methods by request
 * code. Code 3 has grant, denial and rationale handlers, while code 2 has only denial and
 * rationale handlers, so a grant under code 2 calls nothing. Any other code is ignored by every
 * method, and needShowRationale answers true only for codes 2 and 3.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class DetailsOfArticleNewActivity$$PermissionProxy implements PermissionProxy<DetailsOfArticleNewActivity> {

    @Override
    public void grant(DetailsOfArticleNewActivity source, int requestCode) {
        switch (requestCode) {
            case 3: {
                source.requestSdcardSuccess1();
                break;
            }
        }
    }

    @Override
    public void denied(DetailsOfArticleNewActivity source, int requestCode) {
        switch (requestCode) {
            case 2: {
                source.requestSdcardFailed();
                break;
            }
            case 3: {
                source.requestSdcardFailed1();
                break;
            }
        }
    }

    @Override
    public void rationale(DetailsOfArticleNewActivity source, int requestCode) {
        switch (requestCode) {
            case 2: {
                source.whyNeedSdCard();
                break;
            }
            case 3: {
                source.whyNeedSdCard1();
                break;
            }
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            case 2:
            case 3: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
