/*
 * Completion handler for a favorite toggle on a link comment: on a 200 reply it sets the favorite
 * icon from the server's user_favorite flag and stores the same flag on the comment, so icon and
 * model agree.
 */
package pl.brivinor.wykop.adapters;

import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.FavoriteResult;
import pl.brivinor.wykop.tools.Log;

class LinkCommentFavoriteCallback implements FutureCallback<Response<FavoriteResult>> {
    final LinkCommentAdapter adapter;
    final ImageView          imageView;
    final Comment            comment;

    LinkCommentFavoriteCallback(LinkCommentAdapter adapter, ImageView imageView, Comment comment) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.comment = comment;
    }

    @Override
    public void onCompleted(Exception e, Response<FavoriteResult> result) {
        if (e == null) {
            // Non-200 replies leave both icon and comment unchanged; exceptions are only logged.
            if (result.getHeaders().code() == 200) {
                FavoriteResult favoriteResult = result.getResult();
                // The state is taken from the server reply rather than by flipping the local flag,
                // so the icon shows whatever the server reports.
                if (favoriteResult.isUser_favorite()) {
                    imageView.setImageResource(R.drawable.icon_favorite_enabled);
                }
                else {
                    imageView.setImageResource(R.drawable.icon_favorite);
                }

                comment.setUser_favorite(favoriteResult.isUser_favorite());
            }
        }
        else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
