/*
 * One-method interface, chageFrag, that hands over a class name string.
 */
package com.sg.velnoto.utils;

public interface ChangeFragment {
    void chageFrag(String ClassName);
}
