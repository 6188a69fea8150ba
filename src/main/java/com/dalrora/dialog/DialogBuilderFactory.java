/*
 * Static factory that turns a button-set code into button texts and returns a configured dialog
 * builder, not yet shown, as an IDialog. It makes three kinds: an item-list alert, a content alert
 * with an optional title and buttons, and a title-less content dialog of a given size.
 */
package com.dalrora.dialog;

import java.util.ArrayList;

public class DialogBuilderFactory {
    /** 不显示按钮 */
    public static final int NONE = 0;
    /** 只显示取消按钮 */
    public static final int CANCEL = 1;
    /** 只显示确定按钮 */
    public static final int OK = 2;
    /** 显示确定和取消按钮 */
    public static final int OK_CANCEL = 3;
    /** 显示是和否按钮 */
    public static final int YES_NO = 4;

    /** 创建选项弹窗 */
    public static IDialog createItemsAlertDialog(String title, ArrayList<?> items, int button, ItemsDialogListener listener) {
        // Only CANCEL gives the item list a button; every other code leaves the text null, so no
        // button is added.
        String buttonText = null;
        if (button == CANCEL) {
            buttonText = "取消";
        }

        ItemsAlertDialogBuilder dialog = new ItemsAlertDialogBuilder();
        dialog.setTitle(title);
        dialog.setItems(items);
        dialog.setNegativeButtonText(buttonText);
        dialog.setListener(listener);

        return dialog;
    }

    /** 创建内容弹窗 */
    public static IDialog createContentAlertDialog(String title, Object content,
            int button, ContentDialogListener listener) {

        // Only OK, OK_CANCEL and YES_NO set texts, and any other code leaves both null, so the
        // alert shows no buttons. When a positive text is present, clicking it is what marks the
        // result as confirmed.
        String positiveButtonText = null;
        String negativeButtonText = null;
        if (button == OK) {
            positiveButtonText = "确定";
        } else if (button == OK_CANCEL) {
            positiveButtonText = "确定";
            negativeButtonText = "取消";
        } else if (button == YES_NO) {
            positiveButtonText = "是";
            negativeButtonText = "否";
        }

        ContentAlertDialogBuilder dialog = new ContentAlertDialogBuilder();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setPositiveButtonText(positiveButtonText);
        dialog.setNegativeButtonText(negativeButtonText);
        dialog.setListener(listener);

        return dialog;
    }

    /** 创建内容弹窗 */
    public static IDialog createContentDialog(Object content,
            int contentWidth, int contentHeight, ContentDialogListener listener) {
        // Width and height are pixels or LayoutParams constants such as WRAP_CONTENT.
        ContentDialogBuilder contentDialog = new ContentDialogBuilder();
        contentDialog.setContentWidth(contentWidth);
        contentDialog.setContentHeight(contentHeight);
        contentDialog.setListener(listener);
        contentDialog.setContent(content);
        return contentDialog;
    }
}
