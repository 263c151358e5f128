/*
 * Marker event with no data; its type alone signals a theme change.
 */
package pl.brivinor.wykop.events;

public class ThemeDidChangeEvent {
    public ThemeDidChangeEvent() {
    }
}
