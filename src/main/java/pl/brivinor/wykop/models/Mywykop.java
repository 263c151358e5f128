package pl.brivinor.wykop.models;

import android.text.Spanned;

import pl.brivinor.wykop.tools.HTMLUtil;

/**
 * Common part of the mixed "my wykop" / tag items; JsonHelper picks MywykopEntry or MywykopLink
 * from the JSON key "type". user_vote and is_hot live in the subclasses, with different types, so
 * they must not be declared here (Gson rejects a field name declared twice in a hierarchy).
 * Link items use title, description, preview, source and source_url; entries use body and embed.
 */
public class Mywykop {

    private int id;
    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    private int author_group;
    private String author_sex;
    private String date;
    private String body;
    private String app;
    private Embed embed;
    private Entrycomment[] comments;
    private int comment_count;
    private int vote_count;
    private Dig[] voters;
    private Dig[] digs;
    private boolean user_favorite;
    private String violation_url;
    private String title;
    private String description;
    private String preview;
    private String source;
    private String source_url;
    private transient Spanned spanned;

    public int getId() {
        return id;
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

    public String getBody() {
        return body;
    }

    public String getApp() {
        return app;
    }

    public Spanned getSpanned() {
        return spanned;
    }

    /**
     * Renders body with HTMLUtil; call after Gson has filled the object. A null body leaves
     * spanned null.
     */
    public void setSpanned() {
        spanned = body == null ? null : HTMLUtil.replaceHtmlTags(body);
    }

    public Embed getEmbed() {
        return embed;
    }

    public Entrycomment[] getComments() {
        return comments;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public Dig[] getDigs() {
        return digs;
    }

    public Dig[] getVoters() {
        return voters;
    }

    public void setVoters(Dig[] voters) {
        this.voters = voters;
    }

    public boolean isUser_favorite() {
        return user_favorite;
    }

    public void setUser_favorite(boolean user_favorite) {
        this.user_favorite = user_favorite;
    }

    public String getViolation_url() {
        return violation_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPreview() {
        return preview;
    }

    /**
     * The API gives one preview URL, so this is the same as getPreview.
     */
    public String getHDPreview() {
        return preview;
    }

    public String getSource() {
        return source;
    }

    public String getSource_url() {
        return source_url;
    }
}
