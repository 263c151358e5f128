/*
 * Rebuilds TopFragment's month spinner for the picked year, resets page to 1 and then selects a
 * starting month.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

class TopFragmentYearSelectListener implements AdapterView.OnItemSelectedListener {
	final TopFragment fragment;

	TopFragmentYearSelectListener(TopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View container, int position, long id) {
		fragment.spinnerYearPosition = position;
		fragment.spinnerMonthPosition = 0;
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
		// The current year offers months up to the current one. Calendar.MONTH is zero-based, so
		// in March (2), three months are set up and position 2 is selected.
		if (fragment.years.get(position).equals(fragment.currentYear + "")) {
			fragment.setupMonthSpinner(currentMonth + 1);
		} else {
			// The "2005" entry shows only December and pins the month position to 11, while other
			// past years get all 12 months.
			if (fragment.years.get(position).equals("2005")) {
				fragment.spinnerMonthPosition = 11;
				fragment.showDecemberOnly();
			} else
				fragment.setupMonthSpinner(12);
		}
		fragment.page = 1;
		if (fragment.years.get(position).equals(fragment.currentYear + "")) {
			fragment.monthSpinner.setSelection(currentMonth);
		} else {
			fragment.monthSpinner.setSelection(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
