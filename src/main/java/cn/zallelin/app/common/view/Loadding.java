/*
 * Builds loading-spinner tip dialogs; the one-argument overload passes the loading string resource
 * to the two-argument one.
 */
package cn.zallelin.app.common.view;

import android.content.Context;
import android.text.TextUtils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class Loadding {

    public static QMUITipDialog createSimpleDialog(Context context) {
        return createSimpleDialog(context, context.getString(R.string.loading));
    }

    public static QMUITipDialog createSimpleDialog(Context context, String hintText) {
        // Null or empty hints get a fixed default text; the dialog is returned unshown, so callers
        // call show().
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(TextUtils.isEmpty(hintText) ? "正在加载" : hintText)
                .create();
        return tipDialog;
    }
}
