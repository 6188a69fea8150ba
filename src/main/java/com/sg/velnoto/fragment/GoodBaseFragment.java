/*
 * Requires subclasses to scroll to top or bottom and report whether at top.
 */
package com.sg.velnoto.fragment;

import android.support.v4.app.Fragment;

public abstract class GoodBaseFragment extends Fragment {
    public abstract void goTop();
    public abstract void goButtom();
    public abstract boolean isTop();
}
