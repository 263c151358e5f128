package pl.brivinor.wykop.models;

/**
 * API error, filled by Gson inside WykopErrorWrapper or built locally with a message.
 */
public class WykopError {

    private int code;
    private String message;

    WykopError() {
    }

    public WykopError(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
