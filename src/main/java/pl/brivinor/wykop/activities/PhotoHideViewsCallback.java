/*
 * Completion callback for an image load: whether or not it failed, it hides both progress bars and
 * the activity's touchImageView.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

class PhotoHideViewsCallback implements FutureCallback<ImageView> {
    private final PhotoViewActivity activity;

    PhotoHideViewsCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, ImageView result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.centerProgressBar.setVisibility(View.GONE);
        activity.touchImageView.setVisibility(View.GONE);
    }
}
