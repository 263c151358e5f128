/*
 * Triggers loading of TopFragment's next page from list scroll events.
 */
package pl.brivinor.wykop.fragments;

import android.widget.AbsListView;

class TopFragmentScrollListener implements AbsListView.OnScrollListener {
	final TopFragment fragment;

	TopFragmentScrollListener(TopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The load fires when the last row shows (for example 10 + 5 == 15 items) and loading is
		// false.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !fragment.loading) {
			// Period 2 passes the selected year and month number, and any other period passes two
			// nulls.
			if (fragment.period == 2)
				fragment.loadPage(fragment.years.get(fragment.spinnerYearPosition), fragment.monthNumbers.get(fragment.spinnerMonthPosition));
			else
				fragment.loadPage(null, null);
		}
	}
}
