package pl.brivinor.wykop.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;

import pl.brivinor.wykop.tools.HTMLUtil;

/**
 * Link comment, filled by Gson. Parcelling keeps id, parent_id, author, body and the link's id
 * and title (what the compose screen reads); other fields come back as defaults.
 */
public class Comment implements Parcelable {

    private int id;
    private int parent_id;
    /**
     * Only id and title are sent for the commented link.
     */
    private Link link;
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
    /**
     * "1", "-1" or anything else for no vote. JsonHelper overwrites it from the raw JSON text.
     */
    private String user_vote;
    private int vote_count;
    private int vote_count_plus;
    private int vote_count_minus;
    private boolean user_favorite;
    private String violation_url;
    private transient Spanned spanned;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public Link getLink() {
        return link;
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

    public String getUser_vote() {
        return user_vote;
    }

    public void setUser_vote(String user_vote) {
        this.user_vote = user_vote;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public int getVote_count_plus() {
        return vote_count_plus;
    }

    public void setVote_count_plus(int vote_count_plus) {
        this.vote_count_plus = vote_count_plus;
    }

    public int getVote_count_minus() {
        return vote_count_minus;
    }

    public void setVote_count_minus(int vote_count_minus) {
        this.vote_count_minus = vote_count_minus;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: id, parent_id, author, body, then a 0/1 flag and, if 1, the link's id and title.
     * Comment(Parcel) reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parent_id);
        dest.writeString(author);
        dest.writeString(body);
        dest.writeInt(link == null ? 0 : 1);
        if (link != null) {
            dest.writeInt(link.getId());
            dest.writeString(link.getTitle());
        }
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    Comment(Parcel in) {
        id = in.readInt();
        parent_id = in.readInt();
        author = in.readString();
        body = in.readString();
        if (in.readInt() == 1) {
            link = new Link();
            link.setId(in.readInt());
            link.setTitle(in.readString());
        }
    }
}
