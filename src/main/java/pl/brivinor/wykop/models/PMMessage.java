/*
 * One conversation message whose fields are filled from JSON; WykopModelBuilder reads it with Gson
 * and then passes the raw body to setSpanned, so the rendered text exists only after that second
 * call.
 */
package pl.brivinor.wykop.models;

import android.text.Spanned;

import pl.brivinor.wykop.tools.HTMLUtil;

/**
 * One private message of a conversation. direction is "received" for incoming messages.
 */
public class PMMessage {

    private String author;
    private String author_avatar;
    private String author_avatar_med;
    private String author_avatar_lo;
    private String author_sex;
    private String date;
    private String direction;
    private String body;
    private Embed embed;
    /**
     * Transient, so Gson neither reads nor writes it; it stays null until setSpanned runs.
     */
    private transient Spanned spanned;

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

    public String getAuthor_sex() {
        return author_sex;
    }

    public String getDate() {
        return date;
    }

    public String getDirection() {
        return direction;
    }

    public String getBody() {
        return body;
    }

    public Embed getEmbed() {
        return embed;
    }

    public Spanned getSpanned() {
        return spanned;
    }

    /**
     * Takes raw HTML and stores HTMLUtil's rendering of it.
     */
    public void setSpanned(String body) {
        // The argument is rendered as given, so a caller may store a rendering of text other than
        // the body field.
        spanned = HTMLUtil.replaceHtmlTags(body);
    }
}
