/*
 * Process-wide singleton queue that shows dialogs one at a time. The head is the dialog on screen,
 * and each dialog's dismiss listener calls removeDialog to drop it and show the next.
 */
package com.dalrora.dialog;

import java.util.ArrayList;

/** 弹窗队列 */
public class DialogQueue {
    private static DialogQueue instance = new DialogQueue();
    
    private ArrayList<IDialog> dialogs = new ArrayList<IDialog>();
    
    public static DialogQueue getInstance() {
        return instance;
    }
    
    /** 添加弹窗并显示 */
    public void addDialog(IDialog dialog) {
        this.dialogs.add(dialog);
        //第2个弹窗开始排队, 队头(第1个)关闭后, 再取下一个
        if (this.dialogs.size() == 1) {
            dialog.show();
        }
    }
    
    /** 一个弹窗结束后, 删除队头, 显示下一个.(此方法只应在弹窗生命结束后被弹窗调用,才开始新生命的显示操作) */
    public void removeDialog() {
        if (this.dialogs.size() > 0) {
            this.dialogs.remove(0);
        }
        if (this.dialogs.size() > 0) {
            IDialog dialog = this.dialogs.get(0);
            dialog.show();
        }
    }
    
    /** 关闭队头的弹窗(此方法内关闭弹窗会导致removeDialog()方法被触发) */
    public void closeDialog() {
        if (this.dialogs.size() > 0) {
            IDialog dialog = this.dialogs.get(0);
            dialog.close();
        }
    }
    
    /** 关掉队头弹窗, 并清空剩余后排的弹窗 */
    public void drainDialogs() {
        //先清空排队中剩余弹窗, 再关闭当前弹窗
        while (this.dialogs.size() > 1) {
            // Removing from the tail keeps the head in place, so when the head is closed there is
            // nothing left to show and the queue ends empty.
            this.dialogs.remove(this.dialogs.size() - 1);
        }
        closeDialog();
    }
}
