/*
 * Reloads TopFragment's list for a newly selected month. page resets to 1 and loading to false,
 * and the footer divider is re-added if the list has none. The list is then hidden behind the
 * progress bar, and loadPage gets the selected year and that month's number.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;
import android.widget.AdapterView;

class TopFragmentMonthSelectListener implements AdapterView.OnItemSelectedListener {
	final TopFragment fragment;

	TopFragmentMonthSelectListener(TopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View container, int position, long id) {
		fragment.page = 1;
		if (fragment.listView.getFooterViewsCount() == 0) {
			fragment.footerDivider = fragment.addFooterDivider(fragment.listView);
		}
		fragment.listView.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.loading = false;
		// When the selected year is "2005", position 11 is used whatever was tapped.
		if (fragment.years.get(fragment.spinnerYearPosition).equals("2005")) {
			fragment.spinnerMonthPosition = 11;
			fragment.loadPage(fragment.years.get(fragment.spinnerYearPosition), fragment.monthNumbers.get(11));
		} else {
			fragment.spinnerMonthPosition = position;
			fragment.loadPage(fragment.years.get(fragment.spinnerYearPosition), fragment.monthNumbers.get(position));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
