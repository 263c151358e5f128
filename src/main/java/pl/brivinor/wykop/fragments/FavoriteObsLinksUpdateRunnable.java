/*
 * Runnable that, on run, forwards its stored Link list to updateList of the
 * FavoriteObsLinksFragment_ it was created with.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

import pl.brivinor.wykop.models.Link;

class FavoriteObsLinksUpdateRunnable implements Runnable {
	final FavoriteObsLinksFragment_ fragment;
	final List<Link> list;

	FavoriteObsLinksUpdateRunnable(FavoriteObsLinksFragment_ fragment, List<Link> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		fragment.updateList(list);
	}
}
