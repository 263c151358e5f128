package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of the microblog stream when the end of the list is reached.
 */
class MicroblogScrollListener implements AbsListView.OnScrollListener {
    final MicroblogFragment fragment;

    MicroblogScrollListener(MicroblogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row (the footer) is visible and no later page is pending; the page
        // number was already moved on by the load callback.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loading) {
            fragment.refresh();
        }
    }
}
