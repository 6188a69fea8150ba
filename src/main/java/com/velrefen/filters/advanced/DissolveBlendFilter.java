/*
 * Blend filter that configures MixBlendFilter with a dissolve fragment shader asset under
 * filter/fsh and the value 0.5f.
 */
package com.velrefen.filters.advanced;

import android.content.Context;

public class DissolveBlendFilter extends MixBlendFilter {

    public DissolveBlendFilter(Context context) {
        super(
                context,
                "filter/fsh/two_input_dissolve_blend.glsl",
                0.5f
        );
    }
}
