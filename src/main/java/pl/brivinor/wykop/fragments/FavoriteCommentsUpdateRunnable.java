/*
 * Runnable that, when run, passes the list it was built with to updateList on the
 * FavoriteCommentsFragment_ it holds.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

class FavoriteCommentsUpdateRunnable implements Runnable {
	final FavoriteCommentsFragment_ fragment;
	final List list;

	FavoriteCommentsUpdateRunnable(FavoriteCommentsFragment_ fragment, List list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		fragment.updateList(list);
	}
}
