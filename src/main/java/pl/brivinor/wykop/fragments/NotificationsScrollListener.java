package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of notifications once the last row is visible.
 */
class NotificationsScrollListener implements AbsListView.OnScrollListener {
	final NotificationsFragment fragment;

	NotificationsScrollListener(NotificationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// loadingMore stays set until the page has been added or has failed, so one page loads
		// at a time.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loadingMore) {
			fragment.loadNotifications();
		}
	}
}
