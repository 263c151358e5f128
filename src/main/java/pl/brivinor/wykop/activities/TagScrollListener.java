package pl.brivinor.wykop.activities;

import android.widget.AbsListView;

/**
 * Loads the next page of the tag's items when the end of the list is reached.
 */
class TagScrollListener implements AbsListView.OnScrollListener {
    final TagActivity activity;

    TagScrollListener(TagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row (the footer) is visible and no later page is pending; the page
        // number was already moved on by the load callback. A page that added nothing asks no more.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !activity.loading
                && totalItemCount != activity.requestedAtCount) {
            activity.requestedAtCount = totalItemCount;
            activity.refresh();
        }
    }
}
