package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of the link search results when the end of the list is reached.
 */
class SearchLinksScrollListener implements AbsListView.OnScrollListener {
    final SearchLinksFragment fragment;

    SearchLinksScrollListener(SearchLinksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row (the footer) is visible and no later page is pending; the page
        // number was already moved on by the response callback.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loading) {
            fragment.loadPage();
        }
    }
}
