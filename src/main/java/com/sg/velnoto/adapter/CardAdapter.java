/*
 * Defines how card views are counted, fetched by position and given elevation.
 */
package com.sg.velnoto.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);

}
