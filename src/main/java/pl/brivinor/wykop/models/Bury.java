package pl.brivinor.wykop.models;

/**
 * A user who buried a link, with the reason code (1..5, see BuryReason). Not a Dig subclass:
 * ProfilesRecyclerAdapter tests instanceof Dig before instanceof Bury.
 */
public class Bury {

    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    private int author_group;
    private String author_sex;
    private int reason;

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

    public int getReason() {
        return reason;
    }
}
