/*
 * Routes permission callbacks for PdfActivity by request code. Code 9 maps grant, denial and
 * rationale to the activity's three permission methods, and only code 9 reports that a rationale
 * should be shown. Any other code does nothing, and needShowRationale returns false for it.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class PdfActivity$$PermissionProxy implements PermissionProxy<PdfActivity> {


    @Override
    public void grant(PdfActivity source, int requestCode) {
        switch (requestCode) {
            case 9:
                source.requestSdcardSuccess3();
                break;

        }
    }

    @Override
    public void denied(PdfActivity source, int requestCode) {
        switch (requestCode) {
            case 9:
                source.requestSdcardFailed3();
                break;

        }
    }

    @Override
    public void rationale(PdfActivity source, int requestCode) {
        switch (requestCode) {
            case 9:
                source.whyNeedSdCard3();
                break;

        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        boolean result = false;
        switch (requestCode) {
            case 9:
                result = true;
                break;
        }
        return result;
    }
}
