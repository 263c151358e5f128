/*
 * Binds a ProfileEntriesActivity_ to a fixed item list so that the call to addMoreItems can be
 * handed on as a Runnable and run later.
 */
package pl.brivinor.wykop.activities;

import java.util.List;

class ProfileEntriesAddItemsRunnable implements Runnable {

    final ProfileEntriesActivity_ activity;
    final List items;

    ProfileEntriesAddItemsRunnable(ProfileEntriesActivity_ activity,
                            List items) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {

        // The raw List type means the element type is not checked here.
        activity.addMoreItems(items);
    }
}
