/*
 * Wraps a call to the fragment's addItems with a fixed list so it can be run later as a Runnable.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

class MyWykopUsersAddItemsRunnable implements Runnable
{
	final MyWykopUsersFragment_ fragment;
	final List items;

	MyWykopUsersAddItemsRunnable(MyWykopUsersFragment_ fragment, List items)
	{
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void run()
	{
		fragment.addItems(items);
	}
}
