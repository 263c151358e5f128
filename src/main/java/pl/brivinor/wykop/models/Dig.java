/*
 * Holds one person's name, three avatar strings, a numeric group and a sex string, each behind a
 * getter and setter with no checks. Entry keeps an array of these as its voters.
 */
package pl.brivinor.wykop.models;

public class Dig {

    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    /**
     * The group is an int here, unlike Entry's String author_group, so it fits
     * Profile.getColor(int) and not the String overload.
     */
    private int author_group;
    private String author_sex;

    public String getAuthor_sex() {
        return author_sex;
    }

    public void setAuthor_sex(String author_sex) {
        this.author_sex = author_sex;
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

}
