package pl.brivinor.wykop.models;

import android.text.Spanned;

import pl.brivinor.wykop.tools.HTMLUtil;

/**
 * Comment under a microblog entry, filled by Gson. entry is only present in lists outside the
 * entry (e.g. a profile's comments) and is only null-checked.
 */
public class Entrycomment {

    private int id;
    private int entry_id;
    private Entry entry;
    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    private int author_group;
    private String author_sex;
    private String date;
    private String app;
    private String body;
    private Embed embed;
    private int vote_count;
    /**
     * 1 when the user has voted, 0 otherwise, as in Entry.
     */
    private int user_vote;
    private Dig[] voters;
    private String violation_url;
    private transient Spanned spanned;

    public int getId() {
        return id;
    }

    public int getEntry_id() {
        return entry_id;
    }

    public Entry getEntry() {
        return entry;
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

    public String getApp() {
        return app;
    }

    public String getBody() {
        return body;
    }

    public Spanned getSpanned() {
        return spanned;
    }

    /**
     * Takes raw HTML and stores HTMLUtil's rendering of it, as Entry.setSpanned does.
     */
    public void setSpanned(String body) {
        spanned = HTMLUtil.replaceHtmlTags(body);
    }

    public Embed getEmbed() {
        return embed;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getUser_vote() {
        return user_vote;
    }

    public void setUser_vote(int user_vote) {
        this.user_vote = user_vote;
    }

    public Dig[] getVoters() {
        return voters;
    }

    public String getViolation_url() {
        return violation_url;
    }
}
