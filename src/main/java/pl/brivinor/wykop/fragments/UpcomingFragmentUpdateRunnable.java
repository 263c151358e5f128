/*
 * Runnable that forwards the Link list it was built with to updateList on its UpcomingFragment_
 * each time run is invoked.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

import pl.brivinor.wykop.models.Link;

class UpcomingFragmentUpdateRunnable implements Runnable {
	final UpcomingFragment_ fragment;
	final List<Link> list;

	UpcomingFragmentUpdateRunnable(UpcomingFragment_ fragment, List<Link> list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		fragment.updateList(list);
	}
}
