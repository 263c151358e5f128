package pl.brivinor.wykop.models;

/**
 * Attachment of an entry, comment or message. type "video" is a player link, anything else an
 * image; provider is e.g. "youtube.com", "vimeo.com", "dailymotion.com", "gfycat.com" or "other".
 * title is not in the JSON: it is set after an oEmbed lookup.
 */
public class Embed {

    private String type;
    private String provider;
    private String url;
    private String source;
    private String preview;
    private boolean plus18;
    private String title;

    public String getType() {
        return type;
    }

    public String getProvider() {
        return provider;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public String getPreview() {
        return preview;
    }

    public boolean isPlus18() {
        return plus18;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
