/*
 * Models a user profile and parses it from JSON with Gson. The profile holds login, contact and
 * about fields, numeric activity counters, avatar strings in four sizes, a group, a sex and
 * observed and blocked flags. Under Gson's default matching, each field name is also its JSON key.
 * Static helpers turn a sex string or a group value into a color resource, resolved through
 * WykopApplication.getContext(). getColor takes a group as a string or an int and shows admins
 * white in the dark theme; getBackgroundColor takes an int and has no theme check. Every group
 * lookup returns 0 when nothing matches.
 */
package pl.brivinor.wykop.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.models.enums.UserGroup;
import pl.brivinor.wykop.tools.Log;

public class Profile {

    /**
     * getSexColor tests for an exact, case-sensitive match with MALE; every other string gets the
     * female color.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";

    private String login;
    private String email;
    private String public_email;
    private String name;
    private String www;
    private String jabber;
    private String gg;
    private String city;
    private String about;
    /**
     * Numeric group code; getColor(int) and getBackgroundColor compare it against UserGroup
     * values, and Receiver(Profile) turns it into text.
     */
    private int author_group;
    private int links_added;
    private int links_published;
    private int comments;
    private int rank;
    private String violation_url;
    private String userkey;
    private int followers;
    private int following;
    private int entries;
    private int entries_comments;
    private int diggs;
    private int buries;
    private int related_links;
    private int groups;
    private String avatar;
    private String avatar_lo;
    private String avatar_med;
    private String avatar_big;
    private boolean is_observed;
    private String sex;
    /**
     * Gson fills this by the exact key is_blocked; its accessors drop the prefix and are named
     * isBlocked and setBlocked.
     */
    private boolean is_blocked;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPublic_email() {
        return public_email;
    }

