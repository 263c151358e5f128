/*
 * Binds a ProfileEntryCommentsActivity_ to a fixed item list so that its addMoreItems call can be
 * passed around as a Runnable and run later.
 */
package pl.brivinor.wykop.activities;

import java.util.List;

class ProfileEntryCommentsAddItemsRunnable implements Runnable {

    final ProfileEntryCommentsActivity_ activity;
    final List items;

    ProfileEntryCommentsAddItemsRunnable(ProfileEntryCommentsActivity_ activity,
                            List items) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {

        // The raw List type means the element types are not checked here.
        activity.addMoreItems(items);
    }
}
