/*
 * Holds one related link as a plain mutable bean: fifteen private fields, each read and written
 * only through its own getter and setter pair, with no logic, checks or derived values between
 * them. An instance that has not been filled in reports 0 for every int field, false for plus18
 * and null for every String field and for link.
 */
package pl.brivinor.wykop.models;

/**
 * Klasa modelowa powiązanego linku.
 */
public class Relatedlink {

    /**
     * ID wpisu.
     */
    private int id;

    /**
     * Adres URL wpisu.
     */
    private String url;

    /**
     * Nagłówek wpisu.
     */
    private String title;

    /**
     * Czy wpis zawiera treści +18.
     */
    private boolean plus18;

    /**
     * Liczba głosów wpisu.
     */
    private int vote_count;

    /**
     * Liczba komentarzy wpisu.
     */
    private int entry_count;

    /**
     * Głos użytkownika.
     */
    private int user_vote;

    /**
     * Autor wpisu.
     */
    private String author;

    /**
     * Adres URL awatara autora wpisu.
     */
    private String author_avatar;

    /**
     * Adres URL awatara autora wpisu (średni).
     */
    private String author_avatar_med;

    /**
     * Adres URL awatara autora wpisu (niska rozdzielczość).
     */
    private String author_avatar_lo;

    /**
     * Oznaczenie grupy autora wpisu.
     */
    private int author_group;

    /**
     * Płeć autora wpisu.
     */
    private String author_sex;

    /**
     * URL raportu naruszeń.
     */
    private String violation_url;

    /**
     * Powiązany link.
     */
    private Link link;

    /**
     * No range is enforced on the id, so zero, negative or duplicate ids are stored as given and
     * returned unchanged.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    /**
     * The boolean follows the JavaBeans naming rule, so its reader is isPlus18 rather than
     * getPlus18.
     */
    public boolean isPlus18() { return plus18; }
    public void setPlus18(boolean plus18) { this.plus18 = plus18; }

    public int getVote_count() { return vote_count; }
    public void setVote_count(int vote_count) { this.vote_count = vote_count; }

    public int getEntry_count() { return entry_count; }
    public void setEntry_count(int entry_count) { this.entry_count = entry_count; }

    /**
     * The user's vote is kept as a raw int; the code that sets it decides what its values mean,
     * and this class never checks or clamps them.
     */
    public int getUser_vote() { return user_vote; }
    public void setUser_vote(int user_vote) { this.user_vote = user_vote; }

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }

    /**
     * The three avatar sizes are independent fields; setting one leaves the other two untouched,
     * so each may be null on its own.
     */
    public String getAuthor_avatar() { return author_avatar; }
    public void setAuthor_avatar(String author_avatar) { this.author_avatar = author_avatar; }

    public String getAuthor_avatar_med() { return author_avatar_med; }
    public void setAuthor_avatar_med(String author_avatar_med) { this.author_avatar_med = author_avatar_med; }

    public String getAuthor_avatar_lo() { return author_avatar_lo; }
    public void setAuthor_avatar_lo(String author_avatar_lo) { this.author_avatar_lo = author_avatar_lo; }

    public int getAuthor_group() { return author_group; }
    public void setAuthor_group(int author_group) { this.author_group = author_group; }

    /**
     * Stores and returns the Link reference itself, so changes made through the returned object
     * are also seen through this instance.
     */
    public Link getLink() { return link; }
    public void setLink(Link link) { this.link = link; }

    public String getAuthor_sex() { return author_sex; }
    public void setAuthor_sex(String author_sex) { this.author_sex = author_sex; }

    public String getViolation_url() { return violation_url; }
    public void setViolation_url(String violation_url) { this.violation_url = violation_url; }
}
