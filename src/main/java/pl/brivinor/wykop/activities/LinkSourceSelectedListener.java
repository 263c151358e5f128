/*
 * Listener for link selections in a TagsView that opens the selected URL in the browser through
 * LinkActivity.
 */
package pl.brivinor.wykop.activities;

import pl.brivinor.wykop.views.TagsView;

class LinkSourceSelectedListener implements TagsView.OnLinkSelectedListener {

    final LinkActivity activity;

    LinkSourceSelectedListener(final LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkSelected(String link) {
        activity.openBrowser(link);
    }
}
