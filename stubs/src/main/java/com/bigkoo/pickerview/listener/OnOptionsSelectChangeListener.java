/* Stand-in for the Android-PickerView library (not served on Maven Central): only the members this app calls. */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    /** A wheel came to rest on another item. */
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
