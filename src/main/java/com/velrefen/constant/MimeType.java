/*
 * Integer source and media type codes; each value is a distinct power of two, so they can be
 * combined and tested as bit flags.
 */
package com.velrefen.constant;

public class MimeType {
    public static final int ONLINE = 1;
    public static final int ASSETS = 2;
    public static final int RAW = 4;
    public static final int LOCAL_FILE = 8;
    public static final int BITMAP = 16;
    public static final int VIDEO = 512;
    public static final int PICTURE = 256;
}
