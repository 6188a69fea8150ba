/*
 * Plain mutable record of six string fields, each with a getter that returns it and a setter that
 * overwrites it without checks. Every field is null until set.
 */
package com.sg.velnoto.bean;

public class SelfMediaBean {
    private String did;
    private String pen_name;
    private String head_img;
    private String instruction;
    /**
     * Both this and article_num are counts held as text, so callers must parse them before any
     * arithmetic or comparison.
     */
    private String follow_num;
    private String article_num;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPen_name() {
        return pen_name;
    }

    public void setPen_name(String pen_name) {
        this.pen_name = pen_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getArticle_num() {
        return article_num;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }
}
