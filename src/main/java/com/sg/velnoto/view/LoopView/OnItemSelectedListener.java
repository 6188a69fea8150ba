/*
 * Callback interface that receives the index of a selected item.
 */
package com.sg.velnoto.view.LoopView;

public interface OnItemSelectedListener   {
     void onItemSelected(int index);
}
