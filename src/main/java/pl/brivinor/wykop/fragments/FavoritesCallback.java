/*
 * Handles the finished request for the user's favorite lists and passes the result to two other
 * screens. On success it stores the parsed lists in the owning fragment. It then sends the id at
 * index 1 to the links screen as a sticky EventBus event, and the id at index 0 to the
 * observed-links screen through a direct setContent call. Error bodies, too-short lists and
 * transport exceptions send -1 with a message instead, and a non-200 status sends nothing. Each
 * screen is reached only if its static getInstance() is non-null when the response arrives.
 */
package pl.brivinor.wykop.fragments;

import com.crashlytics.android.Crashlytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.greenrobot.eventbus.EventBus;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.events.FavoritesEvent;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class FavoritesCallback implements FutureCallback<Response<String>> {

    /**
     * Owning fragment; its favoriteLists and mActivity are read after setFavoriteList has stored
     * the parsed lists.
     */
    final FavoritesFragment favoritesFragment;

    FavoritesCallback(final FavoritesFragment favoritesFragment) {
        this.favoritesFragment = favoritesFragment;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        if (e == null) {
            // Only status 200 is handled here; any other code leaves both screens untouched.
            if (result.getHeaders().code() == 200) {
                // A non-null error object means the server answered with an error body, so both
                // screens get id -1 with the server's message.
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    if (FavoriteLinksFragment.getInstance() != null) {
                        // Sticky posting keeps the last event, so a subscriber that registers
                        // after this point still receives it.
                        EventBus.getDefault().postSticky(new FavoritesEvent(-1, JsonHelper.getErrorJson(result.getResult()).getMessage()));
                    }

                    if (FavoriteObsLinksFragment.getInstance() != null) {
                        FavoriteObsLinksFragment.getInstance().setContent(-1, JsonHelper.getErrorJson(result.getResult()).getMessage());
                    }

                } else {
                    Log.getInstance().e("g", "" + result.getResult());
                    // setFavoriteList must run before the size checks below, because they read
                    // favoriteLists.
                    favoritesFragment.setFavoriteList(JsonHelper.getFavoriteListArray(result.getResult()));

                    // Index 1 feeds the links screen, so it needs at least two lists; with exactly
                    // one list this screen gets -1 and the error string, while the observed screen
                    // below still gets index 0.
                    if (FavoriteLinksFragment.getInstance() != null && favoritesFragment.favoriteLists.size() > 1) {
                        EventBus.getDefault().postSticky(new FavoritesEvent(favoritesFragment.favoriteLists.get(1).getId(), ""));
                    } else {
                        if (FavoriteLinksFragment.getInstance() != null) {
                            EventBus.getDefault().postSticky(new FavoritesEvent(-1, favoritesFragment.mActivity.getString(R.string.error)));
                            Crashlytics.log("Parsing FavoriteLinks failed: " + result.getResult());
                        }

                    }

                    // Index 0 feeds the observed-links screen, which is called directly rather
                    // than through EventBus.
                    if (FavoriteObsLinksFragment.getInstance() != null && favoritesFragment.favoriteLists.size() > 0) {
                        FavoriteObsLinksFragment.getInstance().setContent(favoritesFragment.favoriteLists.get(0).getId(), "");
                    } else {
                        if (FavoriteObsLinksFragment.getInstance() != null) {
                            FavoriteObsLinksFragment.getInstance().setContent(-1, favoritesFragment.mActivity.getString(R.string.error));
                            Crashlytics.log("Parsing FavoriteObsLinks failed: " + result.getResult());
                        }

                    }
                }
            }
        } else {
            // A transport failure sends -1 with the connection-error string to whichever screens
            // currently exist.
            Log.getInstance().e("e", "" + e);
            if (FavoriteLinksFragment.getInstance() != null) {
                EventBus.getDefault().postSticky(new FavoritesEvent(-1, favoritesFragment.mActivity.getString(R.string.error_connection)));
            }
            if (FavoriteObsLinksFragment.getInstance() != null) {
                FavoriteObsLinksFragment.getInstance().setContent(-1, favoritesFragment.mActivity.getString(R.string.error_connection));
            }
        }

    }
}
