/*
 * Click listener that opens the source URL of the activity's link in the browser, reading the link
 * when clicked.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class OpenSourceUrlClickListener implements View.OnClickListener {

    final LinkActivity activity;

    OpenSourceUrlClickListener(final LinkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openBrowser(activity.link.getSource_url());
    }
}
