/*
 * Gathers a receiver's name, its group as text, its sex and an avatar string from whichever source
 * object is at hand, and can carry them through a Parcel. Each source maps different fields into
 * the same four slots, so callers read one shape whatever the origin.
 */
package pl.brivinor.wykop.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Receiver built from an entry, an entry comment, a profile or a plain name.
 */
public class Receiver implements Parcelable{

    private String mName;
    private String mGroup;
    private String mSex;
    private String mAvatarUrl;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSex() {
        return mSex;
    }

    public void setSex(String sex) {
        this.mSex = sex;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String mAvatarUrl) {
        this.mAvatarUrl = mAvatarUrl;
    }

    public String getGroup() {
        return mGroup;
    }

    public void setGroup(String group) {
        this.mGroup = group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, group, sex, avatar must match the private Parcel constructor, which
        // reads four strings back in the same sequence; null fields come back as null.
        dest.writeString(mName);
        dest.writeString(mGroup);
        dest.writeString(mSex);
        dest.writeString(mAvatarUrl);
    }

    public static final Creator<Receiver> CREATOR = new Creator<Receiver>() {
        public Receiver createFromParcel(Parcel in) {
            return new Receiver(in);
        }

        public Receiver[] newArray(int size) {
            return new Receiver[size];
        }
    };

    public Receiver(Entry entry) {
        this.mName = entry.getAuthor();
        this.mGroup = entry.getAuthor_group();
        this.mSex = entry.getAuthor_sex();
        this.mAvatarUrl = entry.getAuthor_avatar();
    }

    public Receiver(Entrycomment comment) {
        this.mName = comment.getAuthor();
        // Concatenating with an empty string turns the group into text, for example 2 becomes "2".
        this.mGroup = comment.getAuthor_group() + "";
        this.mSex = comment.getAuthor_sex();
        this.mAvatarUrl = comment.getAuthor_avatar();
    }

    /**
     * Only the name is set; group, sex and avatar stay null and are written to a parcel as null.
     */
    public Receiver(String name) {
        this.mName = name;
    }

    public Receiver(Profile profile) {
        this.mName = profile.getLogin();
        // Profile stores its group as an int, so 5 becomes "5" here. The avatar comes from
        // avatar_med, unlike the author_avatar that the entry and comment constructors use.
        this.mGroup = profile.getAuthor_group() + "";
        this.mSex = profile.getSex();
        this.mAvatarUrl = profile.getAvatar_med();
    }

    private Receiver(Parcel in) {
        this.mName = in.readString();
        this.mGroup = in.readString();
        this.mSex = in.readString();
        this.mAvatarUrl = in.readString();
    }

}
