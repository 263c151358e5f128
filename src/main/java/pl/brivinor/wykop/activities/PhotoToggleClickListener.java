/*
 * On click, calls the photo activity's toggleUi. The alternate toggle listener does exactly the
 * same.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class PhotoToggleClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;

    PhotoToggleClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleUi();
    }
}
