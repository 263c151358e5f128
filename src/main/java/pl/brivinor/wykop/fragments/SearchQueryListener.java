/*
 * On a submitted query, shows the results pager and tabs and passes the query to whichever search
 * fragments currently exist through their static getInstance.
 */
package pl.brivinor.wykop.fragments;

import android.support.v7.widget.SearchView;
import android.view.View;

class SearchQueryListener implements SearchView.OnQueryTextListener
{
	final SearchFragment fragment;
	
	SearchQueryListener(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Returning true reports the change as handled, so typing alone starts no search.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		fragment.viewPager.setVisibility(View.VISIBLE);
		fragment.tabs.setVisibility(View.VISIBLE);
		fragment.pagerShown = false;

		// Each fragment is skipped while its instance is null.
		if (SearchLinksFragment.getInstance() != null)
		{
			SearchLinksFragment.getInstance().setContent(query);
		}

		if (SearchEntriesFragment.getInstance() != null)
		{
			SearchEntriesFragment.getInstance().setContent(query);
		}

		if (SearchProfilesFragment.getInstance() != null)
		{
			SearchProfilesFragment.getInstance().setContent(query);
		}

		fragment.searchView.clearFocus();

		return true;
	}
}
