package com.umeng.socialize.media;

/**
 * Stand-in of the Umeng share SDK's web page to share, a service that is not rebuilt: holds the
 * link and what is shown with it.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The link, as the real media object's toUrl() gives it. */
    public String toUrl() {
        return url;
    }

    /**
     * Never sent here, unlike the SDK's share.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
