/*
 * Wraps a single WykopError in one field that stays null until set.
 */
package pl.brivinor.wykop.models;

public class WykopErrorWrapper {

    private WykopError error;

    public WykopError getError() {
        return error;
    }

    public void setError(WykopError error) {
        this.error = error;
    }
}
