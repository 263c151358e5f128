package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of favourite entries when the end of the list is reached.
 */
class FavoriteEntriesScrollListener implements AbsListView.OnScrollListener {
	final FavoriteEntriesFragment fragment;

	FavoriteEntriesScrollListener(FavoriteEntriesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last row (the footer spinner) is visible and no later page is pending.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loading) {
			fragment.loadPage();
		}
	}
}
