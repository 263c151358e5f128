/*
 * Opens the profile screen for a tapped search result. The row position indexes fragment.profiles,
 * and that Profile's login is passed to ProfileActivity_ before it starts. Zero animation
 * resources turn off the transition.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.activities.ProfileActivity_;

class SearchProfilesItemClickListener implements AdapterView.OnItemClickListener {
	final SearchProfilesFragment fragment;

	SearchProfilesItemClickListener(SearchProfilesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View container, int position, long id) {
		ProfileActivity_.intent(fragment.mActivity).mLogin(fragment.profiles.get(position).getLogin()).start();
		fragment.mActivity.overridePendingTransition(0, 0);
	}
}
