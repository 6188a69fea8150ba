package cn.zallelin.app.common.bean.journal;

/**
 * Both fields stay null until their setters are called, and nothing is validated.
 */
public class JournalContentPalacesBean {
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
