/*
 * Click listener that opens, in the browser through LinkActivity, the fixed URL it was given at
 * construction.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class OpenBrowserClickListener implements View.OnClickListener {

    final LinkActivity activity;
    final String url;

    OpenBrowserClickListener(final LinkActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onClick(View v) {
        activity.openBrowser(url);
    }
}
