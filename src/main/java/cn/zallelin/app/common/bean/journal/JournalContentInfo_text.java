/*
 * Holds a text styling entry in public fields; text is an int and the rest are strings.
 */
package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

public class JournalContentInfo_text implements Serializable {
    public int text;
    public String size;
    public String bgcolor;
    public String name;
    public String color;
}
