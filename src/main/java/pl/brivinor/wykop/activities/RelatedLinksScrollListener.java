package pl.brivinor.wykop.activities;

import android.widget.AbsListView;

/**
 * Loads the next page of the profile's related links when the end of the list is reached.
 */
class RelatedLinksScrollListener implements AbsListView.OnScrollListener {
    final ProfileRelatedLinksActivity activity;

    RelatedLinksScrollListener(ProfileRelatedLinksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row (the footer) is visible and no later page is pending; the page
        // number was already moved on by the response callback.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !activity.loading) {
            activity.loadLinks();
        }
    }
}
