/*
 * Applies the reply to toggling a link's favorite state. The favorite field holds the state from
 * before the request, and on success the code stores its opposite.
 */
package pl.brivinor.wykop.activities;

import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class LinkFavoriteCallback implements FutureCallback<Response<String>> {

  final LinkActivity activity;

  final boolean favorite;
  final ImageView image;
  final Link link;

  LinkFavoriteCallback(LinkActivity activity, boolean favorite, ImageView view, Link link) {
    this.activity = activity;
    this.favorite = favorite;
    this.image = view;
    this.link = link;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {
    if (e == null) {
      // A 200 toggles the state unless the body carries an error object.
      if (response.getHeaders().code() == 200 && JsonHelper.getErrorJson(response.getResult()) == null) {
        // When favorite is true, success shows the plain icon and stores false. When it is false,
        // success shows the enabled icon and stores true. Failures, other codes and error bodies
        // leave both the icon and the model unchanged.
        if (favorite) {
          image.setImageResource(R.drawable.icon_favorite);
        } else {
          image.setImageResource(R.drawable.icon_favorite_enabled);
        }
        link.setUser_favorite(!favorite);
      }
    } else {
      Log.getInstance().e("e", "" + e);
    }
  }
}
