/*
 * Runnable that, when run, hands the Profile list it was built with to updateList on its
 * SearchProfilesFragment_.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

import pl.brivinor.wykop.models.Profile;

class SearchProfilesUpdateRunnable implements Runnable {
	final SearchProfilesFragment_ fragment;
	final List<Profile> list;

	SearchProfilesUpdateRunnable(SearchProfilesFragment_ fragment, List<Profile> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		fragment.updateList(list);
	}
}
