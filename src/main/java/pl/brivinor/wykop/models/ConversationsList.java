/*
 * Holds one conversation-list row: a last_update string, an author name, three avatar strings, a
 * group number, a sex string and a status string. Getters and setters pass each field through
 * unchanged; isNew is the one method that interprets a value, testing status against STATUS_NEW.
 */
package pl.brivinor.wykop.models;

public class ConversationsList {

    /**
     * Status values; isNew matches STATUS_NEW against the status field.
     */
    public static final String STATUS_NEW = "new";
    public static final String STATUS_READ = "read";

    private String last_update;
    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    private int author_group;
    private String author_sex;
    private String status;

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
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

    public int getAuthor_group() {
        return author_group;
    }

    public void setAuthor_group(int author_group) {
        this.author_group = author_group;
    }

    public String getAuthor_sex() {
        return author_sex;
    }

    public void setAuthor_sex(String author_sex) {
        this.author_sex = author_sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The comparison ignores case, so "new" and "NEW" both count as new while "read" or any other
     * text does not; status must be set first, because a null status makes this call throw
     * NullPointerException.
     */
    public boolean isNew() {
        return status.equalsIgnoreCase(STATUS_NEW);
    }
}
