/*
 * Runnable that, when run, passes the Link list given at construction to updateList on its
 * SearchLinksFragment_.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

import pl.brivinor.wykop.models.Link;

class SearchLinksUpdateRunnable implements Runnable {
	final SearchLinksFragment_ fragment;
	final List<Link> list;

	SearchLinksUpdateRunnable(SearchLinksFragment_ fragment, List<Link> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		fragment.updateList(list);
	}
}
