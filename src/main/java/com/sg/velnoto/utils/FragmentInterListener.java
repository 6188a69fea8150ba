/*
 * One-method listener, replaceFragment, that receives a fragment name string.
 */
package com.sg.velnoto.utils;

public interface FragmentInterListener {
    void replaceFragment(String fragmentName);
}
