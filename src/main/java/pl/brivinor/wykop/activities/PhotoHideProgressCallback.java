/*
 * Completion callback for an image load: whether or not it failed, it hides both progress bars and
 * the activity's imageView.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

class PhotoHideProgressCallback implements FutureCallback<ImageView> {
    private final PhotoViewActivity activity;

    PhotoHideProgressCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, ImageView result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.centerProgressBar.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.GONE);
    }
}
