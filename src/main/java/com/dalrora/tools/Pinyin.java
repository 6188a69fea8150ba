package com.dalrora.tools;

import java.nio.charset.Charset;

public class Pinyin {

    /**
     * GB2312 places its 3755 level-1 characters (area 16 to 55) in pinyin order, so the position
     * code (area * 100 + position) of the first character of each initial bounds that initial:
     * 啊 1601 starts "a", 芭 1637 starts "b", ..., 匝 5249 starts "z", and 座 5589 is the last one.
     * No syllable starts with i, u or v.
     */
    private static final int[] BOUNDARIES = {
        1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
        3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590
    };
    private static final char[] INITIALS = {
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
        'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'
    };
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * The pinyin initial of each Chinese character, lower-case, e.g. "张三" gives "zs". Other
     * characters, and Chinese characters outside the common (level-1) set, are kept as they are.
     */
    public static String getInitials(String text) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            b.append(c < 128 ? c : getInitial(c));
        }
        return b.toString();
    }

    private static char getInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < INITIALS.length; i++) {
                if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
                    return INITIALS[i];
                }
            }
        }
        return c;
    }
}
