/*
 * Declares a PopupWindow subclass that has no members of its own.
 */
package com.sg.velnoto.view;

import android.widget.PopupWindow;

public class SelectPicPopupWindow extends PopupWindow {

}
