package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of upcoming links when the user scrolls to the end of the list.
 */
class UpcomingScrollListener implements AbsListView.OnScrollListener {
    final UpcomingFragment fragment;
    private int scrollState = SCROLL_STATE_IDLE;

    UpcomingScrollListener(UpcomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user asks for a page: the list also reports a scroll after each
        // relayout, and an empty last page would otherwise be requested over and over. The
        // footer row counts too, so the load starts when it comes into view.
        if (scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loading) {
            fragment.loadPage();
        }
    }
}
