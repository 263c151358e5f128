/*
 * Handles the parsed reply to a favorite toggle. A 200 reply sets the icon to enabled or disabled,
 * picking the dark or light drawable from the "tylko_nocny" preference. It then stores the
 * server's favorite flag on the Mywykop item, so the model and the icon come from the same result.
 */
package pl.brivinor.wykop.adapters;

import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.FavoriteResult;
import pl.brivinor.wykop.models.Mywykop;
import pl.brivinor.wykop.tools.Log;

class MyWykopFavoriteCallback implements FutureCallback<Response<FavoriteResult>> {

    final MyWykopAdapter adapter;
    final ImageView view;
    final Mywykop mywykop;

    MyWykopFavoriteCallback(MyWykopAdapter adapter, ImageView view, Mywykop mywykop) {
        this.adapter = adapter;
        this.view = view;
        this.mywykop = mywykop;
    }

    @Override
    public void onCompleted(Exception e, Response<FavoriteResult> favoriteResultResponse) {
        if (e == null) {
            // Non-200 replies change neither the icon nor the model.
            if (favoriteResultResponse.getHeaders().code() == 200) {
                FavoriteResult result = favoriteResultResponse.getResult();
                // The icon follows the server's reported state, not the state before the tap, so a
                // rejected toggle still shows correctly.
                if (result.isUser_favorite()) {
                    if (adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                        view.setImageResource(R.drawable.icon_favorite_enabled_dark);
                    } else {
                        view.setImageResource(R.drawable.icon_favorite_enabled);
                    }
                } else {
                    if (adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                        view.setImageResource(R.drawable.icon_favorite_dark);
                    } else {
                        view.setImageResource(R.drawable.icon_favorite);
                    }
                }
                // The model is updated after the icon, from the same result value.
                mywykop.setUser_favorite(result.isUser_favorite());
            }
        } else {
            // Only failed requests are logged, and the icon is left as it was.
            Log.getInstance().e("e", "" + e);
        }
    }
}
