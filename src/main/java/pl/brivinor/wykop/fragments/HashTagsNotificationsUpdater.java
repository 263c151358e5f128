/*
 * A Runnable that hands a stored list to HashTagsNotificationsFragment_.setNotifications when run,
 * so the update can be queued and done later on the executing thread.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

class HashTagsNotificationsUpdater implements Runnable {

    final HashTagsNotificationsFragment_ hashTagsFragment;
    /**
     * Raw List, so the element type is not checked at compile time.
     */
    final List list;

    HashTagsNotificationsUpdater(final HashTagsNotificationsFragment_ hashTagsFragment, final List list) {
        this.hashTagsFragment = hashTagsFragment;
        this.list = list;
    }

    @Override
    public void run() {
        hashTagsFragment.setNotifications(list);
    }

}
