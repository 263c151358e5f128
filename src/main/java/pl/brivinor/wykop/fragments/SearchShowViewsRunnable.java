/*
 * Makes the fragment's results pager and tab strip visible when run, so the change can be posted
 * to run later.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;

class SearchShowViewsRunnable implements Runnable
{
	final SearchFragment fragment;
	
	SearchShowViewsRunnable(SearchFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.viewPager.setVisibility(View.VISIBLE);
		fragment.tabs.setVisibility(View.VISIBLE);
	}
}
