/*
 * Completion handler for a favorite request on one entry. On an HTTP 200 reply it sets the icon to
 * the favorited or the plain drawable, and uses the dark variants when the "tylko_nocny"
 * preference is true (default false). It then stores the server's favorite flag on the entry.
 * Exceptions are only logged, and non-200 replies leave both the icon and the entry unchanged.
 */
package pl.brivinor.wykop.adapters;

import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.FavoriteResult;
import pl.brivinor.wykop.tools.Log;

class EntryFavoriteCallback implements FutureCallback<Response<FavoriteResult>> {
		
		final EntryAdapter adapter;
		final ImageView    imageView;
		final Entry        entry;
		
		EntryFavoriteCallback(EntryAdapter adapter, ImageView imageView, Entry entry) {
			this.adapter   = adapter;
			this.imageView = imageView;
			this.entry     = entry;
		}
		
		@Override
		public void onCompleted(Exception e, Response<FavoriteResult> response) {
			if(e == null){
				if(response.getHeaders().code() == 200){
					FavoriteResult favoriteResult = response.getResult();
					if(favoriteResult.isUser_favorite()){
						if(adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
							imageView.setImageResource(R.drawable.icon_favorite_enabled_dark);
						} else{
							imageView.setImageResource(R.drawable.icon_favorite_enabled);
						}
					} else {
						if(adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
							imageView.setImageResource(R.drawable.icon_favorite_dark);
						} else{
							imageView.setImageResource(R.drawable.icon_favorite);
						}
					}
					// The entry takes the flag from the server's reply rather than flipping its
					// own, so it matches the icon that was just set.
					entry.setUser_favorite(favoriteResult.isUser_favorite());
				}
			} else {
				Log.getInstance().e("e", "" + e);
			}
		}
	}
