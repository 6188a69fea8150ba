/*
 * Maps the outcome of permission request code 8, the activity's REQUECT_CODE_SDCARD2, onto
 * StarAudioDescActivity: a grant calls requestSdcardSuccess3, a denial calls requestSdcardFailed3,
 * and the rationale case calls whyNeedSdCard3. Any other request code is ignored.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class StarAudioDescActivity$$PermissionProxy implements PermissionProxy<StarAudioDescActivity> {


    @Override
    public void grant(StarAudioDescActivity source, int requestCode) {
        switch (requestCode) {
            case 8:
                source.requestSdcardSuccess3();
                break;

        }
    }

    @Override
    public void denied(StarAudioDescActivity source, int requestCode) {
        switch (requestCode) {
            case 8:
                source.requestSdcardFailed3();
                break;
        }
    }

    @Override
    public void rationale(StarAudioDescActivity source, int requestCode) {
        switch (requestCode) {
            case 8:
                source.whyNeedSdCard3();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // Code 8 is the only code that reports a rationale; every other code falls through to
        // false.
        switch (requestCode) {
            case 8:
                return true;
        }
        return false;
    }
}
