/*
 * Pairs a palaces string with a pic string. Both default to null, and the accessors store and
 * return them unchanged.
 */
package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

public class JournalContentPalacesBean implements Serializable {
    private String palaces;
    private String pic;

    public String getPalaces() {
        return palaces;
    }

    public void setPalaces(String palaces) {
        this.palaces = palaces;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
