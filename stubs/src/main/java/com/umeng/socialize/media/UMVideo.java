/* Stand-in for the Umeng share library (not served on Maven Central): only the members this app calls. */
package com.umeng.socialize.media;

/**
 * A video link to share, with a title and a thumbnail URL.
 */
public class UMVideo {

    private final String url;
    private String title;
    private String thumb;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumbUrl) {
        this.thumb = thumbUrl;
    }
}
