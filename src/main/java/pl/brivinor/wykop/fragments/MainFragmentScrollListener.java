package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of the main list once its last row comes into view.
 */
class MainFragmentScrollListener implements AbsListView.OnScrollListener {
	final MainFragment fragment;
	MainFragmentScrollListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer row counts too, so the load starts when it becomes visible. Only one page
		// loads at a time.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
				&& !fragment.loadingMore && totalItemCount != fragment.requestedAtCount) {
			fragment.requestedAtCount = totalItemCount;
			fragment.loadLinks();
		}
	}
}
