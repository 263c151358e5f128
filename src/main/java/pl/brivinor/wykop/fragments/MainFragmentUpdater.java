/*
 * A Runnable that passes a stored list to MainFragment_.setLinks when run, so the update can be
 * posted and done later.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

class MainFragmentUpdater implements Runnable {

    final MainFragment_ mainFragment;
    final List list;

    MainFragmentUpdater(final MainFragment_ mainFragment, final List list) {
        this.mainFragment = mainFragment;
        this.list = list;
    }

    @Override
    public void run() {
        mainFragment.setLinks(list);
    }
}
