/*
 * Packages a search-entries fragment and a list of items so
 * SearchEntriesFragment_.callSuperAddMoreItems can be invoked later through run.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

class SearchEntriesAddItemsRunnable implements Runnable
{
	final SearchEntriesFragment_ fragment;
	final List items;

	SearchEntriesAddItemsRunnable(SearchEntriesFragment_ fragment, List items)
	{
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void run()
	{
		SearchEntriesFragment_.callSuperAddMoreItems(fragment, items);
	}
}
