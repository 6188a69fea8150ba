/*
 * Describes one category entry as six String fields, built through three constructors that fill
 * different subsets. None of the constructors sets rname, which stays null until setRname is
 * called.
 */
package com.sg.velnoto.bean;

public class ClassifyInfo {

    private String id;
    private String cname;
    private String rname;
    private String picture;

    private String official_links;
    private String is_jump_links;

    /**
     * There is no no-argument constructor, so every instance needs at least id and cname; this
     * form leaves the other four fields null.
     */
    public ClassifyInfo(String id, String cname){
        this.id = id;
        this.cname = cname;
    }

    public ClassifyInfo(String id, String cname, String official_links, String is_jump_links) {
        this.id = id;
        this.cname = cname;
        this.official_links = official_links;
        this.is_jump_links = is_jump_links;
    }
    /**
     * The argument order differs from the four-argument form because picture comes third here. For
     * example, new ClassifyInfo("1", "A", "x", "y") picks the four-argument form and sets
     * official_links to "x", is_jump_links to "y" and picture to null.
     */
    public ClassifyInfo(String id, String cname, String picture, String official_links, String is_jump_links) {
        this.id = id;
        this.cname = cname;
        this.picture = picture;
        this.official_links = official_links;
        this.is_jump_links = is_jump_links;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getOfficial_links() {
        return official_links;
    }

    public void setOfficial_links(String official_links) {
        this.official_links = official_links;
    }

    public String getIs_jump_links() {
        return is_jump_links;
    }

    public void setIs_jump_links(String is_jump_links) {
        this.is_jump_links = is_jump_links;
    }
}
