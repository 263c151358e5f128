package pl.brivinor.wykop.models;

/**
 * Notification, filled by Gson. type is a NotificationType value; body is HTML starting with the
 * author's login. entry, comment and link carry only an id. The JSON key "new" cannot be a Java
 * field, so JsonHelper copies it into newAsHell.
 */
public class Notification {

    private int id;
    private String type;
    private String body;
    private String date;
    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    private int author_group;
    /**
     * May be null (system notifications).
     */
    private String author_sex;
    private Id entry;
    /**
     * An entry comment or a link comment, depending on type; null when the target is not a
     * comment.
     */
    private Id comment;
    private Id link;
    private transient boolean newAsHell;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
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

    public Id getEntry() {
        return entry;
    }

    public Id getComment() {
        return comment;
    }

    public Id getLink() {
        return link;
    }

    public boolean isNewAsHell() {
        return newAsHell;
    }

    public void setNewAsHell(boolean newAsHell) {
        this.newAsHell = newAsHell;
    }
}
