/*
 * On click, asks the photo activity to toggle its UI, the same action as the other toggle
 * listener.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class PhotoToggleAltClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;

    PhotoToggleAltClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleUi();
    }
}
