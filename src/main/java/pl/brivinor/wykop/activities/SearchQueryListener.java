package pl.brivinor.wykop.activities;

import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;

import pl.brivinor.wykop.fragments.SearchEntriesFragment;
import pl.brivinor.wykop.fragments.SearchLinksFragment;
import pl.brivinor.wykop.fragments.SearchProfilesFragment;

/**
 * Shows the result tabs and passes a submitted query
 * to the search fragments that exist.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchActivity activity;

    SearchQueryListener(SearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // The tabs are shown only once a query is submitted.
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.tabLayout.setVisibility(View.VISIBLE);

        /* after submit i will set the query text to all fragments */
        Log.e("lol", "omg");
        // A fragment whose getInstance() is null gets no query, so only fragments that exist at
        // submit time are updated.
        if (SearchLinksFragment.getInstance() != null)
            SearchLinksFragment.getInstance().setContent(query);
        if (SearchEntriesFragment.getInstance() != null)
            SearchEntriesFragment.getInstance().setContent(query);
        if (SearchProfilesFragment.getInstance() != null)
            SearchProfilesFragment.getInstance().setContent(query);


        /* collapse keyboard after submit*/
        activity.searchView.clearFocus();
        // true marks the submit as handled, so SearchView does not run its default search action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Text changes are reported as handled and do nothing; only a submit triggers a search.
        return true;
    }
}
