/*
 * Click listener that opens the profile of the link's author, reading the activity's link each
 * time it is clicked.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class AuthorProfileClickListener implements View.OnClickListener {

    final LinkActivity activity;

    AuthorProfileClickListener(final LinkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openProfile(activity.link.getAuthor());
    }
}
