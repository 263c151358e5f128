package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

/**
 * Loads the next page of followed users when the end of the list is reached.
 */
class ProfilesScrollListener implements AbsListView.OnScrollListener {
	final MyWykopUsersFragment fragment;

	ProfilesScrollListener(MyWykopUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last row (the footer spinner) is visible and no later page is pending.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loadingMore) {
			fragment.loadUsers();
		}
	}
}
