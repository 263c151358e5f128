package pl.brivinor.wykop.models;

/**
 * Link from the API, filled by Gson. title and description are HTML; tags is one string of
 * space separated "#tag" words.
 */
public class Link {

    private int id;
    private String title;
    private String description;
    private String url;
    private String source_url;
    private String tags;
    private Info info;
    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    private int author_group;
    private String author_sex;
    private String date;
    private int vote_count;
    private int comment_count;
    private int report_count;
    private int related_count;
    /**
     * "dig", "bury", or "false"/"" when the user has not voted. The API sends JSON false in the
     * last case, which Gson reads into this String as "false".
     */
    private String user_vote;
    private boolean user_favorite;
    private String preview;
    private boolean blocked;
    private boolean plus18;
    private boolean is_hot;

    public int getId() {
        return id;
    }

    /**
     * Used by Comment to rebuild its link from a Parcel.
     */
    void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getSource_url() {
        return source_url;
    }

    /**
     * Video site of source_url, as compared by the embed code: "youtube.com", "vimeo.com" or
     * "dailymotion.com" (short and mobile hosts included). Any other or missing URL gives
     * "other".
     */
    public String getSourceProvider() {
        String host = source_url == null ? "" : source_url.trim().toLowerCase();
        int scheme = host.indexOf("://");
        if (scheme >= 0)
            host = host.substring(scheme + 3);
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            if (c == '/' || c == '?' || c == '#' || c == ':') {
                host = host.substring(0, i);
                break;
            }
        }
        if (host.startsWith("www."))
            host = host.substring(4);
        if (isHost(host, "youtube.com") || host.equals("youtu.be"))
            return "youtube.com";
        if (isHost(host, "vimeo.com"))
            return "vimeo.com";
        if (isHost(host, "dailymotion.com") || host.equals("dai.ly"))
            return "dailymotion.com";
        return "other";
    }

    private static boolean isHost(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public String getTags() {
        return tags;
    }

    public Info getInfo() {
        return info;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_avatar_med() {
        return author_avatar_med;
    }

    public String getAuthor_avatar_lo() {
        return author_avatar_lo;
    }

    public int getAuthor_group() {
        return author_group;
    }

    public String getAuthor_sex() {
        return author_sex;
    }

    public String getDate() {
        return date;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getReport_count() {
        return report_count;
    }

    public void setReport_count(int report_count) {
        this.report_count = report_count;
    }

    public int getRelated_count() {
        return related_count;
    }

    public String getUser_vote() {
        return user_vote;
    }

    public void setUser_vote(String user_vote) {
        this.user_vote = user_vote;
    }

    public boolean isUser_favorite() {
        return user_favorite;
    }

    public void setUser_favorite(boolean user_favorite) {
        this.user_favorite = user_favorite;
    }

    /**
     * Null when the link has no thumbnail.
     */
    public String getPreview() {
        return preview;
    }

    /**
     * Image shown in lists and on the link screen; the API gives one preview URL, so it is that.
     */
    public String getHDPreview() {
        return preview;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isPlus18() {
        return plus18;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    /**
     * Moderator note on a link. color "green" marks a neutral note, anything else a warning.
     */
    public static class Info {

        private String body;
        private String color;

        public String getBody() {
            return body;
        }

        public String getColor() {
            return color;
        }
    }
}
