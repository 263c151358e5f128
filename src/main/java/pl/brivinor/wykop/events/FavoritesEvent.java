/*
 * Immutable event holding an id and a message, both fixed at construction.
 */
package pl.brivinor.wykop.events;

public class FavoritesEvent {
    public final int id;
    public final String message;

    public FavoritesEvent(int id, String message) {
        this.id = id;
        this.message = message;
    }
}
