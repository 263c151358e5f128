/*
 * Forwards list scroll events to WykopBaseFragment.onMainContentScrolled with the header view and
 * two values derived from item positions.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;
import android.widget.AbsListView;

class WykopBaseScrollListener implements AbsListView.OnScrollListener {
	final WykopBaseFragment fragment;
	final View headerView;
	int lastFirstVisibleItem;

	WykopBaseScrollListener(WykopBaseFragment fragment, View headerView) {
		this.fragment = fragment;
		this.headerView = headerView;
		this.lastFirstVisibleItem = 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The second argument is 0 if the first visible item is at most 3, else MAX_VALUE. The
		// third is MIN_VALUE when that item dropped (last 7, now 5), 0 if unchanged and MAX_VALUE
		// if it rose.
		fragment.onMainContentScrolled(headerView, (firstVisibleItem <= 3) ? 0 : Integer.MAX_VALUE,
				lastFirstVisibleItem - firstVisibleItem > 0 ? Integer.MIN_VALUE :
						lastFirstVisibleItem == firstVisibleItem ? 0 : Integer.MAX_VALUE);
		lastFirstVisibleItem = firstVisibleItem;
	}
}
