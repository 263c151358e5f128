/*
 * Packages a notifications fragment and a list of items so
 * NotificationsFragment_.callSuperAddMoreItems can be invoked later through run.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

class NotificationsAddItemsRunnable implements Runnable
{
	final NotificationsFragment_ fragment;
	final List items;

	NotificationsAddItemsRunnable(NotificationsFragment_ fragment, List items)
	{
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void run()
	{
		NotificationsFragment_.callSuperAddMoreItems(fragment, items);
	}
}
