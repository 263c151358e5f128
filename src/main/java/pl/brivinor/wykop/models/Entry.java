/*
 * Models one entry with its author and receiver details, body, votes, comments, embed and
 * moderation flags, and builds it from JSON with Gson. getEntry parses the text, then derives
 * spanned from body through HTMLUtil.replaceHtmlTags and does the same for each attached comment.
 * As a result, spanned is filled only when an entry comes through that factory or setSpanned is
 * called. Entry is also Parcelable, but the parcel carries only id, body and author, in that
 * order, so an unparcelled instance lacks every other field.
 */
package pl.brivinor.wykop.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.tools.Log;

public class Entry implements Parcelable {

    private int id;
    private String author;
    private String author_avatar;
    private String author_avatar_big;
    private String author_avatar_med;
    private String author_avatar_lo;
    /**
     * Kept as text; Receiver(Entry) copies it straight into its String group, and Profile.getColor
     * has a String overload that takes values of this form.
     */
    private String author_group;
    private String date;
    private String body;
    private String url;
    private String receiver;
    private String receiver_avatar;
    private String receiver_avatar_med;
    private String receiver_avatar_lo;
    private String receiver_group;
    private String receiver_sex;
    /**
     * Null when the JSON has no comments key; getEntry checks for that before deriving each
     * comment's spanned text.
     */
    private Entrycomment[] comments;
    private Embed embed;
    private int vote_count;
    private int user_vote;
    private Dig[] voters;
    private boolean user_favorite;
    private String author_sex;
    private String app;
    /**
     * Filled by setSpanned from text passed in. It is neither written to nor read back from a
     * parcel, so it is null after unparcelling.
     */
    private Spanned spanned;
    private int comment_count;
    private boolean blocked;
    private boolean deleted;
    private String violation_url;
    private boolean can_comment;
    private boolean plus18;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public String getAuthor_avatar_big() {
        return author_avatar_big;
    }

    public void setAuthor_avatar_big(String author_avatar_big) {
        this.author_avatar_big = author_avatar_big;
    }

    public String getAuthor_avatar_med() {
        return author_avatar_med;
    }

    public void setAuthor_avatar_med(String author_avatar_med) {
        this.author_avatar_med = author_avatar_med;
    }

    public String getAuthor_avatar_lo() {
        return author_avatar_lo;
    }

    public void setAuthor_avatar_lo(String author_avatar_lo) {
        this.author_avatar_lo = author_avatar_lo;
    }

    public String getAuthor_group() {
        return author_group;
    }

    public void setAuthor_group(String author_group) {
        this.author_group = author_group;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiver_avatar() {
        return receiver_avatar;
    }

    public void setReceiver_avatar(String receiver_avatar) {
        this.receiver_avatar = receiver_avatar;
    }

    public String getReceiver_avatar_med() {
        return receiver_avatar_med;
    }

    public Entrycomment[] getComments() {
        return comments;
    }

    public void setComments(Entrycomment[] comments) {
        this.comments = comments;
    }

    public Embed getEmbed() {
        return embed;
    }

    public void setEmbed(Embed embed) {
        this.embed = embed;
    }

    public void setReceiver_avatar_med(String receiver_avatar_med) {
        this.receiver_avatar_med = receiver_avatar_med;
    }

    public String getReceiver_avatar_lo() {
        return receiver_avatar_lo;
    }

    public void setReceiver_avatar_lo(String receiver_avatar_lo) {
        this.receiver_avatar_lo = receiver_avatar_lo;
    }

    public String getReceiver_group() {
        return receiver_group;
    }

    public void setReceiver_group(String receiver_group) {
        this.receiver_group = receiver_group;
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

    public void setVoters(Dig[] voters) {
        this.voters = voters;
    }

    public boolean isUser_favorite() {
        return user_favorite;
    }

    public void setUser_favorite(boolean user_favorite) {
        this.user_favorite = user_favorite;
    }

    public String getAuthor_sex() {
        return author_sex;
    }

    public void setAuthor_sex(String author_sex) {
        this.author_sex = author_sex;
    }

    public String getReceiver_sex() {
        return receiver_sex;
    }

    public void setReceiver_sex(String receiver_sex) {
        this.receiver_sex = receiver_sex;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public Spanned getSpanned() {
        return spanned;
    }

    /**
     * Converts the text it is given, not the body field. The two can therefore differ if a caller
     * passes other text, or changes body later without calling this again.
     */
    public void setSpanned(String body) {
        spanned = HTMLUtil.replaceHtmlTags(body);
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getViolation_url() {
        return violation_url;
    }

    public void setViolation_url(String violation_url) {
        this.violation_url = violation_url;
    }

    public boolean isCan_comment() {
        return can_comment;
    }

    public void setCan_comment(boolean can_comment) {
        this.can_comment = can_comment;
    }

    public boolean isPlus18() {
        return plus18;
    }

    public void setPlus18(boolean plus18) {
        this.plus18 = plus18;
    }

    /**
     * Returns null when Gson reports a syntax error; any other exception from the steps below
     * reaches the caller.
     */
    public static Entry getEntry(String json) {
        Gson gson = new Gson();
        Entry entry;
        try {
            entry = gson.fromJson(json, Entry.class);
            // Must run after fromJson, because body has a value only once Gson has filled the
            // fields.
            entry.setSpanned(entry.getBody());
            if (entry.getComments() != null)
                for (Entrycomment entrycomment : entry.getComments())
                    entrycomment.setSpanned(entrycomment.getBody());
        } catch (JsonSyntaxException e) {
            // Needed because entry has no initial value; without this assignment the return below
            // would not compile.
            entry = null;
            Log.getInstance().e(Entry.class.getSimpleName(),
                    "JsonSyntaxException: " + e);
        }

        return entry;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes id, body and author in that order. The Parcel constructor must read the same types in
     * the same order, and any field not written here is lost across the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.body);
        dest.writeString(this.author);
    }

    /**
     * Parcelable rebuilds Entry instances and arrays through this creator; it delegates to the
     * package-private Parcel constructor.
     */
    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        public Entry createFromParcel(Parcel in) {
            return new Entry(in);
        }

        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };

    /**
     * Reads an int and two strings to mirror writeToParcel. Every other field keeps its Java
     * default of null, 0 or false, so spanned, comments and voters are null afterwards.
     */
    Entry(Parcel in) {
        this.id = in.readInt();
        this.body = in.readString();
        this.author = in.readString();
    }

}