    public void setPublic_email(String public_email) {
        this.public_email = public_email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWww() {
        return www;
    }

    public void setWww(String www) {
        this.www = www;
    }

    public String getJabber() {
        return jabber;
    }

    public void setJabber(String jabber) {
        this.jabber = jabber;
    }

    public String getGg() {
        return gg;
    }

    public void setGg(String gg) {
        this.gg = gg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getAuthor_group() {
        return author_group;
    }

    public void setAuthor_group(int author_group) {
        this.author_group = author_group;
    }

    public int getLinks_added() {
        return links_added;
    }

    public void setLinks_added(int links_added) {
        this.links_added = links_added;
    }

    public int getLinks_published() {
        return links_published;
    }

    public void setLinks_published(int links_published) {
        this.links_published = links_published;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getViolation_url() {
        return violation_url;
    }

    public void setViolation_url(String violation_url) {
        this.violation_url = violation_url;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getEntries() {
        return entries;
    }

    public void setEntries(int entries) {
        this.entries = entries;
    }

    public int getEntries_comments() {
        return entries_comments;
    }

    public void setEntries_comments(int entries_comments) {
        this.entries_comments = entries_comments;
    }

    public int getDiggs() {
        return diggs;
    }

    public void setDiggs(int diggs) {
        this.diggs = diggs;
    }

    public int getBuries() {
        return buries;
    }

    public void setBuries(int buries) {
        this.buries = buries;
    }

    public int getRelated_links() {
        return related_links;
    }

    public void setRelated_links(int related_links) {
        this.related_links = related_links;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_lo() {
        return avatar_lo;
    }

    public void setAvatar_lo(String avatar_lo) {
        this.avatar_lo = avatar_lo;
    }

    public String getAvatar_med() {
        return avatar_med;
    }

    public void setAvatar_med(String avatar_med) {
        this.avatar_med = avatar_med;
    }

    public String getAvatar_big() {
        return avatar_big;
    }

    public void setAvatar_big(String avatar_big) {
        this.avatar_big = avatar_big;
    }

    public boolean isIs_observed() {
        return is_observed;
    }

    public void setIs_observed(boolean is_observed) {
        this.is_observed = is_observed;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns sex_male only when userSex equals "male" exactly; "female" or "Male" both return
     * sex_female. userSex must be non-null, since equals is called on it.
     */
    public static int getSexColor(String userSex) {
        Context context = WykopApplication.getContext();
        return userSex.equals(MALE) ? context.getResources().getColor(R.color.sex_male) : context.getResources().getColor(R.color.sex_female);
    }

    /**
     * Tries each UserGroup string value in a fixed order and returns the color of the first match.
     * Text matching none of them returns 0, which as an ARGB int is fully transparent. authorGroup
     * must be non-null.
     */
    public static int getColor(String authorGroup) {
        Context context = WykopApplication.getContext();
        if (authorGroup.equals(UserGroup.GREEN.getStringValue())) {
            return context.getResources().getColor(R.color.wykop_green);
        } else if (authorGroup.equals(UserGroup.ORANGE.getStringValue())) {
            return context.getResources().getColor(R.color.wykop_orange);
        } else if (authorGroup.equals(UserGroup.PURPLE.getStringValue())) {
            return context.getResources().getColor(R.color.wykop_purple);
        } else if (authorGroup.equals(UserGroup.ADMIN.getStringValue())) {
            // Admin is the one theme-dependent case: white when WykopApplication.isDarkTheme() is
            // true, wykop_admin otherwise.
            return WykopApplication.isDarkTheme() ? context.getResources().getColor(android.R.color.white) :
                    context.getResources().getColor(R.color.wykop_admin);
        } else if (authorGroup.equals(UserGroup.BANNED.getStringValue())) {
            return context.getResources().getColor(R.color.wykop_banned);
        } else if (authorGroup.equals(UserGroup.DELETED.getStringValue())) {
            return context.getResources().getColor(R.color.wykop_deleted);
        } else if (authorGroup.equals(UserGroup.CLIENT.getStringValue())) {
            return context.getResources().getColor(R.color.wykop_client);
        } else
            return 0;
    }

    /**
     * Runs the same chain as the String overload but matches on UserGroup.getValue(), so an int
     * author_group from Profile can be passed directly; unmatched codes return 0.
     */
    public static int getColor(int authorGroup) {
        Context context = WykopApplication.getContext();
        if (authorGroup == UserGroup.GREEN.getValue()) {
            return context.getResources().getColor(R.color.wykop_green);
        } else if (authorGroup == UserGroup.ORANGE.getValue()) {
            return context.getResources().getColor(R.color.wykop_orange);
        } else if (authorGroup == UserGroup.PURPLE.getValue()) {
            return context.getResources().getColor(R.color.wykop_purple);
        } else if (authorGroup == UserGroup.ADMIN.getValue()) {
            // Mirrors the String overload: white only under the dark theme.
            return WykopApplication.isDarkTheme() ? context.getResources().getColor(android.R.color.white) :
                    context.getResources().getColor(R.color.wykop_admin);
        } else if (authorGroup == UserGroup.BANNED.getValue()) {
            return context.getResources().getColor(R.color.wykop_banned);
        } else if (authorGroup == UserGroup.DELETED.getValue()) {
            return context.getResources().getColor(R.color.wykop_deleted);
        } else if (authorGroup == UserGroup.CLIENT.getValue()) {
            return context.getResources().getColor(R.color.wykop_client);
        } else
            return 0;
    }

    /**
     * Works like getColor(int) without the theme check, so the other groups map to the same colors
     * and unmatched codes still return 0.
     */
    public static int getBackgroundColor(int authorGroup) {
        Context context = WykopApplication.getContext();
        if (authorGroup == UserGroup.GREEN.getValue()) {
            return context.getResources().getColor(R.color.wykop_green);
        } else if (authorGroup == UserGroup.ORANGE.getValue()) {
            return context.getResources().getColor(R.color.wykop_orange);
        } else if (authorGroup == UserGroup.PURPLE.getValue()) {
            return context.getResources().getColor(R.color.wykop_purple);
        } else if (authorGroup == UserGroup.ADMIN.getValue()) {
            // There is no dark-theme branch here, so in the dark theme an admin's background color
            // differs from the white text color getColor returns.
            return context.getResources().getColor(R.color.wykop_admin);
        } else if (authorGroup == UserGroup.BANNED.getValue()) {
            return context.getResources().getColor(R.color.wykop_banned);
        } else if (authorGroup == UserGroup.DELETED.getValue()) {
            return context.getResources().getColor(R.color.wykop_deleted);
        } else if (authorGroup == UserGroup.CLIENT.getValue()) {
            return context.getResources().getColor(R.color.wykop_client);
        } else
            return 0;
    }

    /**
     * Gson fills is_blocked by field name, so renaming the field, not this method, would change
     * the JSON key it reads.
     */
    public boolean isBlocked() {
        return is_blocked;
    }

    public void setBlocked(boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    /**
     * Returns null after logging when the JSON is malformed; missing keys leave strings null,
     * numbers 0 and flags false.
     */
    public static Profile getProfile(String json) {
        Profile profile = null;
        Gson gson = new Gson();
        try {
            profile = gson.fromJson(json, Profile.class);
        } catch (JsonSyntaxException e) {
            // Concatenating with an empty string logs the exception's toString, its class name and
            // message.
            Log.getInstance().e(Profile.class.getSimpleName(), "" + e);
        }

        return profile;
    }

}
