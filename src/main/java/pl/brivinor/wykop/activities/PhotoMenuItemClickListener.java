/*
 * Routes clicks from an ActionMenuView to the activity's onOptionsItemSelected and returns its
 * result as the handled flag.
 */
package pl.brivinor.wykop.activities;

import android.support.v7.widget.ActionMenuView;
import android.view.MenuItem;

class PhotoMenuItemClickListener implements ActionMenuView.OnMenuItemClickListener {
    private final PhotoViewActivity activity;

    PhotoMenuItemClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}
