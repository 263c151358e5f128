/*
 * Runnable that passes its stored Entry list to updateList on the held FavoriteEntriesFragment_
 * whenever run is called.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

import pl.brivinor.wykop.models.Entry;

class FavoriteEntriesUpdateRunnable implements Runnable {
	final FavoriteEntriesFragment_ fragment;
	final List<Entry> list;

	FavoriteEntriesUpdateRunnable(FavoriteEntriesFragment_ fragment, List<Entry> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		fragment.updateList(list);
	}
}
