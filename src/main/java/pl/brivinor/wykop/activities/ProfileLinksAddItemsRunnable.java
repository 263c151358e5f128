/*
 * Binds a ProfileLinksActivity_ to a fixed item list so that appending them can be handed on as a
 * Runnable and run later.
 */
package pl.brivinor.wykop.activities;

import java.util.List;

class ProfileLinksAddItemsRunnable implements Runnable {

    final ProfileLinksActivity_ activity;
    final List items;

    ProfileLinksAddItemsRunnable(ProfileLinksActivity_ activity,
                            List items) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {

        // The append goes through the static runSuperAddMoreItems helper, with the activity passed
        // in, rather than through an instance call.
        ProfileLinksActivity_.runSuperAddMoreItems(activity, items);
    }
}
