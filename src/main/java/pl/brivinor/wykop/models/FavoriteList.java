/*
 * Model that exposes only a favorite list's id, through getId.
 */
package pl.brivinor.wykop.models;

public class FavoriteList {

    private int id;

    public int getId() {
        return id;
    }
}
