/*
 * Plain mutable record of six string fields, each with a getter that returns it and a setter that
 * overwrites it with no checks. Four of its fields, did, head_img, follow_num and pen_name, share
 * names with SelfMediaBean, but nothing converts between the two classes.
 */
package com.sg.velnoto.bean;

public class StarlistInfo {
    /**
     * A code kept as text; no set of allowed values is checked.
     */
    private String type;
    private String did;
    private String head_img;
    private String follow_num;
    private String pen_name;
    /**
     * Like follow_num, a count stored as a string that callers must parse before arithmetic.
     */
    private String sign_num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getPen_name() {
        return pen_name;
    }

    public void setPen_name(String pen_name) {
        this.pen_name = pen_name;
    }
}
