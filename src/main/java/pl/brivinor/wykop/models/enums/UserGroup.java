package pl.brivinor.wykop.models.enums;

/**
 * Author groups by the API's numeric code. getStringValue is the same code as text, for models
 * that keep author_group as a String (Entry, Receiver).
 */
public enum UserGroup {
    GREEN(0),
    ORANGE(1),
    PURPLE(2),
    ADMIN(5),
    BANNED(1001),
    DELETED(1002),
    CLIENT(2001);

    private final int value;

    UserGroup(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getStringValue() {
        return String.valueOf(value);
    }
}
