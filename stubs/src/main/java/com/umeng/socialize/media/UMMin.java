/* Stand-in for the Umeng share library (not served on Maven Central): only the members this app calls. */
package com.umeng.socialize.media;

/**
 * A WeChat mini-program card to share: fallback web URL, program user name and page path, with a
 * title, description and thumbnail.
 */
public class UMMin {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;
    private String path;
    private String userName;

    public UMMin(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
