/*
 * Computes a clipping Path for a w by h rectangle whose left and right edges are slanted by angles
 * in degrees. getPath starts from the corners top-left a, top-right b, bottom-right c and
 * bottom-left d. It gets each edge's horizontal offset from getTanWithOutConflict and moves one
 * corner per side according to that side's angle. It then joins the four corners into a closed
 * path.
 */
package com.sg.velnoto.view.oblique;

import android.graphics.Path;
import android.util.Log;

public class Config {



    /**
     * Folds angles above 90 to 180 minus angle, then returns ceil(h / tan(angle)), for example
     * h=100 and angle=60 give ceil(57.7)=58; if the offset is longer than the diagonal hype, it
     * recurses with ceil(w * tan(angle)) as the new height.
     */
    public int getTanWithOutConflict(float h, float w, float angle, double hype) {

        //to select closest point considering transformed view
        if (angle > 90) {
            angle = 180 - angle;
        }
        int val = (int) Math.ceil(h / Math.tan(Math.toRadians(angle)));
        if (val <= hype) {
            return val;
        } else {
            val = (int) Math.ceil(w * Math.tan(Math.toRadians(angle)));
            return getTanWithOutConflict(val, w, angle, hype);
        }

    }


    public Path getPath(float h, float w, float la, float ra) {

        float a_x1 = 0, a_y1 = 0, b_x1 = w, b_y1 = 0, c_x1 = w, c_y1 = h, d_x1 = 0, d_y1 = h;

        boolean valid_angles = (la > 90) & (la <= 180);


        double hype = Math.hypot(w, h);
        int left_base = getTanWithOutConflict(h, w, la, hype);
        int right_base = getTanWithOutConflict(h, w, ra, hype);


        try {

            if (valid_angles) {

                if (la > 135) {
                    //left point out

                    if (la <= 180) {
                        d_x1 = w;
                        d_y1 = (float) Math.ceil(w * Math.tan(Math.toRadians(180 - la)));
                    }

                } else {
                    d_x1 = Math.abs(left_base);

                }

            } else {


                // Example: w=200, h=100, la=60 gives left_base 58, so the top-left corner shifts
                // to (58, 0); an offset of zero puts it at the right edge instead.
                a_x1 = Math.abs(left_base);
                if (a_x1 == 0)
                    a_x1 = w;

                if (la < 45) {
                    a_y1 = h - (float) Math.ceil(w * Math.tan(Math.toRadians(la)));
                }

            }


            // A right angle above 90 moves the top-right corner b; otherwise the bottom-right
            // corner c moves.
            if ((ra > 90)) {

                if (ra > 135) {

                    b_x1 = 0;
                    b_y1 = h - (float) Math.ceil(w * Math.tan(Math.toRadians(180 - ra)));

                } else {

                    b_x1 = Math.abs(w - right_base);

                }

            } else if (ra <= 180) {


                if (ra < 45) {
                    c_y1 = (float) Math.floor(w * Math.tan(Math.toRadians(ra)));
                    c_x1 = 0;
                } else {

                    c_x1 = w - Math.abs(right_base);
                }

            }

        } catch (Exception e) {
            // The path is still built from whatever corner values were set before the exception.
            Log.e("exception", "" + e.getMessage());
        }

        Path pp = new Path();

        pp.moveTo(a_x1, a_y1);
        pp.lineTo(b_x1, b_y1);
        pp.lineTo(c_x1, c_y1);
        pp.lineTo(d_x1, d_y1);
        pp.lineTo(a_x1, a_y1);
        pp.close();
        return pp;


    }
}
