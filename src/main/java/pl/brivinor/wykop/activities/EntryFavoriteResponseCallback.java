/*
 * Applies the server's reply to a favorite toggle for one entry. On a 200 status it sets the icon
 * to the favorited or plain drawable and stores the returned state on the Entry. The dark
 * drawables are picked when the "tylko_nocny" shared preference is true, which defaults to false.
 * Exceptions are only logged, and other status codes change nothing, so the icon and the entry
 * keep their old state.
 */
package pl.brivinor.wykop.activities;

import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.FavoriteResult;
import pl.brivinor.wykop.tools.Log;

class EntryFavoriteResponseCallback implements FutureCallback<Response<FavoriteResult>> {
    final EntryActivity entryActivity;
    final ImageView imageView;
    final Entry entry;
    EntryFavoriteResponseCallback(final EntryActivity entryActivity, final ImageView imageView, final Entry entry) {
        this.entryActivity = entryActivity;
        this.imageView = imageView;
        this.entry = entry;
    }

    @Override
    public void onCompleted(Exception e, Response<FavoriteResult> response) {
        if (e == null) {
            if (response.getHeaders().code() == 200) {
                FavoriteResult favoriteResult = response.getResult();
                if (favoriteResult.isUser_favorite()) {
                    if (entryActivity.getSharedPref().getBoolean("tylko_nocny", false)) {
                        imageView.setImageResource(R.drawable.icon_favorite_enabled_dark);
                    } else {
                        imageView.setImageResource(R.drawable.icon_favorite_enabled);
                    }
                } else {
                    if (entryActivity.getSharedPref().getBoolean("tylko_nocny", false)) {
                        imageView.setImageResource(R.drawable.icon_favorite_dark);
                    } else {
                        imageView.setImageResource(R.drawable.icon_favorite);
                    }
                }
                // The entry takes its state from the server result, so it matches whatever state
                // the reply reports.
                entry.setUser_favorite(favoriteResult.isUser_favorite());
            }
        } else {
            Log.getInstance().e("e", e+"");
        }
    }
}
