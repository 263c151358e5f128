/*
 * Wraps a single boolean, user_favorite, the same flag Entry carries under that name.
 */
package pl.brivinor.wykop.models;

public class FavoriteResult {

    private boolean user_favorite;

    public boolean isUser_favorite() {
        return user_favorite;
    }

    public void setUser_favorite(boolean user_favorite) {
        this.user_favorite = user_favorite;
    }

}
