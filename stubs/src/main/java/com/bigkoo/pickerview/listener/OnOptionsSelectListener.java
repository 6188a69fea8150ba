/* Stand-in for the Android-PickerView library (not served on Maven Central): only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The confirm button was tapped; the indexes chosen on the wheels (0 for a wheel not shown). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
