/*
 * Binds a ProfileRelatedLinksActivity_ to a fixed item list so that appending them can be handed
 * on as a Runnable and run later.
 */
package pl.brivinor.wykop.activities;

import java.util.List;

class ProfileRelatedLinksAddItemsRunnable implements Runnable {

    final ProfileRelatedLinksActivity_ activity;
    final List items;

    ProfileRelatedLinksAddItemsRunnable(ProfileRelatedLinksActivity_ activity,
                            List items) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {

        // The append goes through the static runSuperAddMoreItems helper, with the activity passed
        // in, rather than through an instance call.
        ProfileRelatedLinksActivity_.runSuperAddMoreItems(activity, items);
    }
}
