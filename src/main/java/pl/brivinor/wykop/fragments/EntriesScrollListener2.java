package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of favourite entries when the end of the list is reached.
 */
class EntriesScrollListener2 implements AbsListView.OnScrollListener {
	final FavoriteEntriesFragment fragment;

	EntriesScrollListener2(FavoriteEntriesFragment fragment) {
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
