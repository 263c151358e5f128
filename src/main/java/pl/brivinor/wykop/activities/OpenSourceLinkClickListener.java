/*
 * Click listener that opens the current link's source URL in the browser, reading the link at
 * click time.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class OpenSourceLinkClickListener implements View.OnClickListener {

    final LinkActivity activity;

    OpenSourceLinkClickListener(final LinkActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openBrowser(activity.link.getSource_url());
    }
}
