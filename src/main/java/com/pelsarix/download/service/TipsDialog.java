package com.pelsarix.download.service;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 更新提示对话框(无标题栏)
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
