/* Stand-in for the EaseUI chat kit (not served on Maven Central): only the members this app calls. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Turns chat text into a Spannable for display. Emoji codes in the text would be replaced by
 * the kit's smiley images; this build has no smiley images, so the text is kept as it is.
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
